/*
 * Location helpers: a GPS check, the last location fetched from the service client, the splitting
 * of a location's space-separated description, and conversion between a Location and a
 * 12-character geohash. Encoding bisects longitude and latitude 30 times each, interleaves the
 * bits with longitude first into a 60-bit string, and maps each 5-bit group to one character of
 * geohashAlphabet. Decoding runs the same path backwards: each character becomes 5 bits, even bits
 * go to longitude and odd bits to latitude, and each coordinate is the midpoint of its final
 * interval.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import cn.talnerex.fengwo.service.ServiceClient;

import java.util.Arrays;

/**
 * 跟地理位置相关的工具类
 *
 */
public final class LocationUtils {
	
	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Any exception from the service lookup is swallowed, so null means either that no location
	 * exists or that the call failed.
	 */
	public static Location getLastLocation() {
		Location location = null;
		try {
			location = ServiceClient.getInstance().getDataService().getLocation(true);
		} catch(Exception ne) {
			
		}
		return location;
	}
	
	/**
	 * Returns null when the location, its extras or the "desc" string is missing or blank.
	 * Otherwise it returns the pieces between single spaces, so two spaces in a row give an empty
	 * element.
	 */
	public static String[] splitLocationDesc(Location location) {
		String[] desc = null;
		if (location != null) {
			Bundle extra = location.getExtras();
			String addr = extra != null ? extra.getString("desc") : null;
			if (!StringUtils.isBlank(addr)) {
				desc = addr.split(" ");
				for (int i = 0; i < desc.length; i++) {
					if (desc[i] == null) {
						desc[i] = "";
					}
				}
			}
		}
		return desc;
	}
	
	/**
	 * The characters are kept in ascending order because geohashToBits looks them up with
	 * Arrays.binarySearch. The letters a, i, l and o are absent, so they decode as invalid.
	 */
	private static final char[] geohashAlphabet = 
		{ 
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 
			'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
			'y', 'z' 
		};
	
	/**
	 * Bisects 30 times, one bit each. A value exactly on a pivot goes to the upper half.
	 */
	private static final StringBuffer encodeCoordinate(CoordinateType ctype, double value) {
		StringBuffer strBuff = new StringBuffer();
		double max = ctype.getBaseValue();
		double min = -ctype.getBaseValue();
		int count = 0;
		// Each step halves [min, max]. For latitude 45: the pivot is 0, so the bit is 1 and the
		// interval becomes [0, 90]; the next pivot is 45 and the bit is again 1, because a value
		// equal to the pivot goes up, leaving [45, 90].
		while (count < 30) {
			double pivot = (max + min) / 2;
			if (value >= min && value < pivot) {
				strBuff.append(0);
				max = pivot;
			} else if (value <= max && value >= pivot) {
				strBuff.append(1);
				min = pivot;
			}
			count++;
		}
		return strBuff;
	}

	public static String bitsToGeohash(StringBuffer geoBinary) {
		// Integer division drops trailing bits that do not fill a 5-bit group; the 60 interleaved
		// bits give exactly 12 characters.
		int len = geoBinary.length() / 5;
		StringBuffer strBuff = new StringBuffer();
		for (int i = 0; i < len; i++) {
			String bin = geoBinary.substring(i * 5, i * 5 + 5);
			int length = bin.length();
			int decimalInt = 0;
			// Each group is read most significant bit first: "01101" is 8 + 4 + 1 = 13, which
			// selects 'e'.
			for (int j = length - 1; j >= 0; j--) {
				if (bin.charAt(j) == '1')
					decimalInt += Math.pow(2, length - 1 - j);
			}
			strBuff.append(geohashAlphabet[decimalInt]);
		}
		return strBuff.toString();
	}
	
	private static final StringBuffer interleaveBits(StringBuffer longitude, StringBuffer latitude) {
		StringBuffer strBuff = new StringBuffer();
		// The longitude bit comes first at each of the 30 positions, so even indices hold
		// longitude and odd indices hold latitude. Both buffers need at least 30 bits.
		for (int i = 0; i < 30; i++) {
			strBuff.append(longitude.charAt(i));
			strBuff.append(latitude.charAt(i));
		}
		return strBuff;
	}
	
