package com.almefen;

/**
 * AudioRecorder录音过程监听器
 * <p>
 * 监听录音过程中的声音振幅的变化程度，回调间隔通过setAmplitudeListener()设置
 * </p>
 *
 */
public interface RecordListener {
	/**
	 * 底层录音模块告诉监听者本次录音成功开始
	 */
	void onRecordStart();
	/**
	 * 录音过程中声音振幅变化，回调间隔通过setAmplitudeListener()设置
	 *
	 * @param how
	 *            0-100百分比,int类型
	 */
	void onAmplitude(int how);
}
