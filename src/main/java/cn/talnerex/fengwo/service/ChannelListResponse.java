/*
 * Refreshes the cached channel catalogue from a server reply. When last_upd_dt differs from the
 * token the request was built with, it stores language, token and raw channels JSON, parses the
 * groups, sets a one-time user flag tied to channel id 7, queues downloads for missing normal and
 * pressed icons, and then asks FindChannelManager to reload. Equal tokens leave everything
 * untouched.
 */
package cn.talnerex.fengwo.service;

import android.util.SparseArray;

import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.service.http.HttpStringListener;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelListResponse implements HttpStringListener {

	final RemoteApi owner;
	final int localVersion;
	final String language;

	ChannelListResponse(RemoteApi owner, int currentCacheToken,
			String currentLanguage) {
		this.owner = owner;
		localVersion = currentCacheToken;
		language = currentLanguage;
	}

	@Override
	public void onString(String string) {
		int errorCode = RemoteApi.toErrorCode(string);
		if (errorCode == 0) {
			// Stamped before parsing, so a reply that later fails to parse still counts as a
			// refresh.
			FindChannelManager.setLastRefresh(System.currentTimeMillis());
			try {
				JSONObject object = new JSONObject(string);
				errorCode = RemoteApi.parseResultCode(object);
				if (errorCode == 0) {
					int serverVersion = object.optInt("last_upd_dt", 0);
					// A cached token of 5 and a server value of 6 triggers the update; a missing
					// last_upd_dt reads as 0, so it triggers unless the cached token is also 0.
					if (localVersion != serverVersion) {
						SettingsManager
								.getInstance()
								.getMainStore()
								.put("SDKEY_LANGUAGE", language);
						SettingsManager.getInstance().getMainStore()
								.put("SDKEY_CHANNEL_TOKEN",
										serverVersion);
						String channels = object.optString("channels", "");
						SettingsManager
								.getInstance()
								.getMainStore()
								.put("SDKEY_CHANNEL_JSON",
										channels);
						// The settings are already written, so a channels string that is not a
						// JSON array leaves them updated while the JSONException skips downloads
						// and reload.
						SparseArray<List<FindChannel>> channelGroupArray = HttpJsonParser
								.parseFindChannelGroups(new JSONArray(channels));

						final int size = channelGroupArray.size();

						// -1 is the default for an unset flag, so this scan runs only until the
						// flag has been written once.
						if (SettingsManager
								.getInstance()
								.getUserStore()
								.getInt("SDKEY_DOT_CHANNEL_RECENTLY_ONLINE",
										-1) == -1) {
							for (int i = 0; i < size; i++) {
								List<FindChannel> list = channelGroupArray
										.valueAt(i);
								for (FindChannel channel : list) {
									if (channel.getChannelId() == 7) {
										SettingsManager
												.getInstance()
												.getUserStore()
												.put("SDKEY_DOT_CHANNEL_RECENTLY_ONLINE",
														0);
										HandlerManager.getInstance()
												.send(2106);
										// Leaves only the inner loop; later groups are still
										// scanned, and another group holding channel 7 would write
										// the flag and send 2106 again.
										break;
									}
								}
							}
						}

						for (int i = 0; i < size; i++) {
							List<FindChannel> list = channelGroupArray
									.valueAt(i);
							for (FindChannel channel : list) {
								File iconFile = new File(SdCardManager
										.getChannelFilePath(
												channel.getIconName(),
												EAttachType.CHANNEL_ICON));
								if (!iconFile.exists()) {
									RemoteApi.newPngDownloadRequest("",
											iconFile.getPath(),
											EAttachType.CHANNEL_ICON,
											channel.getIconName(), -1, -1, null);
								}
								File pressIconFile = new File(SdCardManager
										.getChannelFilePath(
												channel.getIconName(),
												EAttachType.CHANNEL_ICON_PRESSED));
								if (!pressIconFile.exists()) {
									RemoteApi.newPngDownloadRequest("",
											pressIconFile.getPath(),
											EAttachType.CHANNEL_ICON_PRESSED,
											channel.getIconName(), -1, -1, null);
								}
							}
						}
						FindChannelManager.getInstance().reloadChannels();
					}
				}
			} catch (JSONException e) {
			}
		}
	}

}
