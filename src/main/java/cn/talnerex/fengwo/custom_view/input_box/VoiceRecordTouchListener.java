/*
 * Drives press-to-talk on the record button from raw touch events. A press starts recording unless
 * the data service reports a call in progress. While the finger moves, the recording is marked
 * cancelled whenever it is inside the record overlay's rectangle. Lifting the finger ends the
 * recording. Once reachedMaxDuration is set, move and up events return false and the recording is
 * left to RecordStartListener's end.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.ServiceClient;

class VoiceRecordTouchListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the press, written into the PointF that the box passes in.
     */
    final PointF downPoint;
    final MessageInputBox box;

    VoiceRecordTouchListener(MessageInputBox messageInputBox, PointF pointF) {
        box = messageInputBox;
        downPoint = pointF;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean flag = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // A RemoteException or a missing resource is printed, and recording starts
                    // anyway.
                    if(ServiceClient.getInstance().getDataService() != null && ServiceClient.getInstance().getDataService().isInCall()) {
                        Toast.makeText(box.getContext(), StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }catch (RemoteException e) {
                    e.printStackTrace();
                }catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // Per-press state is reset before recording starts, so flags from a previous
                // recording do not carry over.
                box.reachedMaxDuration = false;
                downPoint.x = event.getRawX();
                downPoint.y = event.getRawY();
                box.recordStarted = true;
                box.recordCancelled = false;
                // The touched view must be a ViewGroup whose first child is the label TextView.
                ViewGroup parent = (ViewGroup) view;
                parent.setBackgroundResource(DrawableIds.bg_input_press_recorder_press);
                TextView textView = (TextView) parent.getChildAt(0);
                textView.setText(StringResourceIds.song_kai_fa_song);
                box.startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if(!box.reachedMaxDuration) {
                    if (box.recordView != null && box.audioRecorder.isRecording()) {
                        Rect rect = box.recordView.getLocationRect();
                        float cx = event.getRawX();
                        float cy = event.getRawY();
                        if(rect != null) {
                            // Raw coordinates are compared with the overlay's screen rectangle.
                            // With a rect of (100,200)-(300,400), a finger at (150,250) cancels
                            // and one at (150,450) does not. Moving back out of the rectangle
                            // clears the cancel.
                            box.recordCancelled = cx > rect.left && cx < rect.right && cy < rect.bottom && cy > rect.top;
                            box.recordView.setCancle(box.recordCancelled);
                        }
                    }
                }else {
                    return false;
                }
                break;
            // CANCEL is handled like UP, so an interrupted gesture still ends the recording.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(!box.reachedMaxDuration) {
                    // This runs even when recordCancelled is set, and VoiceRecordCallback then
                    // drops the result.
                    box.onRecordEnd(false);
                    ViewGroup p = (ViewGroup) view;
                    TextView v = (TextView) p.getChildAt(0);
                    v.setText(StringResourceIds.an_zhu_shuo_hua);
                }else {
                    return false;
                }
                break;
            default:
                break;
        }
        return flag;
    }

}
