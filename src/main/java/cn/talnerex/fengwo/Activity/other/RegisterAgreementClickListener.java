/*
 * Register-screen click handler that opens the agreement help page through AgreementAct. It does
 * so only when ExtendOnClickListener reports the network as available; otherwise the click is
 * ignored.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.Activity.setting.AgreementAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;

final class RegisterAgreementClickListener extends ExtendOnClickListener {
	
	final RegisterAct activity ;
	
	RegisterAgreementClickListener(RegisterAct activity){
		this.activity = activity ;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View view) {
		if (networkAvailable)
			AgreementAct.openHelp(activity);
	}
}
