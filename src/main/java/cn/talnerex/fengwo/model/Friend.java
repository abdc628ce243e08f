/*
 * Extends UserDetail with friend-specific data: a remark, a friend type, a sort key and a friend
 * group id. The copying constructor builds a Friend from an existing UserDetail and leaves the
 * four friend fields at their defaults, null or 0.
 */
package cn.talnerex.fengwo.model;

public class Friend extends UserDetail {
	private String remark;
	private short friendType;
	private String sortKey;
	private short friendGroupId;
	
	public Friend() {
		super();
	}
	
	/**
	 * Copies the listed fields one at a time through getter and setter pairs, so any UserDetail
	 * field not named here keeps its default in the new Friend; p must be non-null, because the
	 * first getter call on null throws NullPointerException.
	 */
	public Friend(UserDetail p) {
		super();
		this.setUserId(p.getUserId());
		this.setAvatar(p.getAvatar());
		this.setBirthday(p.getBirthday());
		this.setClientVersion(p.getClientVersion());
		this.setGender(p.getGender());
		this.setNetStatus(p.getNetStatus());
		this.setOnlineStatus(p.getOnlineStatus());
		this.setDeviceType(p.getDeviceType());
		this.setSwitchFlag(p.getSwitchFlag());
		this.setToken(p.getToken());
		this.setName(p.getName());
		this.setAddress(p.getAddress());
		this.setCompany(p.getCompany());
		this.setDuty(p.getDuty());
		this.setEmail(p.getEmail());
		this.setQq(p.getQq());
		this.setRr(p.getRr());
		this.setSina(p.getSina());
		this.setSignature(p.getSignature());
		this.setTel(p.getTel());
		this.setProductId(p.getProductId());
		this.setLocation(p.getLocation());
		this.setLoginTime(p.getLoginTime());
		this.setLevel(p.getLevel());
		this.setStarLevel(p.getStarLevel());
	}
	
	public String getSortKey() {
		return sortKey;
	}
	
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public short getFriendType() {
		return friendType;
	}
	
	public void setFriendType(short friendType) {
		this.friendType = friendType;
	}
	
	public short getFriendGroupId() {
		return friendGroupId;
	}
	
	public void setFriendGroupId(short friendGroupId) {
		this.friendGroupId = friendGroupId;
	}

	@Override
	public String toString() {
		// Reports only the four friend fields, not the inherited UserDetail data.
		return "Friend [sortKey=" + sortKey + ", remark="
				+ remark + ", friendType=" + friendType + ", friendGroupId="
				+ friendGroupId + "]";
	}
	
}
