/*
 * Builds the image list for the previewer: it reads every media row for the clicked message's int
 * id, turns each into an MRL.Image with signed thumbnail and full URLs plus local paths, and
 * starts PicturePreviewerAct at the row matching the clicked message.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.database.Cursor;
import android.view.View;

import cn.talnerex.fengwo.Activity.media.MRL;
import cn.talnerex.fengwo.Activity.media.PicturePreviewerAct;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;

import java.util.ArrayList;

class ImagePreviewLoadCallback implements DataTableCallback {

	final BubbleImageClickListener listener;
	
	final View mView;
	
	ImagePreviewLoadCallback(BubbleImageClickListener listener, View v) {
		this.listener = listener;
		this.mView = v;
	}

	@Override
	public void onAdapterReady(DatabaseTableAdapter adapter) {
		Cursor cursor = ((SentMessageTable) adapter).getMediaCursorByIntId(listener.message.getIntId());
		// Stays 0 when no row matches both seq id and sms id, so the previewer then opens at the
		// first image.
		int index = 0;
		ArrayList<MRL.Image> mrlImages = new ArrayList<MRL.Image>();
		while(cursor.moveToNext()) {
			MRL.Image image = new MRL.Image();
			int seqId = cursor.getInt(2);
			long smsId = cursor.getLong(5);
			if(seqId == listener.message.getSeqId() 
					&& smsId == listener.message.getSmsId()) {
				// Every row is added to the list, so the cursor position equals the image's index
				// in mrlImages.
				index = cursor.getPosition();
			}
			image.setImagePath(cursor.getString(11));
			// Columns 10 and 12 are turned into signed URLs, while columns 11 and 13 are used as
			// paths.
			image.setThumbPath(RemoteApi.buildSignedUrl(
					"http://files.example/file_show.php?", cursor.getString(10)));
			image.setFilePath(cursor.getString(13));
			image.setUrl(RemoteApi.buildSignedUrl(
					"http://files.example/file_show.php?", cursor.getString(12)));
			mrlImages.add(image);
		}
		PicturePreviewerAct.start(mView.getContext(), mrlImages, index);
		cursor.close();
	}

	@Override
	public void onComplete() {
	}

}
