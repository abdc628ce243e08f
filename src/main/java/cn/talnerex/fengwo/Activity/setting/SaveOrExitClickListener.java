/*
 * Exit action of the profile screen: with pending changes it shows the save dialog, otherwise it
 * finishes at once. The network, service and repeat flags are not consulted.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.view.View;

import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

/**
 * Save or exit profile click listener
 */
class SaveOrExitClickListener extends ExtendOnClickListener {

    private final PersonalProfileAct activity;

    SaveOrExitClickListener(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
        if(activity.hasChanges()){
            activity.showSaveDialog();
        }else{
            activity.finish();
        }
    }
}
