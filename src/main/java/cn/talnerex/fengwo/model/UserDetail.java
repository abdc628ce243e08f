package cn.talnerex.fengwo.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One user's profile as TUserDetail stores it (UserDetailTable) and as the push layer reports it
 * in JSON whose keys are the column names of UserDetailColumns.
 */
public class UserDetail implements Serializable, Cloneable {
	private int userId;
	private int avatar;
	private int birthday;
	private int clientVersion;
	private int gender;
	private int netStatus;
	private int onlineStatus;
	private int deviceType;
	private int switchFlag;
	private int token;
	private int productId;
	private String name;
	private String address;
	private String company;
	private String duty;
	private String email;
	private String qq;
	private String rr;
	private String sina;
	private String signature;
	private String tel;
	private String location;
	private long loginTime;
	private int level;
	private int starLevel;
	private String sch;
	private String often;
	private String like;
	private int sexu;

	public UserDetail() {
		super();
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public int getBirthday() {
		return birthday;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public int getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(int netStatus) {
		this.netStatus = netStatus;
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getSwitchFlag() {
		return switchFlag;
	}

	public void setSwitchFlag(int switchFlag) {
		this.switchFlag = switchFlag;
	}

	public int getToken() {
		return token;
	}

	public void setToken(int token) {
		this.token = token;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRr() {
		return rr;
	}

	public void setRr(String rr) {
		this.rr = rr;
	}

	public String getSina() {
		return sina;
	}

	public void setSina(String sina) {
		this.sina = sina;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public String getSch() {
		return sch;
	}

	public void setSch(String sch) {
		this.sch = sch;
	}

	public String getOften() {
		return often;
	}

	public void setOften(String often) {
		this.often = often;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public int getSexu() {
		return sexu;
	}

	public void setSexu(int sexu) {
		this.sexu = sexu;
	}

	/**
	 * A copy with the same field values; Strings are shared.
	 */
	@Override
	public UserDetail clone() {
		try {
			return (UserDetail) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Fills this object from the property JSON of one user. Only the keys present in the JSON are
	 * read; the user id is the one given. Unparsable JSON leaves everything but the id untouched.
	 */
	public void jsonToModel(int userId, String json) {
		this.userId = userId;
		if (json == null) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("avatar")) {
				avatar = obj.getInt("avatar");
			}
			if (obj.has("birthday")) {
				birthday = obj.getInt("birthday");
			}
			if (obj.has("client_version")) {
				clientVersion = obj.getInt("client_version");
			}
			if (obj.has("gender")) {
				gender = obj.getInt("gender");
			}
			if (obj.has("net_status")) {
				netStatus = obj.getInt("net_status");
			}
			if (obj.has("online_status")) {
				onlineStatus = obj.getInt("online_status");
			}
			if (obj.has("device_type")) {
				deviceType = obj.getInt("device_type");
			}
			if (obj.has("switch_flag")) {
				switchFlag = obj.getInt("switch_flag");
			}
			if (obj.has("token")) {
				token = obj.getInt("token");
			}
			if (obj.has("product_id")) {
				productId = obj.getInt("product_id");
			}
			if (obj.has("name")) {
				name = obj.getString("name");
			}
			if (obj.has("address")) {
				address = obj.getString("address");
			}
			if (obj.has("company")) {
				company = obj.getString("company");
			}
			if (obj.has("duty")) {
				duty = obj.getString("duty");
			}
			if (obj.has("email")) {
				email = obj.getString("email");
			}
			if (obj.has("qq")) {
				qq = obj.getString("qq");
			}
			if (obj.has("rr")) {
				rr = obj.getString("rr");
			}
			if (obj.has("sina")) {
				sina = obj.getString("sina");
			}
			if (obj.has("signature")) {
				signature = obj.getString("signature");
			}
			if (obj.has("tel")) {
				tel = obj.getString("tel");
			}
			if (obj.has("location")) {
				location = obj.getString("location");
			}
			if (obj.has("login_time")) {
				loginTime = obj.getLong("login_time");
			}
			if (obj.has("level")) {
				level = obj.getInt("level");
			}
			if (obj.has("star_level")) {
				starLevel = obj.getInt("star_level");
			}
			if (obj.has("sch")) {
				sch = obj.getString("sch");
			}
			if (obj.has("often")) {
				often = obj.getString("often");
			}
			if (obj.has("like")) {
				like = obj.getString("like");
			}
			if (obj.has("sexu")) {
				sexu = obj.getInt("sexu");
			}
		} catch (JSONException e) {
		}
	}
}
