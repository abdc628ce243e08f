/*
 * Chat screen for the assistant conversation, built on SingleMessageDetailBaseAct. onCreate styles
 * the header with the target user's name and a menu icon and prepares the input box, while
 * bindInputBox strips the box down to plain text entry. Sent text goes to AssistantReplyTask on
 * the ThreadManager pool instead of through the base class. startAssistantDetail is the entry
 * point that fills the intent extras this screen is opened with.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.ItemViews;
import cn.talnerex.fengwo.custom_view.input_box.InputViewHolder;
import cn.talnerex.fengwo.custom_view.input_box.MessageInputBox;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ThreadManager;

import org.json.JSONObject;

public class AssistantMessageDetailAct extends SingleMessageDetailBaseAct {

    private final String assistantUserId = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderView(getLayoutInflater().inflate(LayoutResIds.sys_header, null));
        ItemViews headerViews = getHeader();
        // The width of -1 is MATCH_PARENT, and the height comes from the title bar dimension.
        headerViews.container.setLayoutParams(new LinearLayout.LayoutParams(-1, getResources().getDimensionPixelSize(DimenRes.title_bar_height)));
        headerViews.container.setBackgroundResource(DrawableIds.bg_message_title);
        headerViews.label.setText(targetUser.getName());
        headerViews.rightIcon.setVisibility(View.VISIBLE);
        headerViews.rightIcon.setImageResource(DrawableIds.ic_menu_selector);
        headerViews.rightIcon.setOnClickListener(new AssistantShortcutListener(this));
        // Posting to the edit text makes AssistantDetailRefreshRunnable run later on the UI thread
        // rather than inside onCreate.
        inputBox.getViewHolder().editText.post(new AssistantDetailRefreshRunnable(this));
        inputBox.getViewHolder().editText.setHint(StringResourceIds.shu_ru_ni_de_yi_jian_yu_jian_yi);
        inputBox.getViewHolder().editText.addTextChangedListener(new ChatInputLengthWatcher(this));
    }

    @Override
    protected void bindInputBox(MessageInputBox inputBox) {
        // Recording, enter-to-send and hints are turned off and the face and extra buttons are
        // hidden, leaving typed text as the only input.
        inputBox.setRecordable(false);
        inputBox.setEnter(false);
        inputBox.setHintHidden(true);
        InputViewHolder inputViewHolder = inputBox.getViewHolder();
        inputViewHolder.faceButton.setVisibility(View.GONE);
        inputViewHolder.extraButton.setVisibility(View.GONE);
    }

    String draftText = null;

    public static void startAssistantDetail(Context context) {
        Intent i = new Intent(context, AssistantMessageDetailAct.class);
        // The user id goes in as an int, while the group id goes in as its string form.
        i.putExtra("KEY_USER_ID", 10000);
        i.putExtra("KEY_GROUP_ID", String.valueOf(10000));
        context.startActivity(i);
    }

    @Override
    public void sendText(String text, boolean fromResend, JSONObject jsonObject, PNMessage message) {
        // The task runs off the UI thread and receives this activity in both of its first two
        // arguments, together with the text, JSON and message.
        ThreadManager.getInstance().submit(new AssistantReplyTask(this, this, jsonObject, text, message));
    }
}
