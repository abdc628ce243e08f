/*
 * Holds the views of the user detail header: name, age, sex icon, constellation, meet time, level,
 * avatar and two side images, plus the owning screen. Nothing in this class assigns the view
 * fields.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

final class UserDetailViewHolder {
  UserDetailViewHolder(UserDetailAct userDetailAct) {
    this.userDetailAct = userDetailAct;
  }

  TextView nameText, ageText;
  ImageView sexIcon;
  TextView constellationText, meetTimeText, levelText;
  SimpleAsyncImageView avatarView;
  ImageView rightButton, leftIcon;
  final UserDetailAct userDetailAct;
}
