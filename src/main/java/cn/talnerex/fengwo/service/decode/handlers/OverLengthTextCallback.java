/*
 * Finishes an over-length text download. On success it loads a short preview from the downloaded
 * file into the message content and saves the message to the temp table. It always resumes the
 * paused push queue.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.data.db.DBManager;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.utils.DeviceUtils;
import cn.talnerex.fengwo.utils.StringUtils;

class OverLengthTextCallback implements HttpStatusListener {
	final OverLengthTextHandler overLengthTextHandler;
	final PNMessage message;

	OverLengthTextCallback(OverLengthTextHandler overLengthTextHandler,
			PNMessage message) {
		this.overLengthTextHandler = overLengthTextHandler;
		this.message = message;
	}

	@Override
	public void onStatus(String tag, int status, String filePath) {
		// A status of -1 skips both the preview and the save, but the queue is still resumed.
		if (status != -1) {
			String overLengthText = DeviceUtils.readFile(message.getLargeFilePath(), 200);
			if (!StringUtils.isBlank(overLengthText)) {
				// The preview is cut to 140 characters: a 150-character read keeps its first 140,
				// and a 90-character read is kept whole. Blank text leaves the content as it was,
				// though the row is still updated.
				overLengthText = overLengthText.substring(0, Math.min(140, overLengthText.length()));
				message.setContent(overLengthText);
			}
			DBManager.getInstance().runInTable("TPNMessageTemp",
					new OverLengthTextStoreTask(this));
		}
		overLengthTextHandler.resumePush();
	}
}
