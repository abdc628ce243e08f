/*
 * Pairs any object with the position where it is inserted into a list; toString prints both for
 * logging.
 */
package cn.talnerex.fengwo.model;

/**
 * 在信息流中插入数据对象
 */
public class FindExtraData {
	
	/** 插入位置 **/
	public int insertPosition;
	
	/** 插入数据 **/
	public Object extra;

	@Override
	public String toString() {
		return "FindExtraData [insertPosition=" + insertPosition + ", extra="
				+ extra + "]";
	}
	
}
