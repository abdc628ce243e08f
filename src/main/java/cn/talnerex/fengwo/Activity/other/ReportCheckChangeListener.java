/*
 * Keeps one bit of ReportAct's selectedMask in step with a checkbox, and enables submit only while
 * the mask is above zero.
 */
package cn.talnerex.fengwo.Activity.other;

import android.widget.CompoundButton;

final class ReportCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	
	final ReportAct activity ;
	
	ReportCheckChangeListener(ReportAct activity,int bit){
		this.activity = activity ;
		this.bit = bit ;
	}
	
	private final int bit;
	
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// Example: bit 2 gives flag 4; checking ORs it into the mask, and unchecking clears it.
		int flag = 1 << bit;
		if (isChecked)
			activity.selectedMask |= flag;
		else
			activity.selectedMask &= ~flag;
		activity.submitButton.setEnabled(activity.selectedMask > 0);
	}
}
