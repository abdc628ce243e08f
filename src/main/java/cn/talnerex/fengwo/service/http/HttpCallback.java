package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;

/**
 * 网络请求结果回调
 * 
 */
public interface HttpCallback {

	/**
	 * 网络文件下载进度更新
	 * 
	 * @param percent
	 *            百分比
	 * @param byteTransfered
	 *            已传输字节
	 * @param byteTotal
	 *            字节总数
	 */
	void onProgress(int percent, int byteTransfered, int byteTotal);

	/**
	 * 下载失败回调
	 * 
	 * @param errorType
	 *            失败类型
	 */
	void onError(HttpUtils$HttpErrorType errorType);

	/**
	 * 下载成功回调
	 * 
	 * @param path
	 *            文件或图片本地存储路径
	 */
	void onSuccess(String path);
}
