/*
 * Fallback bubble for message kinds with no registered bubble. It overwrites the message content
 * with a localized notice and then renders it as ordinary text through BubbleText.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNMessage;

/**
 * 不可识别类型气泡
 *
 */
public class BubbleUnkown extends BubbleText {

    public BubbleUnkown(Context context) {
        super(context);
    }

    public BubbleUnkown(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    public void refreshView(View convertView, PNMessage pnMessage) {
        // setContent is called on the passed message itself before the text bubble renders it, so
        // the caller's PNMessage carries the notice afterwards.
        pnMessage.setContent(getResources().getString(StringResourceIds.ni_de_ban_ben_kan_bjwfldxxkqsjlbynmjdfml));
        super.refreshView(convertView, pnMessage);
    }

    @Override
    public int getShortMessageType() {
        return -1;
    }

    @Override
    public int getMediaType() {
        return -1;
    }

    @Override
    public void release() {
    }
}
