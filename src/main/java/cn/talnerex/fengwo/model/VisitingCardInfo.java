/*
 * Converts a card holding a user id and user name to and from JSON under the short keys "uid" and
 * "un". Parsing failures are printed and turned into a partly filled object, a null result or an
 * empty string, not thrown.
 */
package cn.talnerex.fengwo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微蜜名片
 * 
 */
public class VisitingCardInfo {
	private int userId;
	private String userName;
	
	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	
	@Override
	public String toString() {
		return "VisitingCard [userId=" + userId + ", userName=" + userName +"]";
	}
	

	/**
	 * Writes a null userName as "", so reading the text back yields "" rather than null. On a
	 * JSONException it returns "".
	 */
	public String toJson(){
		String jsonStr = "";
		try{
			JSONObject json = new JSONObject();
			json.put("uid", userId);
			json.put("un", userName==null ? "" : userName);
			jsonStr = json.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	/**
	 * The object is created before any key is read. A missing "un" therefore returns a card with
	 * userId set and userName null, not null. Only JSONException is caught.
	 */
	public static VisitingCardInfo fromJson(JSONObject json){
		VisitingCardInfo result = null;
		try {
			result = new VisitingCardInfo();
			result.userId = json.getInt("uid");
			result.userName = json.getString("un");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns null when the text is not a valid JSON object; otherwise it behaves like the
	 * JSONObject overload.
	 */
	public static VisitingCardInfo fromJson(String jsonStr){
		VisitingCardInfo result = null;
		try {
			result = fromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
