/*
 * Avatar row on the profile screen with two tap targets: tapping the row asks the activity to pick
 * a new avatar, and tapping the avatar image opens a full preview.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.Context;

import cn.talnerex.fengwo.Activity.setting.item.AvatarSettingItem;
import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.utils.StringUtils;

/**
 * Avatar preview setting item
 */
class AvatarPreviewItem extends AvatarSettingItem {

    private final PersonalProfileAct activity;

    AvatarPreviewItem(PersonalProfileAct activity, int iconRes) {
        super(iconRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        activity.pickAvatar();
    }

    @Override
    public void onAvatarClick(Context context) {
        String url = activity.avatarUrl;
        // With no remote URL, the preview is built from the signed-in user's locally stored avatar
        // directory and passes the detail's token along; otherwise the preview loads from the URL.
        if (StringUtils.isBlank(url)) {
            String dirName = SdCardManager.getAvatarPath(AccountManager.getInstance().getUserInfo().getUserId());
            AvatarPreViewAct.start(activity, AccountManager.getInstance().getUserInfo().getUserId(), avatarImage, dirName, activity.userDetail.getToken());
        } else {
            AvatarPreViewAct.start(activity, avatarImage, url);
        }
    }
}
