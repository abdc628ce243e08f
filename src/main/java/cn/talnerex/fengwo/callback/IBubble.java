/*
 * Contract for a bubble that can be shown, hidden and re-rendered from a PNMessage. It exposes
 * media and short-message types, accepts a BubbleStyle, and inherits release().
 */
package cn.talnerex.fengwo.callback;

import android.view.View;

import cn.talnerex.fengwo.custom_view.bubble.BubbleStyle;
import cn.talnerex.fengwo.model.PNMessage;

public interface IBubble extends BubbleContainer {

    void hide();

    void show();

    void refreshView(View view, PNMessage message);

    int getMediaType();

    void setBubbleStyle(BubbleStyle bubbleStyle);

    int getShortMessageType();

}
