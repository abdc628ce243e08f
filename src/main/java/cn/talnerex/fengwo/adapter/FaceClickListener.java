/*
 * Handles a click on one cell of a face page. Index -1 stands for the delete key and calls
 * onDeleteSelected. Any other index sends the large face resource and the span that FaceEmoticons
 * builds for that index. Clicks are ignored while no listener is set.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;

import cn.talnerex.fengwo.model.FaceEmoticons;

class FaceClickListener implements View.OnClickListener {
    final FacePagerAdapter owner;
    private int faceIndex;

    public FaceClickListener(FacePagerAdapter adapter, int i) {
        owner = adapter;
        faceIndex = i;
    }

    @Override
    public void onClick(View view) {
        if (owner.faceListener != null) {
            if (faceIndex != -1) {
                owner.faceListener.onFaceSelected(
                        FaceEmoticons.getLargeFaceResIds()[faceIndex]
                        , FaceEmoticons.buildFaceSpan(faceIndex));
            } else {
                owner.faceListener.onDeleteSelected();
            }
        }
    }
}
