/*
 * Captures the device and user once, at construction. It takes the phone number from the account
 * manager's user info, the hardware model and OS release from Build, and the app version name.
 * Only extra can change afterwards; every other value stays as it was when the object was built.
 */
package cn.talnerex.fengwo.model;

import android.content.Context;
import android.os.Build;

import cn.talnerex.fengwo.service.AccountManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

public class DeviceInfo  {
	
	private int type;
	
	private String phoneNumber;
	
	/**
	 * 目前都是 android 平台, 暂时填 1
	 */
	private int platform;

	private String model;

	private String osVersion;

	private String appVersion;
	
	private String extra;
	
	private Context ctx;
	
	public DeviceInfo(Context applicationContext) {
		this.ctx = applicationContext;
		this.type = 0;
		// Read once here, so a later change to the account's number is not seen; getUserInfo()
		// must not return null at this point or construction throws NullPointerException.
		phoneNumber = AccountManager.getInstance().getUserInfo().getPhoneNumber();
		this.platform = 1;
		this.model = Build.MODEL;
		this.osVersion = Build.VERSION.RELEASE;
		// String.valueOf turns a null version name into the four-letter text "null" rather than a
		// null reference.
		this.appVersion = String.valueOf(DeviceUtils.getVersionName(ctx));
		this.extra = "";
	}
	

	public String getPhoneNumber2() {
		return phoneNumber;
	}

	public int getPlatform() {
		return platform;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getModel() {
		return model;
	}
}
