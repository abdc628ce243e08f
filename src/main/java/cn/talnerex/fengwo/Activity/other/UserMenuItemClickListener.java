/*
 * Maps a tap on the user menu to an action and then hides the menu. Because the shown list depends
 * on state, the tapped position is first shifted onto one full layout: 0 edits the remark, 1
 * deletes the friend, 2 blacklists and 3 reports.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;
import android.widget.AdapterView;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.friends.RemarkEditAct;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ServiceClient;

class UserMenuItemClickListener implements AdapterView.OnItemClickListener {
  final UserDetailAct userDetailAct;
  final boolean fromSearch;

  UserMenuItemClickListener(UserDetailAct userDetailAct, boolean fromSearch) {
    this.userDetailAct = userDetailAct;
    this.fromSearch = fromSearch;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // map the shown position onto the full list of menu actions
    if (userDetailAct.inBlacklist) {
      // For a blacklisted user, position 1 becomes 3 and opens the report screen. Any other
      // position, e.g. 0, sends a user operation and shows the que_xiao_zhong progress dialog. It
      // is then set to -1 so that the switch matches nothing.
      if (position == 1) {
        position += 2;
      } else {
        position = -1;
        ServiceClient.getInstance().sendUserOperation(userDetailAct.userId);
        userDetailAct.getBaseAct().showLoadingDialogNow(TipDialog.PROGRESS_LARGE,
            StringResourceIds.que_xiao_zhong);
      }
    } else if (fromSearch) {
      // From a search, each position moves up by 3. Position 0 becomes 3, the report action, and
      // position 1 becomes 4, which falls to default.
      position += 3;
    }
    switch (position) {
    // Request code 1 is passed to the remark editor together with an empty string argument.
    case 0:
      // edit remark for this user
      RemarkEditAct.startForResult(userDetailAct,
          1,
          userDetailAct.userId, "");
      break;

    case 1:
      userDetailAct.showDeleteFriendDialog();
      break;

    case 2:
      userDetailAct.showBlacklistDialog();
      break;

    case 3:
      // report this user
      PNApplication.logEvent("11", "点击举报该用户");
      ReportAct.launch(userDetailAct.getActivity(), userDetailAct.userId);
      break;

    default:
      break;
    }
    // The menu is hidden after every tap, including the blacklist branch and positions that match
    // no case.
    userDetailAct.hideMenu();
  }
}
