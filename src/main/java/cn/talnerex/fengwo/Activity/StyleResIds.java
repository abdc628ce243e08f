/*
 * Names integer identifiers for styles and themes as public static final int compile-time
 * constants, which Java copies into calling classes when they compile, so a changed value reaches
 * callers only after they are rebuilt.
 */
package cn.talnerex.fengwo.Activity;

public final class StyleResIds {
	/**
	 * Unlike the layout and raw ids, these values do not follow alphabetical name order:
	 * Simple_Async_Image_View has the lowest, 2131427328, and AppTheme the highest, 2131427366.
	 */
	public static final int settings_item = 2131427350;

	public static final int account_text_hint_style = 2131427352;
	public static final int style_mine_text_hint_style = 2131427338;
	public static final int bind_email_ui_text_style = 2131427351;
	public static final int phonenest_edit_layout = 2131427354;
	public static final int phonenest_edit_tv = 2131427353;
	public static final int channel_item_arrow_icon = 2131427356;
	/**
	 * AppBaseTheme (2131427365) and AppTheme (2131427366) keep their CamelCase names; callers
	 * refer to fields by exact spelling, so renaming one here breaks every reference to it.
	 */
	public static final int AppBaseTheme = 2131427365;
	public static final int AppTheme = 2131427366;
	
	public static final int album_list_item_text = 2131427358;
	public static final int resent_online_screen_but = 2131427360;
	public static final int resent_online_screen_label = 2131427361;
	public static final int ReturnBtn = 2131427348;


	public static final int prompt_dialog_style = 2131427355;
	public static final int CharmRatingBar = 2131427359;
	public static final int ui_settings_item_toggle_btn = 2131427349;
	public static final int style_mine_item_title = 2131427337;
	public static final int style_mine_item_arrow_icon = 2131427335;
	public static final int style_mine_item_new_icon = 2131427336;
	public static final int ProgressDialog = 2131427357;
	public static final int style_share_via_sina = 2131427339;
	public static final int style_tabhost_btn = 2131427334;
	public static final int Widget_ProgressBar_Shake_Small = 2131427332;
	public static final int Widget_ProgressBar_Verify_Small = 2131427333;
	public static final int Widget_ProgressBar_Small = 2131427331;
	public static final int Widget_ProgressBar_Large = 2131427330;
	public static final int Simple_Async_Image_View = 2131427328;
	public static final int Icon_Button = 2131427329;
	public static final int title_button_left = 2131427343;
	public static final int title_image_right = 2131427347;
	public static final int title_image_left = 2131427346;
	public static final int title_image = 2131427345;
	public static final int title_button_right = 2131427344;
	public static final int title_button = 2131427342;
	public static final int title_bar = 2131427340;
	public static final int title_bar_title = 2131427341;
	/**
	 * The three Widget_Holo_ProgressBar values are not ordered as the names suggest: Small is
	 * 2131427362, the plain one 2131427363 and Large 2131427364, so choose by name rather than by
	 * adding offsets.
	 */
	public static final int Widget_Holo_ProgressBar_Small = 2131427362;
	public static final int Widget_Holo_ProgressBar_Large = 2131427364;
	public static final int Widget_Holo_ProgressBar = 2131427363;
}
