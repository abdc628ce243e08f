/*
 * Records 8 kHz mono 16-bit microphone audio into an AMR file. `startRecording` prepares the
 * directory and file, then builds and starts an AudioRecord. It then starts a RecordWriter thread
 * that encodes and writes, and an AmplitudeReporter thread that polls levels. The threads share
 * state through plain fields: `recording` marks the active session, `stopRequested` asks the
 * writer to end, and `finished` is set by the writer once it has released the AudioRecord and
 * codec. `stopRecording` sets `stopRequested` and polls `finished` every 20 ms.
 */
package com.almefen;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import cn.Velmeria.PhonePlus.AmrCodec;

import java.io.File;
import java.io.IOException;

/**
 * 底层录制模块
 */
public class AudioRecorder {
	/**
	 * 音频数据输入
	 */
	public AudioRecord recorder;
	/**
	 * AMR_NB（窄频）音频编码
	 */
	public AmrCodec encoder;
	/**
	 * 缓存大小
	 */
	public int bufferSize;
	/**
	 * 录音开始及声音振幅变化监听
	 */
	RecordListener listener;

	/**
	 * 振幅回调间隔（毫秒）
	 */
	long amplitudeIntervalMs = 0;
	/**
	 * 通知底层recorder停止录制
	 */
	boolean stopRequested = false;
	/**
	 * 底层recorder实际录制是否停止
	 */
	boolean finished = false;
	/**
	 * 底层录音是否正在录制中
	 */
	boolean recording = false;

	private boolean initialized = false;
	/**
	 * 本次录音是否被取消
	 */
	boolean cancelled = false;


	public AudioRecorder() {
		int minBufferSize = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		Log.d("<<>>","MinBufferSize:"+bufferSize);
		encoder = new AmrCodec();
		// The buffer is twice the platform minimum but at least 320 bytes, one 20 ms frame of 160
		// 16-bit samples; for example, a 640-byte minimum gives 1280.
		bufferSize = minBufferSize * 2 > 320 ? minBufferSize * 2 : 320;
	}

	/**
	 * 设置监听器，监听录音过程中声音振幅变化
	 * 对实现声音振幅动态变化非常有用
	 *
	 * @param listener
	 *            声音振幅监听
	 * @param intervalMs
	 *            每隔多少毫秒告知一次
	 */
	public void setAmplitudeListener(RecordListener listener, long intervalMs) {
		this.listener = listener;
		amplitudeIntervalMs = intervalMs;
	}

	/**
	 * 开始录音
	 * <p>
	 * 调用本方法后会在指定目录下产生一个AMR编码文件
	 * </p>
	 *
	 * @param filePath
	 *            录音文件目录
	 * @param tmpName
	 *            录音文件名
	 * @return 始终返回false
	 */
	public boolean startRecording(String filePath, String tmpName,final RecordCallback callback) {
		String fullPath=filePath+tmpName;
		cancelled = false;
		stopRequested = false;
		finished = false;
		if (recording)
			return false;
		String sdCardStatus = Environment.getExternalStorageState();
		// Requires mounted external storage; otherwise no directory or file is created.
		if (!sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		//检查保存路径是否存在，不存在创建目录
		File rpath = new File(filePath);
		if (!rpath.exists()) {
			rpath.mkdirs();
		}
		File file = new File(fullPath);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		long begin = System.currentTimeMillis();
		// A previous AudioRecord is released before replacement only if one was built successfully
		// earlier.
		if (initialized && recorder.getState() == AudioRecord.STATE_INITIALIZED)
			recorder.release();
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		if (!(recorder.getState() == AudioRecord.STATE_INITIALIZED)) {
			Log.d("<<>>","AudioRecord initialized failed!");
			return false;
		} else {
			if (!initialized) {
				initialized = true;
			}
		}
		try {
			recorder.startRecording();
		} catch (Exception e) {
			return false;
		}
		long beginCost = System.currentTimeMillis() - begin;
		Log.d("<<>>","startRecording costs: " + beginCost + " ms");
		recording = true;
		// The listener must be set through `setAmplitudeListener` before this call, since it is
		// used here without a null check.
		listener.onRecordStart();
		new Thread(new RecordWriter(this, callback, fullPath)).start();
		new Thread(new AmplitudeReporter(this)).start();
		return false;
	}

	/**
	 * 停止录音
	 */
	public int stopRecording() {
		stopRequested = true;
		// 已被停止
		while (true) {
			if (finished) {
				break;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return encoder.GetMs();
	}

	public void release() {
	}

	/**
	 * 获取底层录音模块的录制状态
	 *
	 * @return 是否正在录制
	 */
	public boolean isRecording() {
		return recording;
	}
}
