/*
 * Holds one country entry for a sorted list: its name, a sort key and a first-key character, which
 * toString prints together for logging.
 */
package cn.talnerex.fengwo.model;

public class CountryEntry {

	/** 国家排序关键字 **/
	public String sortKey;
	/**
	 * 国家名称Key
	 */
	public String countryName;
	public char firstKey;

	@Override
	public String toString() {
		return "[" + "countryName : " + countryName + "    firstKey:"
				+ firstKey + "    sortKey:" + sortKey + "]";
	}

}
