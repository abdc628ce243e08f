/*
 * Keeps plain references to the views of one input page so that listeners such as InputTextWatcher
 * and SendTypePageChangeListener can reach them through the box's getViewHolder(). It has no
 * behaviour, and every view field stays null until something assigns it.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Views of one page of the input box (normal or traceless), filled by MessageInputBox.bindViews.
 */
public class InputViewHolder {

    public EditText editText;
    public LinearLayout functionContainer;
    public ImageButton sendButton;
    public ImageButton extraButton;
    public ImageButton faceButton;
    public View recordButton;
    public FrameLayout container;
    public RelativeLayout indicatorLayout;
    public ImageView leftIndicator;
    public ImageView rightIndicator;
    /**
     * The owning box is set once at construction and never changed.
     */
    final MessageInputBox box;

    InputViewHolder(MessageInputBox messageInputBox) {
        box = messageInputBox;
    }

}
