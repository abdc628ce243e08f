/*
 * Holds one page of account messages together with its page number, page size, total count and a
 * separately stored latest message. The list starts empty and grows only through addMessage.
 * getMessages hands out the live list, so a caller that changes it changes this group.
 */
package cn.talnerex.fengwo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MsgGroup {

    private int pageNo;
    
    private int pageSize;
    
    /**
     * totalCount is set independently and is not tied to messages.size(); a page of 20 can report
     * a total of 500.
     */
    private int totalCount;
    
    // 最新消息
    private AccountMessage latestMsg;
    
    // 公众号消息列表
    private List<AccountMessage> messages = new ArrayList<AccountMessage>();

	public List<AccountMessage> getMessages() {
		return messages;
	}
	
	/**
	 * Appends at the end, so list order is call order; nulls and duplicates are accepted.
	 */
	public void addMessage(AccountMessage msg) {
		this.messages.add(msg);
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public AccountMessage getLatestMsg() {
		return latestMsg;
	}

	public void setLatestMsg(AccountMessage latestMsg) {
		this.latestMsg = latestMsg;
	}
}
