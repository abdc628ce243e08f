/*
 * Holds two strings plus a timestamp, and serialises the pair to JSON under the keys ep and en. A
 * pair is incomplete when either string is blank by StringUtils.isBlank. An incomplete pair prints
 * as "" and serialises to "". equals compares the concatenation first+second, and hashCode hashes
 * toString; the timestamp takes part in neither, nor in the JSON.
 */
package cn.talnerex.fengwo.model;

import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NamePair {

	private String first;
	private String second;
	private long timeStamp;

	public final String getFirst() {
		return first;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	public final String getSecond() {
		return second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}

	public final boolean isIncomplete() {
		return StringUtils.isBlank(first) || StringUtils.isBlank(second);
	}

	@Override
	public int hashCode() {
		// Hashes the "first:second" form, so every incomplete pair shares the hash of "", which is
		// 0.
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof NamePair) {
			NamePair pair = (NamePair) obj;
			// super.equals is an identity check; otherwise the concatenations are compared.
			// Example: ("ab","c") and ("a","bc") both give "abc" and compare equal, and two pairs
			// with both sides null both give "nullnull".
			result = (super.equals(obj))
					|| (pair.first + pair.second).equals(this.first
							+ this.second);
		}
		return result;
	}

	@Override
	public String toString() {
		// Example: first "a" and second "b" give "a:b"; a blank side on either end gives "".
		return isIncomplete() ? "" : first + ":" + second;

	}

	public String toJson() {
		String stringJson = "";
		// Same test as isIncomplete, so an incomplete pair yields "" rather than JSON with a key
		// missing.
		if ((!StringUtils.isBlank(first)) && (!StringUtils.isBlank(second))) {
			try {
				JSONObject json = new JSONObject();
				json.put("ep", first);
				json.put("en", second);
				stringJson = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stringJson;
	}

	public static NamePair fromJson(JSONObject json) {
		NamePair pair = null;
		try {
			// The object is created before reading, so a missing "en" still returns a pair with
			// first set and second left null.
			pair = new NamePair();
			pair.first = json.getString("ep");
			pair.second = json.getString("en");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pair;
	}

	public static NamePair fromJsonString(String stringJson) {
		NamePair pair = null;
		try {
			// Returns null only when the text is not valid JSON; the timestamp is never read from
			// JSON and stays 0.
			JSONObject json = new JSONObject(stringJson);
			pair = fromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pair;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
