/*
 * Share-text dialog that lets the user edit a message, then passes that text with a fixed tail
 * appended to a listener on confirm. Cancel, title and confirm clicks all go through onClick,
 * which dispatches on the view id. Cancel and confirm also dismiss the dialog; a title click only
 * notifies the listener.
 */
package cn.talnerex.fengwo.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

public class ShareSinaDialog extends Dialog implements View.OnClickListener{
    
    private TextView cancelButton, titleView, sureButton;
    private String shareTail;
    private EditText contentInput;
    
    private ShareSinaListener listener;

    public ShareSinaDialog(Context context, int theme, ShareSinaListener listener, String shareTail) {
        super(context, theme);
        setupViews(context, listener, shareTail);
    }

    private void setupViews(Context context, ShareSinaListener listener,
            String shareTail) {
        this.listener = listener;
        setContentView(LayoutResIds.view_share_sina);
        cancelButton = (TextView) findViewById(ViewIds.cancel);
        titleView = (TextView) findViewById(ViewIds.title);
        sureButton = (TextView) findViewById(ViewIds.sure);
        contentInput = (EditText) findViewById(ViewIds.content);
        this.shareTail = shareTail;
        
        cancelButton .setOnClickListener(this);
        sureButton .setOnClickListener(this);
        titleView.setOnClickListener(this);
    }
    
    public void setContent(String content) {
        // Ignores calls made before the views exist; otherwise the cursor is placed after the new
        // text.
        if (contentInput != null) {
            contentInput.setText(content);
            contentInput.setSelection(content.length());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissal sits inside the listener check, so with no listener the dialog stays open.
        if (id == ViewIds.cancel) {
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }
        } else if (id == ViewIds.title) {
            if (listener != null) {
                listener.onTitleClick();
            }
        } else if (id == ViewIds.sure) {
            if (listener != null) {
                // For example, input "Nice" with tail "#tag" sends "Nice #tag"; an empty input
                // still gives a leading space.
                listener.onSure(contentInput.getText().toString() + " " + shareTail);
                dismiss();
            }
        }
    }
}
