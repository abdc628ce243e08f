/*
 * Click handler for one sub-message row: it opens the in-app web browser on that message's URL,
 * passing the network type in a nested bundle and a JsonParams string, just as the header handler
 * does.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import cn.talnerex.fengwo.Activity.other.WebviewBrowserAct;
import cn.talnerex.fengwo.model.AccountMessage;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.JsonParams;

class MsgItemClickListener implements View.OnClickListener {
	final PublicAccountMsgAdapter adapter;

	final AccountMessage msgItem;

	MsgItemClickListener(PublicAccountMsgAdapter adapter,
			AccountMessage msgItem) {
		this.adapter = adapter;
		this.msgItem = msgItem;
	}

	@Override
	public void onClick(View view) {
		// If the network-type lookup throws RemoteException, the trace is printed and
		// startActivity is never reached.
		try {
			Intent intent = new Intent();
			Bundle bunder = new Bundle();
			bunder.putInt("netstate", ServiceClient.getInstance().getDataService()
					.getNetworkType());
			intent.setClass(adapter.getContext(), WebviewBrowserAct.class);
			intent.putExtra("url_name", msgItem.getUrl());
			intent.putExtra("bundle", bunder);
			intent.putExtra("http_json", new JsonParams().toString());
			adapter.getContext().startActivity(intent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
