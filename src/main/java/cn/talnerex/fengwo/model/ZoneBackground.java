package cn.talnerex.fengwo.model;

/**
 * Plain pair of user id and file path; nothing checks that the file exists.
 */
public class ZoneBackground {
	private int userId;
	private String filePath;
	
	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}
	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public String toString() {
		return "ZoneBackground [userId=" + userId + ", filePath=" + filePath
				+ "]";
	}
	
}
