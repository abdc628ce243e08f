/*
 * Holds integer IDs for array resources, one constant per name, among them channel, menu, days and
 * weeks arrays.
 */
package cn.talnerex.fengwo.Activity;

public final class ArrayRes
{
  /**
   * Constants are sorted by name, not value; the twenty values fill one run with no gaps, from
   * days, the lowest, to weeks2, the highest, and the five channel_ IDs sit together in it.
   */
  public static final int channel_group_ids = 2131099662;
  public static final int channel_icons = 2131099665;
  public static final int channel_ids = 2131099661;
  public static final int channel_names = 2131099663;
  public static final int channel_tips = 2131099664;
  public static final int constellation = 2131099650;
  public static final int days = 2131099648;
  public static final int menu_blacklist = 2131099656;
  public static final int menu_comment = 2131099658;
  public static final int menu_delete = 2131099655;
  public static final int menu_detail_friend = 2131099651;
  public static final int menu_my_publish = 2131099659;
  public static final int menu_my_publish_2 = 2131099660;
  public static final int menu_pic_preview = 2131099657;
  public static final int menu_report = 2131099652;
  public static final int menu_report_2 = 2131099653;
  public static final int menu_report_3 = 2131099654;
  public static final int menu_select_image = 2131099666;
  public static final int weeks = 2131099649;
  public static final int weeks2 = 2131099667;
}
