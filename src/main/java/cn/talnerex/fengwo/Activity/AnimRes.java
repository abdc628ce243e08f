/*
 * Holds integer IDs for animation resources, one constant per name, for lookups by ID.
 */
package cn.talnerex.fengwo.Activity;

public final class AnimRes
{
  /**
   * The fourteen values are consecutive and rise in the same alphabetical order as the names
   * listed here, from fade_in_anim to slide_up_anim.
   */
  public static final int fade_in_anim = 2130968576;
  public static final int fade_in_avatar = 2130968577;
  public static final int fade_out_anim = 2130968578;
  public static final int fade_out_avatar = 2130968579;
  public static final int find_detail_image = 2130968580;
  public static final int magnification_in = 2130968581;
  public static final int slide_down_anim = 2130968582;
  public static final int slide_in_bottom = 2130968583;
  public static final int slide_in_from_bottom = 2130968584;
  public static final int slide_in_from_top = 2130968585;
  public static final int slide_out_bottom = 2130968586;
  public static final int slide_out_to_bottom = 2130968587;
  public static final int slide_out_to_top = 2130968588;
  public static final int slide_up_anim = 2130968589;
}
