/*
 * Each constant pairs a media type with a drawable id and a string resource id, and getKey
 * combines all three into one string.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;

/**
 *	私信额外功能图标类
 */
public enum EMsgExtraFunctions {

	CALL(-10001, DrawableIds.img_call_selector, StringResourceIds.mian_fei_tong_hua),
    PHOTO(2, DrawableIds.img_camera_selector, StringResourceIds.pai_she_zhao_pian),
    ALBUM(2, DrawableIds.img_picture_selector, StringResourceIds.xiang_ce),
    VOICE(1, DrawableIds.img_voice_selector, StringResourceIds.yu_yin),
    /**
     * VIDEO through WHISPER all share type 2 and DrawableIds.icon, so their keys differ only by
     * text id.
     */
    VIDEO(2, DrawableIds.icon, StringResourceIds.shi_pin),
    CARD(2, DrawableIds.icon, StringResourceIds.ming_pian),
    LOCATION(2, DrawableIds.icon, StringResourceIds.wei_zhi),
    GIF(2, DrawableIds.icon, StringResourceIds.gif),
    WHISPER(2, DrawableIds.icon, StringResourceIds.mi_xin);

    private int mediaType;
	private int iconId;
	private int textId;
	
	private EMsgExtraFunctions(int _type, int _iconId, int _textId) {
		this.mediaType = _type;
		this.textId = _textId;
		this.iconId = _iconId;
	}
	
	public int getIconId() {
		return iconId;
	}
	
	public int getTextId() {
		return textId;
	}

	/**
	 * 采用type-textId-iconId的组合作为key
	 */
	public String getKey() {
		// For example, type 1, text id 23 and icon id 4 give "1-23-4". The dashes keep that key
		// apart from type 12 with text id 3, which gives "12-3-4".
		return mediaType + "-" + textId + "-" + iconId;
	}
}
