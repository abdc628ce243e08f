/*
 * Downloads a URL to a file on a worker thread and reports progress and the outcome through an
 * HttpCallback. run() calls download() only when a callback is set. download() streams the
 * response body into a uniquely named temporary file and moves it to savePath only if the byte
 * count matches Content-Length. cancel() sets a flag that download() checks before the request,
 * after the response and on each read pass. The finally block closes the streams, removes the
 * temporary file, deletes savePath on failure or cancel, and shuts down the client's connection
 * manager.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载任务：先下载到临时文件，完整后移动到保存路径。
 */
public class HttpDownloadTask extends Thread {
	private final String TAG = "DownloadThread"; 
	private String url;
	private String savePath;
	private HttpCallback callback;
	/**
	 * Once set by cancel() it stays set; a task that is cancelled before it runs reports CANCEL
	 * without any request.
	 */
	private boolean cancelled;
	
	public HttpDownloadTask(String url, String savePath, HttpCallback callback) {
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
		cancelled = false;
	}
	
	@Override
	public void run() {
		if (callback != null) {
			if (!cancelled) {
				download(url, savePath, callback);
			} else {
				if (callback != null) {
					callback.onError(HttpUtils$HttpErrorType.CANCEL);
				}
			}
		}
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void cancel() {
		cancelled = true;
	}
	
	/**
	 * Returns true only when the file reached savePath; a null savePath returns false with no
	 * callback.
	 */
	public boolean download(String url, String savePath, HttpCallback callback) {
		boolean success = false;
		if (savePath != null) {
			InputStream is = null;
	        FileOutputStream fos = null;
	        int totalSize = -1;
	        int downloadedSize = 0;
	        boolean isDownFail = false;

	        // nanoTime gives each attempt its own temporary name, so concurrent downloads do not
	        // share a file.
	        String tempFilePath = SdCardManager.TEMP_DIR + System.nanoTime();

	        DefaultHttpClient httpclient = null;
	        try {
	        	HttpGet httpGet = new HttpGet(url);
	            httpclient = HttpUtils.getClient(url);
	            if(cancelled) {
                    callback.onError(HttpUtils$HttpErrorType.CANCEL);
            	} else {

					HttpResponse response = httpclient.execute(httpGet);
					if (!cancelled) {

						// Any status other than 200 reports CONN_ERROR but is not marked as a
						// failure, so an existing file at savePath is kept.
						if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							is = response.getEntity().getContent();
							// A response with no Content-Length makes the array empty, and the
							// index error reaches the catch as NET_ERROR.
							String headerValue = response.getHeaders("Content-Length")[0].getValue();
							totalSize = Integer.valueOf(headerValue);
							// Bodies shorter than 1024 bytes are rejected before any file is
							// written.
							if (totalSize < 1024) {
								isDownFail = true;
								if (callback != null) {
									callback.onError(HttpUtils$HttpErrorType.FILE_ERROR);
								}
							} else {
								File tempFile = new File(tempFilePath);
								if (tempFile.exists()) {
									tempFile.delete();
								} else {
									File tempDir = tempFile.getParentFile();
									if (!tempDir.exists() || tempDir.isFile()) {
										tempDir.mkdirs();
									}
								}
								fos = new FileOutputStream(tempFilePath);
								int len = 0;
								byte[] buf = new byte[1024];
								// Progress is reported before len is checked, so the final pass
								// with len of -1 also reports the full count.
								while (!cancelled && len != -1) {
									len = is.read(buf);

									if (callback != null) {
										// The long cast keeps downloadedSize * 100 from
										// overflowing an int on large files; e.g. 512000 of
										// 1024000 bytes gives 51200000 / 1024000 = 50.
										int progress = (int) ((long) downloadedSize * 100 / totalSize);
										callback.onProgress(totalSize, downloadedSize, progress);
									}

									if (len > 0) {
										downloadedSize += len;
										fos.write(buf, 0, len);
									}
								}
								if (cancelled) {
									isDownFail = true;
									callback.onError(HttpUtils$HttpErrorType.CANCEL);
								} else {
									// A short or long body compared with the header is treated as
									// a damaged file.
									if (downloadedSize != totalSize) {
										isDownFail = true;
										if (callback != null) {
											callback.onError(HttpUtils$HttpErrorType.FILE_ERROR);
										}
									} else {
										File saveFile = new File(savePath);
										if (saveFile.exists()) {
											saveFile.delete();
										} else {
											File tmpDir = saveFile.getParentFile();
											if (!tmpDir.exists() || tmpDir.isFile()) {
												tmpDir.mkdirs();
											}
										}
										// The rename is what moves the data to savePath, so a
										// failure here also counts as a file error.
										if (tempFile.renameTo(saveFile)) {
											success = true;
											if (callback != null) {
												callback.onSuccess(savePath);
											}
										} else {
											isDownFail = true;
											if (callback != null) {
												callback.onError(HttpUtils$HttpErrorType.FILE_ERROR);
											}
										}

									}

								}
							}
						} else {
							if (callback != null) {
								callback.onError(HttpUtils$HttpErrorType.CONN_ERROR);
							}
						}
					} else {
                        callback.onError(HttpUtils$HttpErrorType.CANCEL);
                    }
				}

			} catch (Exception e) {
                e.printStackTrace();
                isDownFail = true;
				if (callback != null) {
					callback.onError(HttpUtils$HttpErrorType.NET_ERROR);
				}
				// The finally block still runs before this value is returned, and because
				// isDownFail is set it deletes any file at savePath.
				return downloadedSize == totalSize;
			} finally{
				if (fos != null) {
			    	try {
			    		fos.close();
			    	} catch (IOException e) {
						e.printStackTrace();
					}
			    }
			    if(is != null) {
			    	try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			    }
		        // After a successful rename the temporary file no longer exists, so this only
		        // cleans up failed or cancelled attempts.
		        File tempFile = new File(tempFilePath);
		        if (tempFile != null && tempFile.exists() && tempFile.isFile()) {
	    			tempFile.delete();
		        }
		        // This also removes a file that was already at savePath before the call, such as
		        // when the task was cancelled before the request.
		        if (cancelled || isDownFail) {
					File saveFile = new File(savePath);
					if(saveFile != null && saveFile.exists() && saveFile.isFile()) {
						saveFile.delete();
					}
		        }
		        if (httpclient != null) {
		        	httpclient.getConnectionManager().shutdown();
		        }
	        }
		}
        return success;
    }

}
