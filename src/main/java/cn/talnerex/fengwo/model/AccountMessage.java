/*
 * A plain mutable record for one message from an official account. Every field has a getter and
 * setter that store the value as given, with no checks, so strings start as null and numbers as 0
 * until set. No field is derived from another. Grouping, order and read state live only in the
 * separate int fields seqId, orderId, top and readState.
 */
package cn.talnerex.fengwo.model;

/**
 * 公众号的消息
 */
public class AccountMessage {
	// 推送消息唯一标示
	private String smsId;
	// 公众号ID
	private int accountId;
	// 标题
	private String title;
	// 网页链接URL
	private String url;
	// 图片帐号图文消息封面图片
	private String fileName;
	// 是否是首条图文消息标志符
	private int top;
	// 消息插入/更新时间
	private long insertDt;
	// 消息顺序号
	private int orderId;
	// 消息阅读状态
	private int readState;
	
	//获取公众号消息的方式
	private int sortState;
	// 同一组图文消息共用的序号
	private int seqId;
	
	public int getSortState() {
		return sortState;
	}
	public void setSortState(int sortState) {
		this.sortState = sortState;
	}
	public String getSmsId() {
		return smsId;
	}
	public void setSmsId(String smsId) {
		this.smsId = smsId;
	}
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getTop() {
		return top;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public long getInsertDt() {
		return insertDt;
	}
	public void setInsertDt(long insertDt) {
		this.insertDt = insertDt;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getSeqId() {
		return seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public int getReadState() {
		return readState;
	}
	public void setReadState(int readState) {
		this.readState = readState;
	}

	/**
	 * The printed text is labelled "PublicAccountMsg" and runs from smsId to readState; sortState
	 * and seqId are not part of it.
	 */
	@Override
	public String toString() {
		return "PublicAccountMsg [smsId=" + smsId + ", accountId=" + accountId + ", title=" + title + ", url=" + url + ", fileName=" + fileName + ", top="
				+ top + ", insertDt=" + insertDt + ", orderId=" + orderId + ", readState=" + readState + "]";
	}	
}
