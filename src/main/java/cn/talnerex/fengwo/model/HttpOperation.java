/*
 * Plain mutable holder for one HTTP task's parameters: a flag, an assist string, a URL, a local
 * file path and a JSON string. toString prints all five fields for logging. This class gives flag
 * and assist no meaning; the callers that fill them decide it.
 */
package cn.talnerex.fengwo.model;

public class HttpOperation {
	private int flag;
	private String assist;
	private String url;
	private String filePath;
	private String json;

	public String getAssist() {
		return assist;
	}

	public void setAssist(String assist) {
		this.assist = assist;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public String toString() {
		return "HttpOperation [flag=" + flag + ", url=" + url + ", filePath="
				+ filePath + ", assist=" + assist + ", json=" + json + "]";
	}

}
