/*
 * Performs blocking HTTP requests with Apache HttpClient: form POSTs and text GETs that return the
 * response body as a string, an image download that streams to a temporary file before moving or
 * resizing it into place, and a raw file upload. Every request gets a fresh client from
 * getClientSingle, whose timeouts and protocol settings come from one lazily built, shared
 * parameter set. Each method shuts that client's connection manager down when it finishes. Text
 * results pass through decodeResponse, which trims them and URL-decodes any that begin with a
 * percent sign. Download outcomes are reported through an HttpCallback as well as the boolean
 * result.
 */
package cn.talnerex.fengwo.service.http;

import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.upload.CacheEntry;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpUtils {

	/**
	 * Shared by every client built in getClientSingle; created on the first call, under that
	 * method's lock.
	 */
	private static HttpParams params;
	/**
	 * Built together with params on the first call; a null here makes the next call rebuild params
	 * as well.
	 */
	private static ClientConnectionManager connManager;



	/**
	 * The url is not consulted; every caller gets a new client from getClientSingle.
	 */
	public static DefaultHttpClient getClient(String url) {
		return getClientSingle();
	}

	/**
	 * Synchronized so the shared params are initialised once even with concurrent callers; each
	 * call still returns a new DefaultHttpClient with its own SingleClientConnManager, so each
	 * request owns its connection and callers shut that manager down when done.
	 */
	private static synchronized DefaultHttpClient getClientSingle() {
		if (params == null || connManager == null) {
			params = new BasicHttpParams();
			// Timeouts: 15 s to obtain a connection from the manager, 15 s to connect, 45 s of
			// socket inactivity while reading.
			ConnManagerParams.setTimeout(params, 15 * 1000);
			HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
			HttpConnectionParams.setSoTimeout(params, 45 * 1000);
			// At most one connection per route and one in total.
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(1);
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			ConnManagerParams.setMaxTotalConnections(params, 1);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// Redirects are not followed, so a 3xx response reaches callers as a non-200 status
			// and is handled like any other failure.
			HttpClientParams.setRedirecting(params, false);
			HttpConnectionParams.setTcpNoDelay(params, true);
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			// 设置连接管理器
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		}
		// A new registry for the per-client manager, with plain HTTP on port 80 and TLS on port
		// 443 by default.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return new DefaultHttpClient(new SingleClientConnManager(params, schemeRegistry), params);
	}

	/**
	 * Returns the decoded body of a 200 response, null for any other status, or the marker string
	 * HttpUtils_Net_Error when building or executing the request throws.
	 */
	public static String postForm(String url, List<HttpHeader> extraHeaders, HttpParams2 requestParams, String paramsEncoding) {

		InputStream is = null;
		String res = null;
		DefaultHttpClient httpClient = null;
		try {
			HttpPost request = new HttpPost(url);
			request.addHeader("Accept-Encoding", "gzip");
			if (paramsEncoding != null) {
				// A null paramsEncoding falls back to the library's default form charset.
				request.setEntity(new UrlEncodedFormEntity(requestParams.getParams(), paramsEncoding));
			}
			else {
				request.setEntity(new UrlEncodedFormEntity(requestParams.getParams()));
			}
			httpClient = HttpUtils.getClient(url);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				Header contentEncoding = response.getEntity().getContentEncoding();
				// The body is gunzipped only when the server's Content-Encoding contains gzip;
				// otherwise it is read as is.
				if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
					res = StringUtils.readStream(new GZIPInputStream(is));
				}
				else {
					res = StringUtils.readStream(is);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The marker passes through decodeResponse unchanged, since it does not start with %,
			// so callers must compare against it to tell exceptions apart from a non-200 null.
			res = "HttpUtils_Net_Error";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 释放资源
			if (httpClient != null) {
				// Shutting down the per-request manager releases its connection; this client
				// cannot be reused afterwards.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return decodeResponse(res);
	}

	/**
	 * Null stays null. Example: a body of "  %7B%22a%22%3A1%7D " is trimmed, starts with %, and
	 * decodes to {"a":1}; a body starting with any other character is only trimmed.
	 */
	private static String decodeResponse(String res) {
		String ret = null;
		if (res == null) {
			return ret;
		}
		ret = res.trim();
		if (ret.startsWith("%")) {
			// 以%开头的数据是URL编码的，需要解码
			try {
				ret = URLDecoder.decode(ret, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * POST with no extra headers and the library's default form charset.
	 */
	public static String postFormDefault(String url, HttpParams2 requestParams) {
		return postForm(url, null, requestParams, null);
	}

	public static String getText(String url) {
		return HttpUtils.fetchText(url, (List<HttpHeader>) null);
	}
	
	/**
	 * Same result contract as postForm: decoded body on 200, null on other statuses,
	 * HttpUtils_Net_Error when an exception is thrown.
	 */
	public static String fetchText(String url, List<HttpHeader> extraHeaders) {

		String res = null;
		InputStream is = null;
		DefaultHttpClient httpClient = null;
		try {
			HttpGet request = new HttpGet(url);
			// 要求服务器支持GZIP
			request.addHeader("Accept-Encoding", "gzip");
			httpClient = HttpUtils.getClient(url);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				is = response.getEntity().getContent();
				Header contentEncoding = response.getEntity().getContentEncoding();
				if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
					res = StringUtils.readStream(new GZIPInputStream(is));
				} else {
					res = StringUtils.readStream(is);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			res = "HttpUtils_Net_Error";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return decodeResponse(res);
	}

	/**
	 * Downloads url to filePath, resizing through BitmapUtils when width and height are both
	 * positive, and returns true only when every byte announced by Content-Length arrived and the
	 * final move or compression succeeded. The callback, if given, gets progress reports and an
	 * onSuccess or onError outcome; a null filePath returns false without calling it.
	 */
	public static boolean downloadImage(String url, String filePath, int width, int height, Typed.EImageType type, HttpCallback callback) {

		FileOutputStream fos = null;
		int fileLength = -1;
		int lenghtOfFile = 0;
		boolean error = false;
		int percent = 0;
		// Unique temporary name from the nanosecond clock; finally attempts to delete it whatever
		// the outcome, so only filePath is meant to survive.
		String temporary = SdCardManager.TEMP_DIR + System.nanoTime();
		HttpGet getRequest = null;
		DefaultHttpClient httpClient = null;
		InputStream is = null;
		if (filePath == null) {
			return false;
		}
		try {
			String sbUrl = url;
			getRequest = new HttpGet(sbUrl);

			// 连接
			httpClient = HttpUtils.getClient(sbUrl);
			HttpResponse response = httpClient.execute(getRequest);
			// A non-200 status is a connection error; error is set, so finally also deletes any
			// existing file at filePath.
			if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				error = true;
				if (callback != null) {
					callback.onError(HttpUtils$HttpErrorType.CONN_ERROR);
				}
				return false;
			}

			// 获取文件大小
			is = response.getEntity().getContent();
			// A missing Content-Length header makes this index throw, and a non-numeric one fails
			// parsing; both are caught and reported as NET_ERROR.
			fileLength = Integer.valueOf(response.getHeaders("Content-Length")[0].getValue());
			// Bodies shorter than 52 bytes are rejected with FILE_ERROR; this return leaves error
			// false, so an existing file at filePath is kept.
			if (fileLength < 52) {
				// 文件太小，可能问题吧，不下载
				if (callback != null) {
					callback.onError(HttpUtils$HttpErrorType.FILE_ERROR);
				}
				return false;
			}

			boolean result;
			File downloadFile = new File(temporary);
			// 删除目标文件，表示该文件已经存在，重新覆盖
			result = downloadFile.exists();
			if (result) {
				downloadFile.delete();
			} else {
				File tmpFileDirectory = downloadFile.getParentFile();
				if (!tmpFileDirectory.exists() || tmpFileDirectory.isFile()) {
					tmpFileDirectory.mkdirs();
				}
			}

			// 创建文件
			fos = new FileOutputStream(temporary);

			int len = 0;
			byte data[] = new byte[1024 * 8];
			// Progress is reported before each read is added, including the final -1 read, so a
			// complete body ends at 100. Example: Content-Length 16384 read as 8192, 8192, then -1
			// reports 0, 50 and 100 percent.
			while (len != -1) {
				len = is.read(data);
				if (callback != null) {
					percent = lenghtOfFile * 100 / fileLength;
					callback.onProgress(fileLength, lenghtOfFile, percent);
				}
				// A zero-length read writes nothing and the loop goes on; only -1 ends it.
				if (len > 0) {
					lenghtOfFile += len;
					// 写入到文件中
					fos.write(data, 0, len);
				}
			}

			// 判断是否下载完全成功
			if (lenghtOfFile != fileLength) {
				// Any byte count other than Content-Length fails with FILE_ERROR, and error makes
				// finally remove filePath too.
				error = true;
				if (callback != null) {
					callback.onError(HttpUtils$HttpErrorType.FILE_ERROR);
				}
				return false;
			}

			// Closed and nulled here so the temp file is complete before it is moved, and finally
			// does not close these streams again.
			if (fos != null) {
				fos.close();
				fos = null;
			}

			if (is != null) {
				is.close();
				is = null;
			}

			// Any existing destination is deleted first, or its parent directories are created,
			// before the temp file is compressed or moved into it.
			downloadFile = new File(filePath);
			result = downloadFile.exists();
			if (result) {
				downloadFile.delete();
			} else {
				File tmpFileDirectory = downloadFile.getParentFile();
				if (!tmpFileDirectory.exists() || tmpFileDirectory.isFile()) {
					tmpFileDirectory.mkdirs();
				}
			}
			// Both dimensions must be positive to resize; otherwise the temp file is renamed
			// unchanged to filePath.
			if (width > 0 && height > 0) {
				if (!BitmapUtils.compressAndSave(type, filePath, temporary, width, height)) {
					error = true;
				}
			}
			else if (!new File(temporary).renameTo(new File(filePath))) {
				error = true;
			}

			// A failed compress or rename sets error, which deletes filePath in finally and
			// reports FILE_ERROR.
			if (!error && lenghtOfFile == fileLength) {
				if (callback != null) {
					callback.onSuccess(filePath);
				}
			} else {
				error = true;
				if (callback != null) {
					callback.onError(HttpUtils$HttpErrorType.FILE_ERROR);
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
			error = true;
			if (callback != null) {
				callback.onError(HttpUtils$HttpErrorType.NET_ERROR);
			}
		} finally {

			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Inner finally, so temp cleanup and the error-driven removal of filePath still
				// run if closing a stream throws.
				File file = new File(temporary);
				if (file != null && file.exists() && file.isFile()) {
					file.delete();
				}
				if (error) {
					file = new File(filePath);
					if (file != null && file.exists() && file.isFile()) {
						file.delete();
					}
				}
			}

			// Aborting releases the request's connection even when the body was not fully
			// consumed, before the manager is shut down.
			if (getRequest != null) {
				getRequest.abort();
			}

			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}

		}

		// After an exception error is true, so this yields false; the early failure paths have
		// already returned false.
		return (!error && lenghtOfFile == fileLength);
	}

	/**
	 * Upload with no extra headers.
	 */
	public static String uploadFileSimple(String requestUrl, String uploadFile) {
		return uploadFile(requestUrl, uploadFile, null);
	}

	/**
	 * Returns the decoded response body on a 200, otherwise null; exceptions also give null here
	 * rather than the marker string used by postForm and fetchText.
	 */
	public static String uploadFile(String requestUrl, String uploadFile, List<HttpHeader> extraHeaders) {
		StringBuffer ret = new StringBuffer();
		boolean bRet =  uploadFileInto(requestUrl, uploadFile, extraHeaders, ret);
		if (bRet) {
			return decodeResponse(ret.toString());
		}
		return null;
	}

	/**
	 * Appends the raw body to ret and returns true only for a 200 response; ret is left untouched
	 * otherwise.
	 */
	private static boolean uploadFileInto(String requestUrl, String uploadFile, List<HttpHeader> extraHeaders, StringBuffer ret) {

		boolean isSuc = false;
		InputStream is = null;
		HttpPost getRequest = null;
		DefaultHttpClient httpClient = null;

		// A blank URL or path returns false before any client is created or any entity is
		// registered.
		if (StringUtils.isBlank(requestUrl) || StringUtils.isBlank(uploadFile)) {
			return isSuc;
		}

		try {
			httpClient = HttpUtils.getClient(requestUrl);
			getRequest = new HttpPost(requestUrl);

			// CacheEntry is the request entity, built from the file and the content type
			// binary/octet-stream.
			CacheEntry reqEntity = new CacheEntry(new File(uploadFile), "binary/octet-stream");
			String id = uploadFile;
			// Registered under the file path while the request runs, so other code can reach it
			// through RemoteApi; finally removes it on every exit from the try, including early
			// returns and exceptions.
			RemoteApi.getInstance().getPendingRequests().put(id, reqEntity);
			getRequest.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(getRequest);
			if (response == null) {
				return isSuc;
			}
			for (Header header: response.getAllHeaders()) {
				
			}
			is = response.getEntity().getContent();
			Header contentEncoding = response.getEntity().getContentEncoding();
			int statusCode = response.getStatusLine().getStatusCode();
			String res = null;
			// The body is read before the status is checked, so a non-200 response is read in full
			// and then discarded.
			if (contentEncoding != null && contentEncoding.getValue().contains("gzip")) {
				res = StringUtils.readStream(new GZIPInputStream(is));
			} else {
				res = StringUtils.readStream(is);
			}
			if (statusCode != HttpStatus.SC_OK) {
				return isSuc;
			}
			ret.append(res);
			isSuc = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (getRequest != null) {
				getRequest.abort();
			}

			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
			RemoteApi.getInstance().getPendingRequests().remove(uploadFile);

		}
		return isSuc;
	}
}
