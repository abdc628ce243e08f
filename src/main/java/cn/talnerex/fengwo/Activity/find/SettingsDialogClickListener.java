/*
 * Dialog listener that opens PersonalProfileAct through its start method with argument 1,
 * whichever button was pressed.
 */
package cn.talnerex.fengwo.Activity.find;

import android.content.Context;
import android.content.DialogInterface;

import cn.talnerex.fengwo.Activity.setting.PersonalProfileAct;

final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;

    SettingsDialogClickListener(Context ctx) {
        context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PersonalProfileAct.start(context, 1);
    }
}
