/*
 * Decodes an AMR file into PCM frames through a bounded queue shared with a DecodeThread. `open`
 * checks the six-byte header, estimates the duration from the file size and starts the thread,
 * which fills `frames` via `decodeNextFrame` while the player drains them with `nextFrame`. The
 * producer waits on `fullLock` when the queue is full, and the consumer waits on `emptyLock` when
 * it is empty. `endOfInput` and the wake-ups in `close` let both sides exit. `setFilePath` must
 * come before `open`.
 */
package com.almefen;

import cn.Velmeria.PhonePlus.AmrCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

/**
 * AMR语音格式解码
 *
 */
public class AmrDecoder {
	/**
	 * 每帧20ms，音频文件时长=(文件大小-文件头)/32*20（毫秒）
	 */
	private int durationMs = 0;

	private FileInputStream input;
	/**
	 * 解码帧数据输出，由内容外部的模块进行处理播放
	 */
	LinkedList<byte[]> frames;
	/**
	 * 语音文件路径
	 */
	private String filePath;

	protected AmrDecoder() {
		frames = new LinkedList<byte[]>();
		codec = new AmrCodec();
		openCodec();
	}

	private boolean openCodec() {
		return codec.Open(2, 0) >= 0;
	}

	/**
	 * 设置文件路径
	 *
	 * @param filePath
	 *            文件路径
	 */
	public void setFilePath(String filePath) {
		durationMs = 0;
		this.filePath = filePath;
	}

	/**
	 * 打开AMR文件，校验文件头并启动解码线程
	 *
	 * @throws Exception
	 *             文件读取失败或不是AMR文件
	 */
	public void open() throws Exception {
		File file = new File(this.filePath);
		this.input = new FileInputStream(file);
		long size = file.length();
		size -= 6;// 文件头6字节
		// Example: a 3206-byte file leaves 3200 bytes, and 3200/32*20 = 2000 ms; the duration uses
		// the fixed 32-byte frame size and does not read the frames themselves.
		double ms = size / 32.0f * 20.0f;
		this.durationMs = (int) ms;
		byte head[] = new byte[6];
		if (input.read(head, 0, head.length) < 0) {
			throw new Exception("file error！");
		}
		char h[] = new char[] { '#', '!', 'A', 'M', 'R', '\n' };
		for (int i = 0; i < 6; i++) {
			if (head[i] != h[i]) {
				throw new Exception("The file is not a AMR！");
			}
		}
		// Reset before starting the thread, since a previous `close` leaves it true and
		// DecodeThread would exit at once.
		endOfInput = false;
		new DecodeThread(this).start();
	}

	/**
	 * 获取语音文件播放时长
	 *
	 * @return 播放时长（毫秒）
	 */
	public int getDurationMs() {
		return durationMs;
	}

	/** 是否已经读取完所有数据 */
	boolean endOfInput;

	/** 队列缓冲大小，共20*20ms=400ms播放时长 */
	private final int queueCapacity = 20;
	/** 队列锁 */
	Object emptyLock = new Object();
	Object fullLock = new Object();
	private AmrCodec codec;

	/**
	 * 关闭文件流，关闭解码线程
	 */
	public void close() {
		filePath = null;
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Setting `endOfInput` before notifying lets a waiting DecodeThread or `nextFrame` caller
		// wake and see the stop condition instead of waiting again.
		endOfInput = true;

		synchronized (fullLock) {
			fullLock.notifyAll();
		}
		synchronized (emptyLock) {
			emptyLock.notifyAll();
		}
	}

	/***
	 * 释放解码线程资源，关闭文件
	 */
	public void release() {
		close();
		codec.Close();
		codec = null;
	}

	/**
	 * 从队列中取出一帧PCM数据，写入AudioTrack播放
	 *
	 * @return 帧数据，没有数据时返回null
	 */
	public byte[] nextFrame() {
		byte[] frame = null;
		// The queue is empty while input continues, so this wakes the producer and then blocks on
		// `emptyLock`; DecodeThread notifies that lock once the queue reaches 10 frames or input
		// ends.
		if (frames.size() == 0 && !endOfInput) {
			synchronized (fullLock) {
				fullLock.notifyAll();
			}

			synchronized (emptyLock) {
				if (frames.size() == 0 && !endOfInput) {
					try {
						emptyLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (frames.size() < queueCapacity / 2 && !endOfInput) {
			synchronized (fullLock) {
				fullLock.notifyAll();
			}
		}
		// Removal synchronizes on `frames`, the same monitor DecodeThread holds while appending. A
		// null return means the queue was still empty after the wait, which PlayTask treats as
		// completion.
		synchronized (frames) {
			if (frames.size() != 0) {
				frame = frames.removeFirst();
			}
		}
		return frame;
	}

	/**
	 * 读取一帧AMR数据并解码
	 *
	 * @return PCM采样数据，文件读取结束时返回null
	 * @throws Exception
	 *             读取或解码失败
	 */
	final byte[] decodeNextFrame() throws Exception {
		byte[] frame = null;
		byte[] buf = readRawFrame();
		if (buf != null) {
			frame = decodeFrame(buf);
		}
		return frame;
	}

	/**
	 * AMR帧数据的读取
	 * <p>
	 * 帧格式：1字节帧头+帧内容
	 * </p>
	 *
	 * @return byte[]返回有效的音频数据帧
	 * @throws IOException
	 *             读取失败
	 */
	private byte[] readRawFrame() throws IOException {
		byte[] buffer = new byte[320];
		byte[] data = null;
		if (input.read(buffer, 0, 1) == -1) {
			return null;
		}

		int size = codec.GetFrameLength(buffer[0]);
		int rc = input.read(buffer, 1, size);
		// A short or failed read yields null, so a truncated final frame ends decoding just like
		// end of file.
		if (rc >= size) {
			//rc + 1,rc为帧数据,1为帧头
			data = new byte[rc + 1];
			for (int i = 0; i < rc + 1; i++) {
				data[i] = buffer[i];
			}
		}
		return data;
	}

	/**
	 * AMR数据的解码，此操作不作播放操作，返回采样数据将由播放模块来操作
	 *
	 * @param buf
	 *            数据
	 * @return PCM采样数据
	 * @throws Exception
	 *             解码失败
	 */
	private byte[] decodeFrame(byte[] buf) throws Exception {
		byte data1[] = new byte[320];
		int nWriteLen = codec.Decode(buf, buf.length, data1);
		// 解码结果无效
		if (nWriteLen < 0) {
			throw new Exception("decode error!");
		}

		return data1;
	}
}
