/*
 * Pauses push processing while a message whose assist field holds a plain identifier instead of
 * JSON is resolved through a remote thread-detail query. The class has no notification or JSON
 * parsing of its own, so fillNotification and parseJson always return false.
 */
package cn.talnerex.fengwo.service.decode.handlers;

import cn.talnerex.fengwo.model.MessageItem;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.decode.PushMessageHandler;
import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistFetchHandler extends PushMessageHandler{

	@Override
	public int getShortMessageType() {
		return -10002;
	}

	@Override
	public int getMediaType() {
		return -10001;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		return false;
	}

	@Override
	public boolean parseJson(PNMessage message, JSONObject content) {
		return false;
	}
	
	@Override
	public boolean downloadIfMissing(PNMessage message) {
		boolean itemFetched = false;
		String assistString = message.getAssist();
		// An assist value that is not JSON yet still has to be fetched
		if(!StringUtils.isBlank(assistString) && !"NOEXISTS".equals(assistString)) {
			try {
				JSONObject assist = new JSONObject(message.getAssist());
				assist.toString();
			} catch (JSONException e) {
				itemFetched = true;
			}
		}
		if(itemFetched) {
			suspendPush();
			String groupId = "";
			// The raw assist string is sent as the honey id, together with an empty group id.
			String honeyId = message.getAssist();
			RemoteApi.queryThreadDetail(groupId, honeyId, new AssistFetchCallback(this, message));
		}
		return itemFetched;
	}
}
