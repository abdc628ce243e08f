/*
 * Dialog button handler that closes the dialog it was clicked in; the WeChatPlatform it holds is
 * not used in onClick.
 */
package cn.talnerex.fengwo.service.thirdparty;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{

	final WeChatPlatform platform;
	
	DismissClickListener(WeChatPlatform p){
		platform = p;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int w) {
        dialog.dismiss();
	}
}
