/*
 * Stores a topic's assist JSON in its locally kept message rows once the table adapter is ready,
 * and sends message 2045 when any row changed.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.ContentValues;
import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;

import org.json.JSONObject;

class AssistUpdateCallback implements DataTableCallback {
	

	final TopicDeleteListener parent;
	final JSONObject assist;
	
	AssistUpdateCallback(TopicDeleteListener parent, JSONObject assist) {
		this.parent= parent;
		this.assist= assist;
	}
	
	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		final ContentValues values= new ContentValues();
		values.put("assist", assist.toString());
		// Only rows whose sms_id equals the topic id and whose short_message_type is -10002 are
		// rewritten; both numbers go in as strings to fill the two placeholders, and no row
		// matching means no 2045 is sent.
		int total= adapter.update(values, "sms_id=? AND short_message_type=?",
				new String[]{String.valueOf(parent.topicId), String.valueOf(-10002)});	
		if(total > 0) {
			final Bundle bundle= new Bundle();
			bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
			HandlerManager.getInstance().send(2045, bundle);
		}
	}

	@Override
	public void onComplete() {}

	
}
