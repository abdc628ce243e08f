/*
 * Names integer identifiers for raw resources as compile-time constants whose values rise with the
 * names' alphabetical order, from area_info at 2131034112 to unicode_to_hanyu_pinyin at
 * 2131034118.
 */
package cn.talnerex.fengwo.Activity;

public final class RawResIds {

	public static final int countryrules = 2131034113;
	public static final int emoji = 2131034114;
	public static final int area_info = 2131034112;
	public static final int ring_hei_xio = 2131034115;
	public static final int ring_interrupt = 2131034116;
    public static final int unicode_to_hanyu_pinyin = 2131034118;
    
    public static final int ring_sun = 2131034117;
}
