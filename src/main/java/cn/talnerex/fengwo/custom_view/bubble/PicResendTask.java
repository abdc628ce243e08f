/*
 * Resends a failed picture. It first requests the message table so PicResendCallback can reset the
 * row state, then uploads the large file, then posts message 2045 with the detail activity class.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.fengwo.Activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.UserConfigManager;

class PicResendTask implements Runnable {
	final BubbleTracelessPic pic;
	final PNMessage message;
	PicResendTask(BubbleTracelessPic pic,PNMessage message) {
		super();
		this.pic = pic;
		this.message = message;
	}
	@Override
	public void run() {
		ServiceClient.getInstance().queryTable(
				"TPNMessage", 
				new PicResendCallback(PicResendTask.this));
		
		// The sender's config decides the last upload argument: a from-type of 102 passes 0, and
		// any other value passes -1.
		UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(message.getIntId());
		RemoteApi.getInstance().uploadFile(
				"",
				message.getSeqId(),
				message.getLargeFilePath(),
				message.getMediaType(),
				(userConfig.getFromType() == 102 ? 0 : -1));
		
		// Posted after the upload call returns, without checking its outcome.
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
		HandlerManager.getInstance().send(2045,bundle);
	}
}
