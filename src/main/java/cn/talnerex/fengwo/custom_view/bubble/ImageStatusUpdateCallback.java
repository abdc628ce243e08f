/*
 * Resets the stored state of the image download task's message to 0, matched by seq id and int id,
 * once the sent-message table is supplied.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

class ImageStatusUpdateCallback implements DataTableCallback {
	
	final BubbleImageDownloadTask task;

	ImageStatusUpdateCallback(BubbleImageDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		((SentMessageTable) adapter).updateStateBySeqId(task.message.getSeqId(), task.message.getIntId(), (short) 0);
	}

	@Override
	public void onComplete() {
	}

}
