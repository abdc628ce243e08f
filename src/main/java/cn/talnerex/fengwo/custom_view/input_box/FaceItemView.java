/*
 * An icon in the face category strip that swaps between a normal and a selected background. It
 * carries the tag and pack id that FaceItemClickListener dispatches on. One constructor loads
 * built-in drawable resources and the other loads image files from paths. Both size the view to
 * the face's selectionWidth by selectionHeight and attach a FaceItemClickListener.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FaceItemView extends ImageView {

    String faceId;
    int faceTag;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    final MessageInputBoxFace face;

    @SuppressWarnings("deprecation")
    public FaceItemView(MessageInputBoxFace messageInputBoxFace, Context context, int nId, int sId, int tag, String id) {
        super(context);
        face = messageInputBoxFace;
        selectedDrawable = getContext().getResources().getDrawable(sId);
        normalDrawable = getContext().getResources().getDrawable(nId);
        // selectionWidth and selectionHeight are read in MessageInputBoxFace.initViews and stay 0
        // in edit mode.
        setLayoutParams(new LinearLayout.LayoutParams(face.selectionWidth, face.selectionHeight));
        setBackgroundDrawable(normalDrawable);
        setOnClickListener(new FaceItemClickListener(face));
        setTag(tag);
        faceTag = tag;
        faceId = id;
    }

    @SuppressWarnings("deprecation")
    public FaceItemView(MessageInputBoxFace messageInputBoxFace, Context context, String nId, String sId, int tag, String id) {
        super(context);
        face = messageInputBoxFace;
        // Drawable.createFromPath returns null for a file it cannot read, which leaves the view
        // with no background.
        selectedDrawable = Drawable.createFromPath(sId);
        normalDrawable = Drawable.createFromPath(nId);
        setLayoutParams(new LinearLayout.LayoutParams(face.selectionWidth, face.selectionHeight));
        setBackgroundDrawable(normalDrawable);
        setOnClickListener(new FaceItemClickListener(face));
        setTag(tag);
        faceTag = tag;
        faceId = id;
    }

    @Override
    public void setSelected(boolean select) {
        // Only swaps the background and does not call super, so the View's own selected state is
        // left unchanged.
        setBackgroundDrawable(select ? selectedDrawable : normalDrawable);
    }

}
