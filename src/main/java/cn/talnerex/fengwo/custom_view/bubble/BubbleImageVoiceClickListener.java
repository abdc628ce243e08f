/*
 * Opens the image-and-voice detail screen for the bubble's message, unless the data service
 * reports a call in progress, in which case a short toast is shown and nothing opens.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.ImageVoiceDetailAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

class BubbleImageVoiceClickListener extends ExtendOnClickListener {
	
	final BubbleImageVoice outer;
	
	final PNMessage message;
	
	BubbleImageVoiceClickListener(BubbleImageVoice outer, PNMessage message) {
		this.outer = outer;
		this.message = message;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady, 
			boolean repeated, View v) {
		// 正在语聊时不允许进入
		try {
			// When the data service is null the call check is skipped and the detail screen opens.
			if(ServiceClient.getInstance().getDataService() !=null
					&& ServiceClient.getInstance().getDataService().isInCall()) {
				Toast.makeText(outer.getContext(), StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (RemoteException e) {
			// A remote or missing-resource failure is only logged, and the method falls through to
			// open the detail screen.
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		ImageVoiceDetailAct.start(outer.getContext(), message);
	}
	
}
