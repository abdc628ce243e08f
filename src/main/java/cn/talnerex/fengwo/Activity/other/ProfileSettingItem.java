/*
 * Five settings rows, each pairing a level from 1 to 5 with a title string id and an icon drawable
 * id.
 */
package cn.talnerex.fengwo.Activity.other;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;

enum ProfileSettingItem {
    LEVEL1(1, StringResourceIds.yin_si_mo_shi, DrawableIds.ic_privacy),
    LEVEL2(2, StringResourceIds.xiang_xi_zi_liao, DrawableIds.ic_contact),
    LEVEL3(3, StringResourceIds.jia_wei_hao_you, DrawableIds.ic_add_friend),
    LEVEL4(4, StringResourceIds.deng_lu_shi_jian, DrawableIds.ic_time_w),
    LEVEL5(5, StringResourceIds.xiao_xi_zhuang_tai, DrawableIds.ic_msg_w);

    /**
     * level equals ordinal() + 1 for each constant, so declaration order and level match.
     */
    final int level;
    final int title;
    final int icon;

    private ProfileSettingItem(final int level, final int title, final int icon) {
        this.level = level;
        this.title = title;
        this.icon = icon;
    }
}
