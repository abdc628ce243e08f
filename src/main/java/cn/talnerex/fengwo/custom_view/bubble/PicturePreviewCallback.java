/*
 * Builds the previewer's image list from the media rows that SentMessageTable returns for the
 * message's int id, then starts PicturePreviewerAct at the clicked image. Each row becomes an
 * MRL.Image holding the local small and large paths plus thumbnail and full URLs signed by
 * RemoteApi.buildSignedUrl. The finally block closes the cursor whether or not building the list
 * or starting the activity throws.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.database.Cursor;
import android.view.View;

import cn.talnerex.fengwo.Activity.media.MRL;
import cn.talnerex.fengwo.Activity.media.PicturePreviewerAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.SentMessageTable;
import cn.talnerex.fengwo.utils.CursorUtils;

import java.util.ArrayList;

class PicturePreviewCallback implements DataTableCallback {

    final PictureClickListener listener;

    final View view;

    PicturePreviewCallback(final PictureClickListener l, final View view) {
        this.listener = l;
        this.view = view;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter dta) {
        SentMessageTable discloser = (SentMessageTable) dta;
        Cursor cursor = discloser.getMediaCursorByIntId(listener.message.getIntId());
        ArrayList<MRL.Image> images;
        // Defaults to 0, so the previewer opens at the first image when no row matches the clicked
        // message.
        int target = 0;
        try {
            images = new ArrayList<>();
            while (cursor.moveToNext()) {
                PNMessage rs = SentMessageTable.fromCursor(cursor);
                MRL.Image image = new MRL.Image();

                int _seq = rs.getSeqId();
                long _sms = rs.getSmsId();
                Short _dir = rs.getDirection();

                /* Compare */
                if (_seq == listener.message.getSeqId() && _sms == listener.message.getSmsId() && _dir.shortValue() == listener.message.getDirection()) {
                    // The cursor position equals the row's index in images, because exactly one
                    // image is added per row.
                    target = cursor.getPosition();
                }

                image.setImagePath(rs.getSmallFilePath());
                image.setThumbPath(RemoteApi.buildSignedUrl("http://files.example/file_show.php?", rs.getSmallFileUrl()));
                image.setFilePath(rs.getLargeFilePath());
                image.setUrl(RemoteApi.buildSignedUrl("http://files.example/file_show.php?", rs.getLargeFileUrl()));
                images.add(image);
            }
            PicturePreviewerAct.start(view.getContext(), images, target);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override
    public void onComplete() {

    }
}
