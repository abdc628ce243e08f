/*
 * Holds update information: a version code, feature text, APK size and an MD5 string, set once in
 * the constructor. The class is Serializable and Cloneable, and no setters exist.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * 版本信息
 */
public class Version implements Serializable, Cloneable {
	
	/** 版本号 **/
	private int mVersionCode;
	
	/** 版本特色 **/
	private String mVersionFeature;
	
	/** 版本apk大小 **/
	private long mVersionApkSize;
	
	/** 版本MD5 **/
	private String mVersionMD5;
	
	/**
	 * All four values are fixed here; with no setters, a clone stays equal to its source.
	 */
	public Version(int versionCode, String versionFeature, long versionApkSize, String versionMD5) {
		this.mVersionCode = versionCode;
		this.mVersionFeature = versionFeature;
		this.mVersionApkSize = versionApkSize;
		this.mVersionMD5 = versionMD5;
	}

	/**
	 * Clone Instance
	 */
	@Override
	public Version clone() {
		// Object.clone makes a shallow field-by-field copy; because this class implements
		// Cloneable it does not throw, so the null return below is not reached.
		try {
			return (Version) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int getVersionCode() {
		return mVersionCode;
	}

	public String getVersionFeature() {
		return mVersionFeature;
	}

	public long getVersionApkSize() {
		return mVersionApkSize;
	}
	
}
