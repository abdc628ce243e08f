/*
 * Holds integer IDs for attributes, one constant per name. Constants are sorted by name, but the
 * values form one gapless run of 75 IDs from simpleAsyncImageViewStyle, the lowest, to animation,
 * the highest, and names with a shared prefix mostly sit together in that run.
 */
package cn.talnerex.fengwo.Activity;

public final class AttrIds
{
  /**
   * Highest value of the run, one above rotatable, though it sorts first here.
   */
  public static final int animation = 2130772042;
  /**
   * barColor through contourSize, with rimColor, rimWidth, spinSpeed, delayMillis, circleColor,
   * radius, barWidth and barLength between, take 2130771995 to 2130772005.
   */
  public static final int barColor = 2130771995;
  public static final int barLength = 2130772003;
  public static final int barWidth = 2130772002;
  public static final int behindOffset = 2130772017;
  public static final int behindScrollScale = 2130772019;
  public static final int behindWidth = 2130772018;
  public static final int circleColor = 2130772000;
  public static final int contourColor = 2130772004;
  public static final int contourSize = 2130772005;
  /**
   * The five crop_ IDs run consecutively from crop_width to crop_outside_background, right after
   * mask_background.
   */
  public static final int crop_cross_image = 2130772040;
  public static final int crop_height = 2130772037;
  public static final int crop_mask_image = 2130772038;
  public static final int crop_outside_background = 2130772039;
  public static final int crop_width = 2130772036;
  public static final int delayMillis = 2130771999;
  public static final int drawSelectorOnTop = 2130771970;
  public static final int draw_header_layout = 2130772011;
  public static final int draw_height = 2130772012;
  public static final int drawable = 2130772029;
  public static final int drawablePadding = 2130772030;
  public static final int fadeDegree = 2130772025;
  public static final int fadeEnabled = 2130772024;
  public static final int icon = 2130772006;
  /**
   * iconButtonStyle sits near the bottom of the run, apart from icon, iconPadding and iconGravity,
   * which are consecutive.
   */
  public static final int iconButtonStyle = 2130771969;
  public static final int iconGravity = 2130772008;
  public static final int iconPadding = 2130772007;
  public static final int itemMargin = 2130771972;
  public static final int mask_background = 2130772035;
  public static final int max_draw_length = 2130772013;
  public static final int mode = 2130772014;
  public static final int numColumns = 2130771971;
  /**
   * All 19 ptr IDs fill 2130771973 to 2130771991, in an order unlike the names:
   * ptrRefreshableViewBackground is lowest, ptrDrawableBottom highest.
   */
  public static final int ptrAdapterViewBackground = 2130771989;
  public static final int ptrAnimationStyle = 2130771985;
  public static final int ptrDrawable = 2130771979;
  public static final int ptrDrawableBottom = 2130771991;
  public static final int ptrDrawableEnd = 2130771981;
  public static final int ptrDrawableStart = 2130771980;
  public static final int ptrDrawableTop = 2130771990;
  public static final int ptrHeaderBackground = 2130771974;
  public static final int ptrHeaderSubTextColor = 2130771976;
  public static final int ptrHeaderTextAppearance = 2130771983;
  public static final int ptrHeaderTextColor = 2130771975;
  public static final int ptrListViewExtrasEnabled = 2130771987;
  public static final int ptrMode = 2130771977;
  public static final int ptrOverScroll = 2130771982;
  public static final int ptrRefreshableViewBackground = 2130771973;
  public static final int ptrRotateDrawableWhilePulling = 2130771988;
  public static final int ptrScrollingWhileRefreshingEnabled = 2130771986;
  public static final int ptrShowIndicator = 2130771978;
  public static final int ptrSubHeaderTextAppearance = 2130771984;
  public static final int radius = 2130772001;
  public static final int rimColor = 2130771996;
  public static final int rimWidth = 2130771997;
  public static final int rotatable = 2130772041;
  public static final int selectorDrawable = 2130772027;
  public static final int selectorEnabled = 2130772026;
  public static final int shadowDrawable = 2130772022;
  public static final int shadowWidth = 2130772023;
  public static final int simpleAsyncImageViewStyle = 2130771968;
  public static final int slidable = 2130772010;
  public static final int spacing = 2130772028;
  public static final int spinSpeed = 2130771998;
  /**
   * text, textColor and textSize take the three values right after the ptr block.
   */
  public static final int text = 2130771992;
  public static final int textColor = 2130771993;
  public static final int textSize = 2130771994;
  public static final int top_bar_layout = 2130772009;
  public static final int touchModeAbove = 2130772020;
  public static final int touchModeBehind = 2130772021;
  /**
   * viewAbove and viewBehind open a consecutive run up to 2130772021 that also holds behindOffset,
   * behindWidth, behindScrollScale, touchModeAbove and touchModeBehind.
   */
  public static final int viewAbove = 2130772015;
  public static final int viewBehind = 2130772016;
  /**
   * The four window_ IDs rise in the order width, height, src, background.
   */
  public static final int window_background = 2130772034;
  public static final int window_height = 2130772032;
  public static final int window_src = 2130772033;
  public static final int window_width = 2130772031;
}
