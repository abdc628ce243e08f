/*
 * Describes one attached file by path, name, type, index, voice length and size. Two of the
 * constructors read the name and size from the file on disk.
 */
package cn.talnerex.fengwo.model;

import java.io.File;
import java.io.Serializable;

public class SecreatAttach implements Serializable{
	
	/**
	 * Each constant carries a fixed int code read through Value(): 0, 1 and 12.
	 */
	public static enum AttachType{
		IMAGE(0),VOICE(1),SERVER_IMG(12);
		private int type;
		AttachType(int i) {
			this.type = i;
		}
		public int Value(){
			return type;
		}
	}
	private String abslutePath;
	private String attachName;
	private AttachType attachType;
	private int attachIndex;
	private int voiceTime;
	private long fileLength;
	
	public String getAbslutePath() {
		return abslutePath;
	}
	public String getAttachName() {
		return attachName;
	}
	public AttachType getAttachType() {
		return attachType;
	}
	public int getAttachIndex() {
		return attachIndex;
	}
	public int getVoiceTime() {
		return voiceTime;
	}
	public long getFileLength() {
		return fileLength;
	}
	/**
	 * Stores every value as given, without touching the file system.
	 */
	public SecreatAttach(String abslutePath, String attachName,
			AttachType attachType, int attachIndex, int voiceTime,
			long fileLength) {
		super();
		this.abslutePath = abslutePath;
		this.attachName = attachName;
		this.attachType = attachType;
		this.attachIndex = attachIndex;
		this.voiceTime = voiceTime;
		this.fileLength = fileLength;
	}
	/**
	 * When no file exists at abslutePath, attachName stays null and fileLength 0, but the path is
	 * still stored.
	 */
	public SecreatAttach(String abslutePath,
			AttachType attachType, int attachIndex, int voiceTime) {
		super();
		
		File file = new File(abslutePath);
		if (file.exists()) {
			this.attachName = file.getName();
			this.fileLength = file.length();
		}
		
		this.abslutePath = abslutePath;
		this.attachType = attachType;
		this.attachIndex = attachIndex;
		this.voiceTime = voiceTime;
	}
	/**
	 * Unlike the path constructor, a missing file here also leaves abslutePath null. When the file
	 * exists, getPath gives the path the File was built from, which may be relative.
	 */
	public SecreatAttach(File file,	AttachType attachType, int attachIndex, int voiceTime) {
		super();
		
		if (file.exists()) {
			this.attachName = file.getName();
			this.fileLength = file.length();
			this.abslutePath = file.getPath();
		}
		this.attachType = attachType;
		this.attachIndex = attachIndex;
		this.voiceTime = voiceTime;
	}
	@Override
	public String toString() {
		return "SecreatAttach [abslutePath=" + abslutePath + ", attachName="
				+ attachName + ", attachType=" + attachType + ", attachIndex="
				+ attachIndex + ", voiceTime=" + voiceTime + ", fileLength="
				+ fileLength + "]";
	}
	
}
