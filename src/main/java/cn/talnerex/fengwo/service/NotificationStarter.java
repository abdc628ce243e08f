/*
 * A lazily created single instance holds client settings with built-in defaults. loadFromConfig
 * replaces them from the JSON stored under "SDKEY_CONFIG_INFO_JSON" in the main settings store.
 * Until that call, or when the stored text is blank, the getters return the defaults.
 */
package cn.talnerex.fengwo.service;

import cn.talnerex.fengwo.utils.StringUtils;

import org.json.JSONObject;

public class NotificationStarter {
	private static NotificationStarter instance;

	private int tabDefault = 0;
	private String userAgent = null;
	
	/**
	 * 86400 is 24 * 60 * 60, the seconds in the default noteHours of 24. loadFromConfig recomputes
	 * it from noteHours.
	 */
	private long noteCacheSeconds = 86400L;
	/** 时间线里缓存多少小时的微说，默认24小时 */
	private int noteHours = 24;
	/** 多少小时内的微说算作新微说, 默认1小时 */
	private int threadInvalidHours = 1;
	/** 是否需要推送服务 */
	private int keepAlive = 1;
	/** 定时删除的帖子多少小时后删除，默认4小时 */
	private int timingDeleteHours = 4;

	public static NotificationStarter getInstance() {
		if (instance == null) {
			instance = new NotificationStarter();
		}
		return instance;
	}

	public void loadFromConfig() {
		String originalConfig = SettingsManager.getInstance().getMainStore().getString("SDKEY_CONFIG_INFO_JSON");
		// A blank or missing config leaves every field at its current value.
		if (StringUtils.isBlank(originalConfig)) {
			return;
		}
		try {
			// Only this constructor can throw. The optX calls fall back to their defaults, so a
			// bad JSON string keeps all previous values.
			JSONObject jsonObj = new JSONObject(originalConfig);
			this.tabDefault = jsonObj.optInt("tab_default", 0);
			// A missing "user_agent" key yields null, not an empty string.
			this.userAgent = jsonObj.optString("user_agent", null);
			this.noteHours = jsonObj.optInt("fengwo_note_hours", 24);
			// Derived, not read. For example, fengwo_note_hours 48 gives 48 * 3600 = 172800
			// seconds.
			this.noteCacheSeconds = noteHours * 60 * 60;
			this.threadInvalidHours = jsonObj.optInt("thread_invalid_hours", 1);
			this.keepAlive = jsonObj.optInt("keep_alive", 1);
			this.timingDeleteHours = jsonObj.optInt("timing_delete_hours", 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getNoteHours() {
		return noteHours;
	}
	
	public int getTabDefault() {
		return tabDefault;
	}
	
	public int getThreadInvalidHours() {
		return threadInvalidHours;
	}
	
	public String getUserAgent() {
		return userAgent;
	}
	
	public long getNoteCacheSeconds() {
		return noteCacheSeconds;
	}
	
	public int getKeepAlive() {
		return keepAlive;
	}

	public int getTimingDeleteHours() {
		return timingDeleteHours;
	}
}
