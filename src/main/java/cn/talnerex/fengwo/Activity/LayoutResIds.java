/*
 * Gives integer identifiers for layout resources fixed names, as public static final int fields,
 * so callers can refer to a layout by name instead of a bare number. Each field is set from an int
 * literal, which makes it a Java compile-time constant. Its value is copied into every class that
 * uses it when that class compiles, and it can serve as a switch case label. There are no methods
 * and no instance state; the final class only groups the names and cannot be subclassed to add
 * more.
 */
package cn.talnerex.fengwo.Activity;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an object made with it
 * holds nothing, since every member is static, and all access goes through the class name.
 */
public final class LayoutResIds {
	
	/**
	 * Because the value is inlined into callers, classes already compiled against an old number
	 * keep using it until they are rebuilt; a partial rebuild can leave two parts of the program
	 * disagreeing about which layout an id means.
	 */
	public static final int sys_header = 2130903142;
	/**
	 * sys_header is 2130903142 and sys_header_and_listview 2130903143: names sharing a prefix get
	 * neighbouring numbers, so a hand-typed number that is off by one silently selects the other
	 * layout, which is why callers should use the constants.
	 */
	public static final int sys_header_and_listview = 2130903143;
	public static final int activity_unbind_account = 2130903109;
	public static final int activity_cut_pic = 2130903053;
	/**
	 * view_selected_image (2130903228) sits one above view_select_image_item (2130903227), which
	 * is declared much lower; closeness in value follows closeness in spelling, not closeness in
	 * this listing.
	 */
	public static final int view_selected_image = 2130903228;
	public static final int activity_share_option = 2130903099;
	public static final int view_share_option = 2130903230;
	public static final int activity_publish = 2130903093;
	/**
	 * Values follow the alphabetical order of the names, not the order of declaration:
	 * pull_to_refresh_header_horizontal, declared further down, is 2130903137 and this one is
	 * 2130903138, so moving or regrouping field lines in this class changes no value.
	 */
	public static final int pull_to_refresh_header_vertical = 2130903138;
	public static final int activity_phone_assistant = 2130903088;
    public static final int activity_mine_signature = 2130903084;
    public static final int bpush_download_progress = 2130903117;
    public static final int dialog_new_version = 2130903121;
    public static final int activity_fragment = 2130903060;
    public static final int sys_entry_background = 2130903141;
    public static final int guide_entry_publish = 2130903128;
    public static final int guide_my_space = 2130903131;
    public static final int view_msg_notes_header = 2130903210;
    public static final int view_my_space_header = 2130903214;
    public static final int slidingmenumain = 2130903140;
    public static final int view_menu_text_item = 2130903196;
    public static final int view_space_album_item = 2130903233;
    public static final int view_space_album_subitem = 2130903234;
    public static final int view_my_publish_item = 2130903213;
    public static final int my_publish_profile_item = 2130903133;
    public static final int activity_about_phone_nest = 2130903041;
    public static final int activity_phonenet_assist = 2130903090;
    public static final int activity_mine_agreement = 2130903074;
    public static final int activity_mine_feedback = 2130903078;
    public static final int bpush_media_list = 2130903118;
    public static final int bpush_media_list_item = 2130903119;
    public static final int activity_mine_blacklist = 2130903075;
    public static final int view_blacklist_list_item = 2130903154;
    public static final int view_first_show_message_order_by_guide = 2130903183;
    public static final int view_first_intimacy_tip = 2130903182;
    public static final int guide_find_detail = 2130903129;
    public static final int guide_find_detail_comment = 2130903130;
    public static final int activity_sms_over_length_text_detail = 2130903100;
    public static final int activity_invite_third_account = 2130903067;
    public static final int view_find_item_new = 2130903179;
    public static final int fragment_user_detail = 2130903122;
    public static final int activity_complete_user_detail = 2130903050;
    public static final int activity_picture_previewer = 2130903091;
    public static final int view_picture_perviewer_item = 2130903219;
    public static final int activity_publish_entry = 2130903094;
    public static final int activity_mine_setting = 2130903083;
    public static final int activity_unbind_phone = 2130903110;
    public static final int view_crop_hint = 2130903172;
    public static final int crop_mask = 2130903120;
    public static final int view_user_info = 2130903239;
    public static final int view_mine_setting_item = 2130903207;
    public static final int view_mine_bubble_style_item = 2130903204;
    public static final int activity_mine_account = 2130903073;
    public static final int activity_mine_set_bubble = 2130903080;
    public static final int view_ad_online_users = 2130903145;
    public static final int view_share_sina = 2130903231;
    public static final int view_tiltle_voice_call = 2130903237;
    public static final int activity_voice_chat = 2130903115;
    public static final int view_tip_dialog = 2130903238;
    public static final int activity_view_pager = 2130903113;
    public static final int view_find_list_item = 2130903180;
    /**
     * guide_1 to guide_4 hold the consecutive values 2130903124 to 2130903127, so guide_1 + 3
     * currently equals guide_4. The class promises no such spacing, so code that steps through the
     * guides should list the four constants rather than add an offset to the first.
     */
    public static final int guide_1 = 2130903124;
    public static final int guide_2 = 2130903125;
    public static final int guide_3 = 2130903126;
    public static final int guide_4 = 2130903127;
    public static final int view_publish_shake_item = 2130903224;
    public static final int activity_friend_find = 2130903062;
    public static final int view_tabhost_btn = 2130903235;
    public static final int view_friend_list_view_item = 2130903186;
    public static final int activity_friend = 2130903061;
    public static final int view_publish_channel = 2130903223;
    public static final int pull_to_refresh_header_horizontal = 2130903137;
    public static final int fragment_view_channel = 2130903123;
    /**
     * act_camera, at 2130903040, is the smallest value in the class and view_whispering_item, at
     * 2130903240, the largest: a span of 200 across the 201 fields declared here.
     */
    public static final int act_camera = 2130903040;
    public static final int activity_my_publish = 2130903086;
    public static final int activity_new_friends = 2130903087;
    public static final int activity_report = 2130903098;
    public static final int view_new_friends = 2130903216;
    public static final int view_resent_online_screen = 2130903226;
    public static final int activity_video_preview = 2130903112;
    public static final int activity_webview_browser = 2130903116;
    public static final int activity_image_voice_detail = 2130903066;
    public static final int view_show_image = 2130903232;
    public static final int view_resent_online_item = 2130903225;
    public static final int activity_avatar_preview = 2130903044;
    public static final int activity_third_account_friends = 2130903104;
    public static final int activity_blacklist = 2130903049;
    public static final int activity_phone_contacts = 2130903089;
    public static final int view_contacts_list_item = 2130903171;
    public static final int view_friends_list = 2130903188;
    public static final int activity_face_download = 2130903056;
    public static final int view_background_down = 2130903153;
    /**
     * activity_base, activity_base_bg_down, activity_base_bg_select and activity_base_task
     * (declared further down) take 2130903045 to 2130903048 in name order; a field's numeric
     * neighbours are its alphabetical neighbours, which may sit anywhere in this listing.
     */
    public static final int activity_base = 2130903045;
    public static final int activity_base_bg_down = 2130903046;
    public static final int activity_base_bg_select = 2130903047;
    public static final int activity_tab_host = 2130903102;
    public static final int activity_find_recent_online = 2130903059;
    public static final int view_list_item_date = 2130903195;
    public static final int activity_find = 2130903057;
    public static final int view_find_comment_empty_view = 2130903176;
    public static final int activity_publish_private_talk = 2130903095;
    public static final int view_select_image_item = 2130903227;
    public static final int guide_publish_private_talk = 2130903132;
    public static final int activity_main = 2130903069;
    public static final int view_ad_private_album = 2130903146;
    public static final int activity_verify = 2130903111;
    public static final int view_bubble_voice = 2130903167;
    public static final int open_camera = 2130903135;
    public static final int activity_contry_code_select = 2130903051;
    public static final int view_auto_delete_edit_text = 2130903152;
    public static final int view_find_detail_comment_item = 2130903178;
    public static final int view_face_list_item = 2130903175;
    public static final int activity_switch_account = 2130903101;
    public static final int activity_honey_detail = 2130903064;
    public static final int view_honey_detail_item = 2130903189;
    public static final int activity_album_list = 2130903043;
    public static final int view_album_list_item = 2130903149;
    public static final int activity_find_detail = 2130903058;
    public static final int view_find_detail = 2130903177;
    public static final int activity_ecrypted_letter_password = 2130903055;
    public static final int view_press_recorder_layout = 2130903220;
    public static final int activity_topic_find = 2130903105;
    public static final int activity_mine_edit_password = 2130903076;
    public static final int activity_traceless_pic_detail = 2130903107;
    public static final int activity_public_account_msg_detail = 2130903092;
    public static final int view_public_account_msg_layout = 2130903222;
    public static final int view_limits = 2130903194;
    public static final int activity_crop = 2130903052;
    public static final int view_album_detail_others_bottom = 2130903147;
    public static final int activity_mine_edit_profile = 2130903077;
    public static final int view_mine_profile_avatar = 2130903206;
    public static final int view_mine_complex_button = 2130903205;
    public static final int view_shake_big_image = 2130903229;
    public static final int view_bubble_text = 2130903162;
    public static final int activity_mine_set_ringtone = 2130903082;
    public static final int view_myzoom_loading = 2130903215;
    public static final int activity_mine_profile = 2130903079;
    /**
     * view_image_grid, view_image_grid_item, view_images_list and view_images_list_item take
     * 2130903190 to 2130903193 in that order, each item layout one above the container it is named
     * after.
     */
    public static final int view_image_grid = 2130903190;
    public static final int view_image_grid_item = 2130903191;
    public static final int activity_image_album = 2130903065;
    public static final int view_images_list = 2130903192;
    public static final int view_images_list_item = 2130903193;
    public static final int view_message_select_order = 2130903203;
	/**
	 * view_default_face (2130903173) lies just below view_default_face_grid_view (2130903174),
	 * which is declared further down. If two fields ever shared a value, a switch that used both
	 * as case labels would stop compiling with a duplicate label.
	 */
	public static final int view_default_face = 2130903173;
	public static final int view_friend_list_footer = 2130903184;
	public static final int view_friend_list_header = 2130903185;
    public static final int activity_album_detail = 2130903042;
    public static final int activity_base_task = 2130903048;
    public static final int activity_ecrypted_letter_examine = 2130903054;
    public static final int activity_git_preview = 2130903063;
    public static final int activity_login = 2130903068;
    public static final int activity_message = 2130903070;
    public static final int activity_message_detail_base = 2130903071;
    public static final int activity_mine = 2130903072;
    public static final int activity_mine_set_msg = 2130903081;
    public static final int activity_my_honey = 2130903085;
    public static final int activity_register = 2130903096;
    public static final int activity_remark_edit = 2130903097;
    public static final int activity_test = 2130903103;
    public static final int activity_traceless_detail_message = 2130903106;
    public static final int activity_traceless_voice_detail = 2130903108;
    public static final int activity_voice_call_detail = 2130903114;
    public static final int notification_custom_builder = 2130903134;
    public static final int popup_intimacy_not_enough = 2130903136;
    public static final int select_country_item = 2130903139;
    public static final int sys_list_view = 2130903144;
    public static final int view_album_header = 2130903148;
    public static final int view_album_mine_adapter = 2130903150;
    public static final int view_album_others_detail_adapter = 2130903151;
    /**
     * The view_bubble_ fields run from 2130903155 here to 2130903168 for view_bubble_voice_call.
     * view_bubble_text (2130903162) and view_bubble_voice (2130903167), declared higher up, fill
     * the gaps at their alphabetical places, so the fourteen bubble layouts form one unbroken
     * block.
     */
    public static final int view_bubble_base = 2130903155;
    public static final int view_bubble_call_state_tip = 2130903156;
    public static final int view_bubble_dynamic_emo = 2130903157;
    public static final int view_bubble_ecrypted_text = 2130903158;
    public static final int view_bubble_hint = 2130903159;
    public static final int view_bubble_image = 2130903160;
    public static final int view_bubble_location = 2130903161;
    public static final int view_bubble_thumb = 2130903163;
    public static final int view_bubble_topic = 2130903164;
    public static final int view_bubble_traceless_base = 2130903165;
    public static final int view_bubble_visiting_card = 2130903166;
    public static final int view_bubble_voice_call = 2130903168;
    public static final int view_channel_item = 2130903169;
    public static final int view_channel_item_single_contain = 2130903170;
    public static final int view_default_face_grid_view = 2130903174;
    public static final int view_first_chat_tip = 2130903181;
    public static final int view_friends_add_itme = 2130903187;
    /**
     * view_message_detail_item through view_message_item are 2130903197 to 2130903202;
     * view_message_select_order, declared near the top, follows them at 2130903203, again placed
     * by spelling rather than by position.
     */
    public static final int view_message_detail_item = 2130903197;
    public static final int view_message_input_box = 2130903198;
    public static final int view_message_input_box_function = 2130903199;
    public static final int view_message_input_face = 2130903200;
    public static final int view_message_input_normal = 2130903201;
    public static final int view_message_item = 2130903202;
    public static final int view_mine_toggle_item = 2130903208;
    public static final int view_msg_detail_header = 2130903209;
    public static final int view_multi_choice_gallery_item = 2130903211;
    public static final int view_multi_gallery_folder_item = 2130903212;
    public static final int view_notification_download = 2130903217;
    public static final int view_one_intimacy_call_tip = 2130903218;
    public static final int view_public_account_msg_item = 2130903221;
    public static final int view_test_traceless = 2130903236;
    /**
     * view_whispering_item ends both the listing and the number range at 2130903240; any field
     * added later needs a value that no other field here uses, or a switch naming both fields
     * fails to compile.
     */
    public static final int view_whispering_item = 2130903240;
}
