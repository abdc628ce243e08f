/*
 * Holds a latitude, a longitude and a place name, and converts them to and from JSON under the
 * keys l, ltt and lgt. fromJsonString returns null when the text is not valid JSON. fromJson
 * instead returns a partly filled object when a key is missing or has the wrong type.
 */
package cn.talnerex.fengwo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置信息
 */
public class Location2 {

	/** 纬度 **/
	private double latitude = 0;

	/** 经度 **/
	private double longitude = 0;

	/** 地址信息 **/
	private String locationName;

	public String getLocationName() {
		return locationName;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Location [latitude=");
		builder.append(latitude);
		builder.append(", longitude=");
		builder.append(longitude);
		builder.append(", locationName=");
		builder.append(locationName);
		builder.append("]");
		return builder.toString();
	}

	public String toJson() {
		String stringJson = "";
		try {
			JSONObject json = new JSONObject();
			// A null name is written as "" so the "l" key is always present for fromJson's
			// getString.
			json.put("l", locationName == null ? "" : locationName);
			json.put("ltt", latitude);
			json.put("lgt", longitude);
			// If put throws JSONException, for example for a NaN or infinite coordinate that
			// JSONObject rejects, the method returns the initial empty string.
			stringJson = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stringJson;
	}

	public static Location2 fromJson(JSONObject json) {
		Location2 location = null;
		try {
			location = new Location2();
			// Fields are filled in order, so a missing "ltt" leaves the name set and both
			// coordinates at 0.
			location.locationName = json.getString("l");
			location.latitude = json.getDouble("ltt");
			location.longitude = json.getDouble("lgt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return location;
	}

	public static Location2 fromJsonString(String stringJson) {
		Location2 location = null;
		try {
			JSONObject json = new JSONObject(stringJson);
			location = fromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return location;
	}

}
