/*
 * On a click that is not repeated, asks the user to confirm a recall in a non-cancelable dialog.
 * Confirming hands off to TracelessRecallConfirmListener, and cancelling only closes the dialog.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;

class TracelessRecallListener extends ExtendOnClickListener {
	final BubbleTracelessBase base;
	/**
	 * Assigned after construction; TracelessRecallCallback reads it through the confirm listener
	 * and task chain when the recall runs.
	 */
	PNMessage message;

	TracelessRecallListener(BubbleTracelessBase base) {
		this.base = base;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,
			boolean repeated, View view) {
		if (repeated) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(base.getContext());
		builder.setTitle(StringResourceIds.hui_shou);
		builder.setMessage(base.getContext().getString(StringResourceIds.xin_xi_hui_shou_hou_gtwhxx));
		builder.setPositiveButton(StringResourceIds.que_ding,
				new TracelessRecallConfirmListener(this));
		builder.setNegativeButton(StringResourceIds.qu_xiao, null);
		// Back presses and outside touches cannot dismiss the dialog, so one of the two buttons
		// must be chosen.
		builder.setCancelable(false);
		builder.show();
	}
}
