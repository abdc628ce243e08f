/*
 * Opens the video preview for a video bubble, passing both the small and large file paths and
 * URLs. If the data service reports a call in progress, it shows a short toast instead and nothing
 * opens.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.message.VideoPreviewAct;
import cn.talnerex.fengwo.listeners.ExtendOnClickListener;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.ServiceClient;

class VideoClickListener extends ExtendOnClickListener {
	final PNMessage message;
	final BubbleVideo video;
	
	VideoClickListener(BubbleVideo video,PNMessage message) {
		this.video = video;
		this.message = message;
	}
	
	@Override
	public void onClick(boolean networkAvailable, boolean serviceReady,boolean repeated, View view) {
		try {
			// When the data service is missing, the check is skipped and the preview opens.
			if(ServiceClient.getInstance().getDataService() != null
					&& ServiceClient.getInstance().getDataService().isInCall() == true) {
				Toast.makeText(
						video.getContext(),
						StringResourceIds.ni_zheng_zai_yu_liao_bu_yxly,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		VideoPreviewAct.start2(
				video.getContext(),
				message.getSmallFilePath(),message.getSmallFileUrl(),
				message.getLargeFilePath(),/*big file path*/
				message.getLargeFileUrl());
	}
}
