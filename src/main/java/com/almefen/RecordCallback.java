package com.almefen;

/**
 * AudioRecorder异步录音状态变化回调
 * <p>
 * 提供了录音过程的通知，包括开始，结束，停止，以及音频数据的回调。
 * 可根据需要做相应的功能处理。
 * </p>
 * 
 */
public interface RecordCallback {
	/**
	 * 底层录音模块告诉监听者本次录音成功开始
	 * 
	 * @param path
	 *            本次请求录音文件保存路径
	 */
	public void onRecordBegin(String path);

	/**
	 * 录制音频数据回调
	 * @param path 录音文件保存路径
	 * @param data
	 *            音频数据
	 * @param size
	 *            音频数据大小
	 */
	public void onRecordData(String path, byte[] data, int size);
	/**
	 * 底层录音模块告知录音结束
	 * @param path 录音文件保存路径
	 * @param ms
	 *            本次录音持续的时间
	 */
	public void onRecordFinish(String path, int ms);

	/**
	 * 底层录音模块告知录音停止
	 * @param path 录音文件保存路径
	 */
	public void onRecordStop(String path);
}
