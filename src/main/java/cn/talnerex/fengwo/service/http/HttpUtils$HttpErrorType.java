/*
 * Failure categories that downloadImage reports through the callback's onError.
 */
package cn.talnerex.fengwo.service.http;

public enum HttpUtils$HttpErrorType {
	NET_ERROR,
	FILE_ERROR,
	CONN_ERROR,
	CANCEL,
	UNKNOWN
}
