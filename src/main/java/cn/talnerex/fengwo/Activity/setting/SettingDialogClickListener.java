/*
 * A dialog button listener that calls clearCache on the settings activity, whatever button index
 * it gets.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.content.DialogInterface;

class SettingDialogClickListener implements DialogInterface.OnClickListener {
	
	SettingDialogClickListener(SettingAct activity) {
		this.activity = activity;
	}
	
    @Override  
    public void onClick(DialogInterface dialog, int which) {  
    	activity.clearCache();
    }  
    
    final SettingAct activity;
}
