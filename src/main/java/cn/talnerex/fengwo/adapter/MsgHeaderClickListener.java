/*
 * Click handler for a message group's header row: it opens the in-app web browser on the URL of
 * the group's latest message. The intent also carries the current network type in a nested bundle
 * and a serialized JsonParams string.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import cn.talnerex.fengwo.Activity.other.WebviewBrowserAct;
import cn.talnerex.fengwo.model.MsgGroup;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.http.JsonParams;

class MsgHeaderClickListener implements View.OnClickListener {

	final PublicAccountMsgAdapter adapter;

	final MsgGroup headerItem;

	MsgHeaderClickListener(PublicAccountMsgAdapter adapter, MsgGroup headerItem) {
		this.adapter = adapter;
		this.headerItem = headerItem;
	}

	@Override
	public void onClick(View view) {
		// Querying the data service can throw RemoteException; the stack trace is then printed and
		// no browser opens.
		try {
			Intent intent = new Intent();
			Bundle bunder = new Bundle();
			bunder.putInt("netstate", ServiceClient.getInstance().getDataService()
					.getNetworkType());
			intent.setClass(adapter.getContext(), WebviewBrowserAct.class);
			intent.putExtra("url_name", headerItem.getLatestMsg().getUrl());
			intent.putExtra("bundle", bunder);
			intent.putExtra("http_json", new JsonParams().toString());
			adapter.getContext().startActivity(intent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}
