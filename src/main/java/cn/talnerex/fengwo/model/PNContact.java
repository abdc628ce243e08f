/*
 * Mutable holder for one system address-book contact: its system id, a type code, a name and a
 * phone number, with toString for logging.
 */
package cn.talnerex.fengwo.model;

/**
 * 系统通讯录联系人
 */
public class PNContact {
	private int sysId;// 系统通讯录序列号
	private int type;// 类型
	private String name;// 名称
	private String phoneNumber; // 电话号码

	public int getSysId() {
		return sysId;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Stored as given; this class attaches no meaning to type values.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Stores the number exactly as passed; no normalisation or validation happens here.
	 */
	public void setPhoneNumber(String phoneNumber) {

		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PNContact [sysId=");
		builder.append(sysId);
		builder.append(", type=");
		builder.append(type);
		builder.append(", name=");
		builder.append(name);
		builder.append(", phoneNumber=");
		builder.append(phoneNumber);
		builder.append("]");
		return builder.toString();
	}

}
