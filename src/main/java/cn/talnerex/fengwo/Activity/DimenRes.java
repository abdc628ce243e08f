/*
 * Holds integer IDs for dimension resources, one constant per name. Constants are sorted by name,
 * but the values form one gapless run of 54 IDs from indicator_right_padding, the lowest, to
 * settings_text_size_2, the highest, so the two orders differ.
 */
package cn.talnerex.fengwo.Activity;

public final class DimenRes
{
  /**
   * The four album_list_ IDs are consecutive in the order margin, item_space, icon_margin,
   * icon_space.
   */
  public static final int album_list_icon_margin = 2131296301;
  public static final int album_list_icon_space = 2131296302;
  public static final int album_list_item_space = 2131296300;
  public static final int album_list_margin = 2131296299;
  public static final int all_clear_msg = 2131296285;
  public static final int avater_corners_radius = 2131296264;
  public static final int bottom_button_height = 2131296287;
  public static final int charm_ratingbar_height = 2131296303;
  public static final int contact_name_font_size = 2131296286;
  /**
   * Far from contact_name_font_size in value: 2131296308 against 2131296286.
   */
  public static final int contact_vertical_margin = 2131296308;
  public static final int corners_radius = 2131296263;
  public static final int find_detail_description_top_margin = 2131296297;
  public static final int find_item_description_text_size = 2131296280;
  public static final int find_item_margin = 2131296278;
  public static final int find_list_divider_height = 2131296298;
  public static final int guide_box_height = 2131296284;
  public static final int header_footer_left_right_padding = 2131296259;
  public static final int header_footer_top_bottom_padding = 2131296260;
  /**
   * The three indicator_ IDs open the run, starting with indicator_right_padding, then
   * corner_radius and internal_padding.
   */
  public static final int indicator_corner_radius = 2131296257;
  public static final int indicator_internal_padding = 2131296258;
  public static final int indicator_right_padding = 2131296256;
  /**
   * The five input_box_ IDs run consecutively from all_height to face_selection_width.
   */
  public static final int input_box_all_height = 2131296265;
  public static final int input_box_extra_button_height = 2131296267;
  public static final int input_box_face_selection_height = 2131296268;
  public static final int input_box_face_selection_width = 2131296269;
  public static final int input_box_height = 2131296266;
  public static final int logo_margin_top = 2131296290;
  /**
   * The three max_crop_window_ IDs are consecutive, min_margin lowest, then width and height.
   */
  public static final int max_crop_window_height = 2131296296;
  public static final int max_crop_window_min_margin = 2131296294;
  public static final int max_crop_window_width = 2131296295;
  public static final int message_image_max = 2131296291;
  public static final int more_user_avatar_size = 2131296307;
  public static final int more_user_item_height = 2131296306;
  public static final int phonenest_assist_text_size = 2131296279;
  public static final int phonenest_title_height = 2131296270;
  public static final int resent_sex_padding_bottom = 2131296305;
  public static final int resent_sex_padding_left = 2131296304;
  /**
   * Other settings_ IDs run consecutively from item_height up to this one; settings_text_size_2
   * instead holds the top of the run.
   */
  public static final int settings_hint_text_size = 2131296277;
  public static final int settings_horizontal_margin = 2131296273;
  public static final int settings_horizontal_space = 2131296274;
  public static final int settings_item_height = 2131296272;
  public static final int settings_text_size = 2131296276;
  public static final int settings_text_size_2 = 2131296309;
  public static final int settings_vertical_space = 2131296275;
  public static final int share_option_height = 2131296293;
  public static final int sys_header_height = 2131296283;
  public static final int sys_header_width = 2131296282;
  public static final int sys_item_height = 2131296281;
  public static final int tab_publish_width = 2131296292;
  public static final int title_bar_height = 2131296261;
  public static final int title_bar_title_text_size = 2131296262;
  public static final int title_button_margin = 2131296271;
  /**
   * wen_zi_tishi_bottom is one above wen_zi_tishi_top in value, the reverse of the order here.
   */
  public static final int wen_zi_tishi_bottom = 2131296289;
  public static final int wen_zi_tishi_top = 2131296288;
}
