/*
 * Orders message groups by the insert time of their latest message, oldest first; the adapter uses
 * it to re-sort before each data change notification.
 */
package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.model.MsgGroup;

import java.util.Comparator;

class MsgSortComparator implements Comparator {

	final PublicAccountMsgAdapter adapter;

	MsgSortComparator(PublicAccountMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object q1, Object q2) {
		return compareByTime((MsgGroup) q1, (MsgGroup) q2);
	}

	public int compareByTime(MsgGroup q1, MsgGroup q2) {

		AccountMessage msgItem1 = q1.getLatestMsg();
		AccountMessage msgItem2 = q2.getLatestMsg();

		// A group without a header message sorts before every group that has one.
		long time1 = msgItem1 != null ? msgItem1.getInsertDt() : Long.MIN_VALUE;
		long time2 = msgItem2 != null ? msgItem2.getInsertDt() : Long.MIN_VALUE;
		// Compares explicitly rather than subtracting, so Long.MIN_VALUE cannot overflow the
		// result; times 5 and 9 give -1, 9 and 5 give 1.
		return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
	}
}
