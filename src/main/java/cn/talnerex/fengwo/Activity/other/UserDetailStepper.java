/*
 * Applies an unlock level to UserDetailAct's rows: level 0 resets every LockableItem and assigns
 * per-row binders, while higher levels show userInfoHolder's right button and left icon from 2 up
 * and complete the first rows.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.utils.ViewUtils;

class UserDetailStepper {

    final UserDetailAct activity;

    UserDetailStepper(UserDetailAct activity) {
        this.activity = activity;
    }

    void applySteps(final int steps) {
        // a higher level falls through and also applies every lower level
        switch (steps) {
            case 5:
                stepFive();
            case 4:
                stepFour();
            case 3:
                stepThree();
            case 2:
                showHeader();
            case 1:
                stepTwo();
                break;
            // Level 0 rebinds; the completion loop below then does nothing, since i < 0 fails.
            case 0:
                bindItems();
                break;
            // Negative levels complete no rows; levels above 5 complete every row.
            default:
                stepTwo();
                showHeader();
                stepThree();
                stepFour();
                stepFive();
                break;
        }

        final LockableItem[] items = activity.limitViews;
        // Completes items 0 to steps-1, capped at the array length: level 3 completes items 0, 1
        // and 2.
        for (int i = 0; i < items.length && i < steps; i++) {
            items[i].complete();
        }
    }

    /**
     * Must run before a level above 0, since complete only acts on reset items and needs their
     * binders.
     */
    void bindItems() {
        ViewUtils.setVisibilityIfChanged(activity.userInfoHolder.rightButton, View.GONE);

        ViewUtils.setVisibilityIfChanged(activity.userInfoHolder.leftIcon, View.GONE);

        for (final LockableItem item : activity.limitViews) {
            item.reset();
        }
        final LockableItem[] lockableItems = activity.limitViews;
        if (lockableItems.length > 0) {
            lockableItems[0].setBinder(new ShortMessageBinder(this));
        }

        if (lockableItems.length >= 2) {
            lockableItems[1].setBinder(new PublishEntryBinder(this));
        }

        if (lockableItems.length >= 3) {
            lockableItems[2].setBinder(new FriendAddBinder(this));
        }

        if (lockableItems.length >= 4) {
            lockableItems[3].setBinder(new TimeBinder(this));
        }

        // Rows beyond index 4 are given no binder here.
        if (lockableItems.length >= 5) {
            lockableItems[4].setBinder(new SendStateBinder(this));
        }
    }

    void stepTwo() {
    }

    void showHeader() {
        ViewUtils.setVisibilityIfChanged(activity.userInfoHolder.rightButton, View.VISIBLE);

        ViewUtils.setVisibilityIfChanged(activity.userInfoHolder.leftIcon, View.VISIBLE);
    }

    void stepThree() {
    }

    void stepFour() {
    }

    public void stepFive() {
    }
}
