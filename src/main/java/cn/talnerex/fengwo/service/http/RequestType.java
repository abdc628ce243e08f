/*
 * Lists the four request kinds: GET, POST, DOWNLOAD and UPLOAD.
 */
package cn.talnerex.fengwo.service.http;

public enum RequestType {

	GET,
	POST,
	DOWNLOAD,
	UPLOAD
}
