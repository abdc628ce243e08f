/*
 * Reacts to taps on the category icons in the MessageInputBoxFace strip, dispatching on each
 * icon's integer tag. Tag -2 ends face input through faceClickListener. Tag -3 shows the
 * DynamicEmojiPack pages, and tag -1 shows the FacePagerAdapter. Any other tag opens a downloaded
 * pack. Tapping the already selected icon does nothing.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.app.Activity;
import android.view.View;

import cn.talnerex.fengwo.Activity.other.FaceDownloadAct;
import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;

class FaceItemClickListener implements View.OnClickListener {

    final MessageInputBoxFace face;

    FaceItemClickListener(MessageInputBoxFace messageInputBoxFace) {
        face = messageInputBoxFace;
    }

    @Override
    public void onClick(View src) {
        Object selTag = face.selectedView != null ? face.selectedView.getTag() : null;
        FaceItemView view = (FaceItemView) src;
        // Tags are set as boxed Integers, so equals(-2) compares against an autoboxed Integer
        // value.
        if (src.getTag().equals(-2)) {
            if (face.faceClickListener != null) face.faceClickListener.onEnd();
        } else if (!src.getTag().equals(selTag)) {
            if (src.getTag().equals(-3)) {
                face.setFaceViewState(view);
                face.showDefaultFaces();
            } else if (src.getTag().equals(-1)) {
                face.setFaceViewState(view);
                face.showFaceAdapter();
            } else {
                // A pack counts as installed only when its emojiinfo.xml exists as a regular file.
                // Otherwise the download screen opens for the icon's tag and the current selection
                // stays unchanged.
                File file = new File(SdCardManager.DYNAMIC_EMOJI_DIR + view.faceId + SdCardManager.SEPARATOR + "emojiinfo.xml");
                if (!file.exists() || !file.isFile()) {
                    FaceDownloadAct.startById((Activity) face.getContext(), view.faceTag);
                } else {
                    face.showDynamicFaces(view.faceId);
                    face.setFaceViewState(view);
                }
            }
        }
    }

}
