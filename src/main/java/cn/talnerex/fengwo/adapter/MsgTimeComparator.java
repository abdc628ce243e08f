package cn.talnerex.fengwo.adapter;

import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.model.MsgGroup;

import java.util.Comparator;

/**
 * Orders groups by header message time, oldest first.
 */
class MsgTimeComparator implements Comparator {

	final PublicAccountMsgAdapter adapter;

	MsgTimeComparator(PublicAccountMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object q1, Object q2) {
		return compareByTime((MsgGroup) q1, (MsgGroup) q2);
	}

	public int compareByTime(MsgGroup q1, MsgGroup q2) {

		AccountMessage msgItem1 = q1.getLatestMsg();
		AccountMessage msgItem2 = q2.getLatestMsg();

		// This never returns 0, and it returns -1 when either header is null, so a pair can
		// compare as less in both directions.
		return msgItem1 !=null &&  msgItem2 !=null &&  msgItem1.getInsertDt() > msgItem2.getInsertDt()?1:-1;
	}
}
