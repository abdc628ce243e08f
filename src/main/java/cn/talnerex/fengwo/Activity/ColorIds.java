package cn.talnerex.fengwo.Activity;

/**
 * Holds integer IDs for color resources, one constant per name; the text after color_ or colors_
 * is only part of the name, not the value. All 54 values form one gapless run, with each color_ ID
 * below every colors_ ID.
 */
public final class ColorIds
{
  /**
   * The 13 colors_ IDs take 2131230761 to 2131230773, the top of the run.
   */
  public static final int colors_000000_ffffff = 2131230761;
  public static final int colors_fce6a5_ffffff = 2131230763;
  /**
   * Several colors_ names join two names that also exist as color_ constants, as here with
   * color_ff007ff6 and color_66007ff6.
   */
  public static final int colors_ff007ff6_66007ff6 = 2131230764;
  public static final int colors_ff604e06_66604e06 = 2131230765;
  public static final int colors_ff606567_ffa5d0e1 = 2131230766;
  public static final int colors_ff606567_ffdfa3a5 = 2131230767;
  public static final int colors_ff626c77_66626c77 = 2131230768;
  public static final int colors_ff686868_ffa8a8a8 = 2131230769;
  public static final int colors_ff9c9c9c_ff333333 = 2131230770;
  public static final int colors_ffa8a8a8_ffff7e34 = 2131230771;
  public static final int colors_ffffffff_66c2aaaa = 2131230772;
  public static final int colors_ffffffff_66ffffff = 2131230773;
  /**
   * color_ IDs take 2131230720 to 2131230760 in an order unlike their names: color_00000000 is
   * lowest and color_FCE6A5 highest.
   */
  public static final int color_00000000 = 2131230720;
  public static final int color_0083ff = 2131230749;
  public static final int color_10000000 = 2131230727;
  public static final int color_26000000 = 2131230751;
  public static final int color_2e2e2e = 2131230748;
  public static final int color_3197e6 = 2131230741;
  public static final int color_33000000 = 2131230756;
  public static final int color_33ffffff = 2131230755;
  public static final int color_4c000000 = 2131230742;
  public static final int color_66000000 = 2131230750;
  public static final int color_66007ff6 = 2131230735;
  public static final int color_66626c77 = 2131230730;
  public static final int color_6bffffff = 2131230743;
  public static final int color_6f000000 = 2131230757;
  public static final int color_858484 = 2131230758;
  public static final int color_8e8e93 = 2131230744;
  /**
   * Only these two names use capitals, and Java identifiers are case-sensitive, so references must
   * match that case.
   */
  public static final int color_F7F7F7 = 2131230759;
  public static final int color_FCE6A5 = 2131230760;
  public static final int color_a0ebebeb = 2131230726;
  public static final int color_a8000000 = 2131230747;
  public static final int color_cc000000 = 2131230752;
  public static final int color_ff000000 = 2131230721;
  public static final int color_ff007ff6 = 2131230734;
  public static final int color_ff2e2e2e = 2131230731;
  public static final int color_ff3a372c = 2131230737;
  public static final int color_ff43aafe = 2131230725;
  public static final int color_ff474438 = 2131230736;
  public static final int color_ff626c77 = 2131230729;
  public static final int color_ff757575 = 2131230745;
  public static final int color_ff8d8d8d = 2131230738;
  public static final int color_ff8e8e8e = 2131230739;
  public static final int color_ff928e8e = 2131230732;
  public static final int color_ffc8c7c7 = 2131230754;
  public static final int color_ffc9c9c9 = 2131230746;
  public static final int color_ffcfcfcf = 2131230733;
  public static final int color_ffd4d4d4 = 2131230740;
  public static final int color_ffe9e9e9 = 2131230723;
  public static final int color_ffebebeb = 2131230724;
  public static final int color_ffffffff = 2131230722;
  public static final int color_fff8ae1f = 2131230753;
  public static final int color_fffd9030 = 2131230728;
  /**
   * Listed last though its value, 2131230762, is second lowest among the colors_ IDs.
   */
  public static final int colors_2e2e2e_0083ff = 2131230762;
}
