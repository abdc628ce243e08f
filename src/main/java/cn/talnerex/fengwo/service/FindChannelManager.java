/*
 * Holds the channel groups shown to the user, keyed by group id in a SparseArray. Defaults are
 * built once from parallel resource arrays. loadChannels replaces them with groups parsed from
 * JSON cached in the main store. It falls back to the defaults when the cached language differs
 * from the current one, when no JSON is cached, or when parsing yields nothing. Each fallback
 * calls refreshIfExpired, which calls RemoteApi.queryChannelToken unless lastRefresh is less than
 * half an hour old.
 */
package cn.talnerex.fengwo.service;

import android.content.res.Resources;
import android.util.SparseArray;

import cn.talnerex.fengwo.Activity.ArrayRes;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.model.FindChannel;
import cn.talnerex.fengwo.service.http.HttpJsonParser;
import cn.talnerex.fengwo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 频道数据管理类；提供 频道数据读取、刷新频道列表 功能
 * @see {@link #getChannels()} 得到sparse列表
 * @see {@link #reloadChannels()} 刷新
 */
public class FindChannelManager {

	private static FindChannelManager instance;

	/**
	 * Field initializers run before the constructor body, so both this and channels are already
	 * set when the constructor calls loadChannels.
	 */
	private final SparseArray<List<FindChannel>> defaultChannels = buildDefaultChannels();
	private SparseArray<List<FindChannel>> channels = new SparseArray<List<FindChannel>>();
	/**
	 * 上次刷新频道列表的时间
	 */
	private static long lastRefresh = 0;
	/**
	 * 刷新的时间间隔。这里设置为半小时（毫秒为单位）。
	 */
	private static final long REFRESH_DURATION = 1 * 30 * 60 * 1000;

	public static void refreshIfExpired() {
		// lastRefresh starts at 0, so the first check always queries; it changes only through
		// setLastRefresh.
		if (System.currentTimeMillis() - lastRefresh > REFRESH_DURATION) {
			RemoteApi.getInstance().queryChannelToken();
		}
	}

	/**
	 * private constructor
	 */
	private FindChannelManager() {
		loadChannels();
	}
	
	public static synchronized FindChannelManager getInstance() {
		if (instance == null) {
			instance = new FindChannelManager();
		}
		return instance;
	}

	public static void setLastRefresh(long time) {
		lastRefresh = time;
	}

	/**
	 * 频道的默认数据
	 */
	private final SparseArray<List<FindChannel>> buildDefaultChannels() {
		final SparseArray<List<FindChannel>> array = new SparseArray<List<FindChannel>>();
		final Resources res = PNApplication.getAppContext().getResources();
		// The five resource arrays are read index by index, so they must have equal lengths, and
		// the channels of one group must be listed consecutively.
		final int[] groupIds = res.getIntArray(ArrayRes.channel_group_ids);
		final int[] ids = res.getIntArray(ArrayRes.channel_ids);
		final String[] names = res.getStringArray(ArrayRes.channel_names);
		final String[] tips = res.getStringArray(ArrayRes.channel_tips);
		final String[] icons = res.getStringArray(ArrayRes.channel_icons);

		int groupId = -1;
		int lastGroupId = -1;
		int index = 0;
		// 频道所属的大块分组列表
		final List<FindChannel> list = new ArrayList<FindChannel>();
		for (int i = 0; i < groupIds.length; i++) {
			lastGroupId = groupId;
			groupId = groupIds[i];
			// 频道块状分类新增
			if (groupId != lastGroupId) {
				if (lastGroupId >= 0) {
					// A copy is stored because list is cleared and reused for the next group.
					array.append(lastGroupId, new ArrayList<FindChannel>(list));
				}
				list.clear();
				index = 0;
			}
			// index numbers channels from 1 within their group; group ids {1,1,2} give group 1
			// indexes 1 and 2, and group 2 index 1.
			++index;
			// 频道
			list.add(new FindChannel(ids[i], groupId, index, names[i], icons[i], tips[i]));
		}
		// The last group is appended here without a copy, and only if its id is above zero.
		if (list.size() > 0 && groupId > 0) {
			array.append(groupId, list);
		}

		return array;
	}
	
	public SparseArray<List<FindChannel>> getChannels() {
		return channels;
	}

	/**
	 * 刷新频道列表，并发送频道变更消息。
	 */
	public void reloadChannels() {
		loadChannels();
		// Message 2083 goes out after channels are replaced, so receivers read the new data.
		HandlerManager.getInstance().send(2083);
	}

	public static void clearCache() {
		SettingsManager.getInstance().getMainStore().remove("SDKEY_LANGUAGE");
		SettingsManager.getInstance().getMainStore().remove("SDKEY_CHANNEL_JSON");
		SettingsManager.getInstance().getMainStore().remove("SDKEY_CHANNEL_TOKEN");
	}

	/**
	 * channels的构建方法
	 */
	public void loadChannels() {
		String language = SettingsManager.getInstance().getMainStore().getString("SDKEY_LANGUAGE", null);
		// A missing stored language never equals the current one, so that case also takes this
		// branch.
		if (!StringUtils.getCurrentLanguage().equals(language)) { // 语言不同
			// clearCache also drops the cached JSON and token, so they are not reused under
			// another language.
			clearCache();
			this.channels = this.defaultChannels;
			refreshIfExpired();
		} else {
			final String json = SettingsManager.getInstance().getMainStore().getString("SDKEY_CHANNEL_JSON", null);

			if (StringUtils.isBlank(json)) {
				this.channels = this.defaultChannels;
				refreshIfExpired();
			} else {
				try {
					this.channels = HttpJsonParser.parseFindChannelGroups(new JSONArray(json));
					// 判断是否解析失败
					if (this.channels == null || this.channels.size() == 0) {
						this.channels = this.defaultChannels;
	                    refreshIfExpired();
					}
				} catch (JSONException e) {
					// On a JSON syntax error channels keep their previous value, which is the
					// initial empty array when this runs from the constructor.
					e.printStackTrace();
				}
			}
		}
	}
	
}