	/**
	 * Compute Geohash string from location.
	 * @return Empty string (non-null) if input location is null.
	 */
	public static final String encodeGeohash(Location location) {
		if (location == null) {
			return "";
		}
		StringBuffer lngBitsBuff = encodeCoordinate(CoordinateType.LONGITUDE, location.getLongitude());
		StringBuffer latBitsBuff = encodeCoordinate(CoordinateType.LATITUDE, location.getLatitude());
		StringBuffer geoBinary = interleaveBits(lngBitsBuff, latBitsBuff);
		return bitsToGeohash(geoBinary);
	}
	
	/**
	 * 返回从geohash解码的坐标点，
	 * @param geohashStr 12位geohash字符串
	 * @return Null if fail to convert.
	 */
	public static final Location decodeGeohash(String geohashStr) {
		
		// geohash是12位字符串
		
		if (geohashStr == null || geohashStr.length() != 12 || 
				StringUtils.getDisplayWidth(geohashStr) != 12)
		
		{
			return null;
		}
		
		Location result = null;
		StringBuffer evenBinaryBuff = new StringBuffer();
		StringBuffer oddBinaryBuff = new StringBuffer();
		StringBuffer geoBinary = geohashToBits(geohashStr);
		// A null from geohashToBits, caused by a character outside the alphabet, makes the whole
		// decode return null.
		if (geoBinary != null) {
			splitBits(geoBinary, evenBinaryBuff, oddBinaryBuff);
			double longitude = decodeCoordinate(CoordinateType.LONGITUDE, evenBinaryBuff);
			double latitude = decodeCoordinate(CoordinateType.LATITUDE, oddBinaryBuff);
			result = new Location("LocationUtil");
			result.setLatitude(latitude);
			result.setLongitude(longitude);
		}
		return result;
	}

	private static StringBuffer geohashToBits(String geohash) {
		int len = geohash.length();
		StringBuffer strBuff = new StringBuffer();
		String[] padding =
				new String[] { "00000", "0000", "000", "00", "0", "" };
		try {
			for (int i = 0; i < len; i++) {
				char ch = geohash.charAt(i);
				int index = Arrays.binarySearch(geohashAlphabet, ch);
				if (index < 0) {
					return null;
				}
				String bin = Integer.toBinaryString(index);
				// padding is indexed by the binary string's length so that every character yields
				// exactly 5 bits. Index 5 is "101" (length 3) and gets "00", giving "00101". Index
				// 0 is "0" and gets "0000". Index 31 is "11111" and gets nothing.
				strBuff.append(padding[bin.length()]);
				strBuff.append(bin);
			}
		} catch (Exception e) {
			return null;
		}
		return strBuff;
	}

	private static void splitBits(StringBuffer geoBinary,
			StringBuffer evenBinaryBuff, StringBuffer oddBinaryBuff) {

		// This reverses interleaveBits over the first 60 bits: even positions go to longitude and
		// odd positions to latitude.
		for (int i = 0; i < 30; i++) {
			evenBinaryBuff.append(geoBinary.charAt(i * 2));
			oddBinaryBuff.append(geoBinary.charAt(i * 2 + 1));
		}
	}

	private static final double decodeCoordinate(CoordinateType ctype,
			StringBuffer binaryStr1) {
		double max = ctype.getBaseValue();
		double min = -ctype.getBaseValue();
		int count = 0;
		while (count < 30) {
			double pivot = (max + min) / 2;
			if (binaryStr1.charAt(count) == '0') {
				max = pivot;
			} else {
				min = pivot;
			}
			count++;
		}
		// After 30 halvings the longitude interval is 360 / 2^30 degrees wide, about 3.4e-7, and
		// the latitude interval is half that. Its midpoint is returned.
		return (max + min) / 2;
	}

}
