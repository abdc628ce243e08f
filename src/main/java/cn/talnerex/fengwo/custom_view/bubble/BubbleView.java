/*
 * Hosts one child bubble per message kind and shows the one that matches the current message. A
 * static table maps a "messageType_mediaType" key to a bubble class. getBubble builds each bubble
 * lazily by reflection, caches it in mViews and adds it hidden as a child, so each kind is built
 * once per BubbleView. refreshView hides the previously shown bubble, shows the matching one and
 * binds the message to it. release tears all of them down.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.callback.IBubble;
import cn.talnerex.fengwo.model.PNMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话窗口气泡控件，根据不同的type呈现不同的样式
 *
 */
public class BubbleView extends FrameLayout implements BubbleContainer {
    static final String TAG = "BubbleView";
    /**
     * Normal keys use prefix 101 and traceless keys use prefix 102. For example, getKeyNormal(6)
     * gives "101_6", the same pair BubbleVideo reports through getShortMessageType 101 and
     * getMediaType 6.
     */
    private static Map<String, Class<? extends IBubble>> sMap ;
    
    static {
    	sMap = new HashMap<String, Class<? extends IBubble>>();
    	sMap.put(getKeyNormal(0), BubbleText.class);
		sMap.put(getKeyNormal(2), BubbleImage.class);
		sMap.put(getKeyNormal(11), BubbleGif.class);
    	
    	sMap.put(getKeyNormal(1), BubbleVoice.class);
    	sMap.put(getKeyNormal(10), BubbleLocation.class);
    	sMap.put(getKeyNormal(6), BubbleVideo.class);
    	sMap.put(getKeyNormal(9), BubbleVisitingCard.class);
    	sMap.put(getKeyNormal(4), BubbleDynamicEmotion.class);
    	sMap.put(getKeyNormal(8), BubbleOverLengthText.class);
    	sMap.put(getKeyNormal(7), BubbleImageVoice.class);
    	
    	sMap.put(getKeyTraceless(0), BubbleTracelessText.class);
    	sMap.put(getKeyTraceless(1), BubbleTracelessVoice.class);
    	sMap.put(getKeyTraceless(2), BubbleTracelessPic.class);
    	sMap.put(getKeyTraceless(6), BubbleTracelessVideo.class);
    	
    	sMap.put(getKey(-10002, -10001), BubbleTopic.class);
    	sMap.put(getKey(1000, 0), BubbleEcryptedText.class);
    	sMap.put(getKey(0, 0), BubbleServiceSMS.class);
    	sMap.put(getKey(1001, 0), BubbleTracelessEcryptedText.class);
    	
    	sMap.put(getKey(-10001, -10001), BubbleHint.class);
    	sMap.put(getKey(-10004, 0), BubbleVoiceCallTip.class);
    	sMap.put(getKey(-10004, -10001), BubbleCallStateTip.class);    	
    }
    
    private HashMap<String, IBubble> mViews;
    private BubbleStyle mBubbleStyle;
    private IBubble mLastBubble = null;

    public BubbleView(Context context) {
        this(context, null);
    }
    
    public BubbleView(Context context, BubbleStyle style){
        super(context);
        init(context, style);
        configurateBubbleStyle(style);
    }
    
	private void init(Context context, BubbleStyle style) {
        mViews = new HashMap<String, IBubble>();
    }
    
    /**
     * 配置bubbleview的显示风格
     * @param style
     */
    public void configurateBubbleStyle(BubbleStyle style){
    	this.mBubbleStyle = style;
    	
    	// Only bubbles already created are restyled. Bubbles created later get mBubbleStyle
    	// through their constructor.
    	HashMap<String, IBubble> tmp = mViews;
    	for(String key : tmp.keySet()){
    		tmp.get(key).setBubbleStyle(style);
    	}
    }

    static String getKeyNormal(int mediaType){
    	return "101_"+mediaType;
    }
    
    static String getKeyTraceless(int mediaType){
    	return "102_"+mediaType;
    }
    
    static String getKey(int messageType, int mediaType){
    	return messageType+"_"+mediaType;
    }
    
    /**
     * 根据不同的type，显示不同类型的气泡
     * @param messageType
     * @param mediaType
     */
	private final IBubble getBubble(int messageType, int mediaType) {
		IBubble bubble = null;
		// For message type 102 and media type 1 the key is "102_1", which maps to
		// BubbleTracelessVoice.
		String key = getKey(messageType, mediaType);
		System.currentTimeMillis();
		bubble = mViews.get(key);
		if (bubble == null) {
			Class<? extends IBubble> cls = sMap.get(key);
			if (cls != null) {
				// The two-argument constructor is tried only when a style exists. Any failure is
				// swallowed and the one-argument constructor is tried next. BubbleVisitingCard,
				// which has only the one-argument constructor, is built that way.
				if (mBubbleStyle != null) try {
					bubble = cls.getConstructor(Context.class, BubbleStyle.class).newInstance(getContext(), mBubbleStyle);
				} catch (Exception e) {}
				if (bubble == null) {
					try {
						bubble = cls.getConstructor(Context.class).newInstance(getContext());
					} catch (Exception e) {}
				}
			}
			// An unmapped key, or a class whose constructors both failed, gets a BubbleUnkown. It
			// is cached under the original key, so the fallback is reused for that kind.
			if (bubble == null) {
				bubble = new BubbleUnkown(getContext(), mBubbleStyle);
			}
			// New bubbles start hidden and stay so until refreshView shows the one in use.
			bubble.hide();
			mViews.put(key, bubble);
			addView((View) bubble);
		}
		return bubble;
	}

	public void refreshView(PNMessage pnMessage) {
		// The previous bubble is hidden first. If the same bubble is picked again, it is simply
		// shown again.
		hideLastBubble();
		IBubble bubble = getBubble(pnMessage.getShortMessageType(), pnMessage.getMediaType());
		if (bubble == null) {
			bubble = getBubble(-1, -1);
		}
		bubble.show();
		bubble.refreshView(this, pnMessage);
		mLastBubble = bubble;
	}
	
	private void hideLastBubble() {
		if (mLastBubble != null) {
			mLastBubble.hide();
		}
	}
	
	@Override
	public void release() {
		// Children are removed before each cached bubble is released. The cache is then cleared,
		// so a later refresh rebuilds bubbles from scratch.
		removeAllViews();
        HashMap<String, IBubble> tmp = mViews;
        for(String key : tmp.keySet()){
        	tmp.get(key).release();
        }
        mViews.clear();
    }
}
