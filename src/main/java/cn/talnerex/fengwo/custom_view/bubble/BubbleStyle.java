/*
 * Maps a style index from 0 to 3 to a set of bubble backgrounds and text colors, read from
 * parallel tables at that index. The chosen index is stored in user settings under
 * SDKEY_BUBBLE_STYLE. getCurrentBubbleStyle reads it back and falls back to style 0 when the
 * stored value is out of range. Storing a style and broadcasting the change are separate calls:
 * setStyle does not call notifyStyleChanged.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.graphics.Color;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.SettingsManager;

/**
 * 聊天气泡样式
 */
public final class BubbleStyle implements Cloneable{
	public static final int STYLE_1 = 0;
	public static final int STYLE_2 = 1;
	public static final int STYLE_3 = 2;
	public static final int STYLE_4 = 3;

    public static final int DEFAULT_STYLE = STYLE_1;
	
	/**
	 * All four tables have four entries and share the same index. The bounds checks use this
	 * table's length, so the other tables must stay at least as long.
	 */
	private static final int[] STYLE_RECEIVER_BACKGROUNDS = 
		new int[] {DrawableIds.sms_bubble_selector_receiver_style_blue,
				DrawableIds.sms_bubble_selector_receiver_style_green,
                DrawableIds.sms_bubble_selector_receiver_style_pink,
                DrawableIds.sms_bubble_selector_receiver_style_yellow
	};
    /**
     * Indexes 0 and 2 share the same sender selector.
     */
    private static final int[] STYLE_SENDER_BACKGROUNDS =
            new int[] {DrawableIds.sms_bubble_selector_sender_style2,
                    DrawableIds.sms_bubble_selector_sender_style1,
                    DrawableIds.sms_bubble_selector_sender_style2,
                    DrawableIds.sms_bubble_selector_sender_style3
            };

    private static final int[] STYLE_RECEIVER_TEXT_COLORS = 
		new int[] {Color.WHITE,
    		Color.WHITE,
            Color.WHITE,
            Color.WHITE,
	};
    private static final int[] STYLE_SENDER_TEXT_COLORS =
            new int[] {0xFF222222,
                    0xFF222222,
                    0xFF222222,
                    0xFF222222
            };
	
	private static final int[] PREVIEWS = new int[] {
		DrawableIds.sms_bubble_style_preview_blue,
		DrawableIds.sms_bubble_style_preview_green,
		DrawableIds.sms_bubble_style_preview_pink,
		DrawableIds.sms_bubble_style_preview_yellow
	};
	
	/**
	 * The fields are plain ints, so a clone is fully independent of its source.
	 */
	public int receiverBackgroundResId;
    public int senderBackgroundResId;
	public int receiverTextColor;
    public int senderTextColor;

	/**
	 * Because the class implements Cloneable, Object.clone does not throw here, and the result is
	 * a copy of the four int fields.
	 */
	@Override
	protected BubbleStyle clone() {
		BubbleStyle b = null;
		try {
			b = (BubbleStyle) super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return b;
	}

	private BubbleStyle() {} 
	
	public static BubbleStyle getBubbleStyle(int style) {
		// Valid indexes are 0 to 3. For example, style 2 yields the pink receiver selector,
		// sender_style2, white receiver text and 0xFF222222 sender text, while 4 or -1 throws
		// StyleNotFoundException.
		if (style >= STYLE_RECEIVER_BACKGROUNDS.length || style < 0) {
            throw new StyleNotFoundException("Not found style:" + style);
		}

        BubbleStyle bubbleStyle = new BubbleStyle();
        bubbleStyle.receiverBackgroundResId = STYLE_RECEIVER_BACKGROUNDS[style];
        bubbleStyle.senderBackgroundResId = STYLE_SENDER_BACKGROUNDS[style];
        bubbleStyle.receiverTextColor = STYLE_RECEIVER_TEXT_COLORS[style];
        bubbleStyle.senderTextColor = STYLE_SENDER_TEXT_COLORS[style];
		return bubbleStyle;
	}
	
	public static int getCurrentStyle() {
        int style = SettingsManager.getInstance().getUserStore().getInt("SDKEY_BUBBLE_STYLE", DEFAULT_STYLE);
        return style;
	}
	
	public static BubbleStyle getCurrentBubbleStyle() {
		BubbleStyle bubbleStyle = null;
		try {
			bubbleStyle = BubbleStyle.getBubbleStyle(BubbleStyle.getCurrentStyle());
		} catch (StyleNotFoundException ex) {
			ex.printStackTrace();
			bubbleStyle = BubbleStyle.getBubbleStyle(BubbleStyle.DEFAULT_STYLE);
		}
		return bubbleStyle;
	}
	
	public static void setStyle(int style) {
		// Uses the same range check as getBubbleStyle, so an out-of-range value is never stored.
		if (style >= STYLE_RECEIVER_BACKGROUNDS.length || style < 0) {
			throw new StyleNotFoundException("Not found style:" + style);
		}
        SettingsManager.getInstance().getUserStore().put("SDKEY_BUBBLE_STYLE", Integer.valueOf(style));
	}
	
	/**
	 * 广播通知， 气泡样式发生变化
	 */
	public static void notifyStyleChanged() {
		// Sends only the constant 2041 through HandlerManager; no style value travels with it.
		HandlerManager.getInstance().send(2041);
	}
	
	public static int[] getStyles() {
		return new int[]{STYLE_1, STYLE_2, STYLE_3, STYLE_4};
	}

    public static int[] getPreviewResIds() {
	    // Returns a copy, so callers cannot alter the shared preview table.
	    return PREVIEWS.clone();
	}

	public static class StyleNotFoundException extends RuntimeException {

		private static final long serialVersionUID = 1207321675952768429L;

		@SuppressWarnings("unused")
	    public StyleNotFoundException() { super();}
		
		public StyleNotFoundException(String detailMessage) {
			super(detailMessage);
		}

	}
}
