/*
 * Serializable snapshot of one user's level, experience, honey count, star level and change time.
 * The int constructor sets the user id; the deprecated no-argument constructor and setUserId leave
 * it at 0 or change it later. equals and hashCode cover all six fields, so two snapshots of the
 * same user differ once any value or the change time differs.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * 蜜糖
 */
public class UserHoney implements Serializable {
	
	/** UID **/
	private int userId;

	/** 用户等级 **/
	private int level;
	
	/** 经验值 **/
	private int experience;
	
	/** 持有蜜糖数量 **/
	private int honey;
	
	/** 更新时间  **/
	private long changeTime;
	
	/** 星级 **/
	private int starLevel;
	
	/**
	 * The other fields stay 0 until their setters run.
	 */
	public UserHoney(int userId) {
		this.userId = userId;
	}

	@Deprecated
	public UserHoney() {
	}

	/**
	 * Every setter changes this hash, so an instance used as a HashMap key or stored in a HashSet
	 * cannot be found again after it is mutated.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit changeTime into 32 bits by XOR-ing its high and low halves, the same
		// scheme Long.hashCode uses.
		result = prime * result + (int) (changeTime ^ (changeTime >>> 32));
		result = prime * result + experience;
		result = prime * result + honey;
		result = prime * result + level;
		result = prime * result + starLevel;
		result = prime * result + userId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a plain UserHoney, which
		// keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		UserHoney other = (UserHoney) obj;
		if (changeTime != other.changeTime)
			return false;
		if (experience != other.experience)
			return false;
		if (honey != other.honey)
			return false;
		if (level != other.level)
			return false;
		if (starLevel != other.starLevel)
			return false;
		if (userId != other.userId)
			return false;
		return true;
	}

	public int getUserId() {
		return userId;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getHoney() {
		return honey;
	}

	public void setHoney(int honey) {
		this.honey = honey;
	}

	public long getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(long changeTime) {
		this.changeTime = changeTime;
	}
	
	@Deprecated
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	@Override
	public String toString() {
		return "UserHoney [userId=" + userId + ", level=" + level
				+ ", experience=" + experience + ", honey=" + honey
				+ ", changeTime=" + changeTime + ", starLevel=" + starLevel
				+ "]";
	}

}
