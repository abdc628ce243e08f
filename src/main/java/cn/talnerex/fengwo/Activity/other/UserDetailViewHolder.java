package cn.talnerex.fengwo.Activity.other;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

/**
 * Holds the detail screen's views together with the activity that owns them.
 */
final class UserDetailViewHolder {
  UserDetailViewHolder(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }

  TextView nameText, infoText;
  ImageView icon;
  TextView statusText, actionText, extraText;
  SimpleAsyncImageView avatar;
  final UserDetailAct userDetailAct;
}
