package cn.talnerex.fengwo.utils;

/** Coordinate type of a geo location point. */
enum CoordinateType {
	/**
	 * Latitude. Value range [-90, 90].
	 */
	LATITUDE(90d), 
	/**
	 * Longitude. Value range [-180, 180].
	 */
	LONGITUDE(180d);
	
	private double baseValue;
	
	CoordinateType(double baseValue) {
		this.baseValue = baseValue;
	}
	
	public double getBaseValue() {
		return baseValue;
	}
}
