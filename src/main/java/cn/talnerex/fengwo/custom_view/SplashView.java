/*
 * Shows a splash screen whose background is a downloaded start-page picture while the current time
 * lies inside a stored start/end window, and otherwise a fixed colour with a logo. Building the
 * view from XML starts a client-pack request through RemoteApi, deletes the picture if its window
 * has ended, and then picks the background. The static downloadGuidePic fetches a new picture over
 * plain HTTP and writes it to a given path. It returns a JSON result with state, token and
 * validity dates. The static isDownloading flag is raised for the whole download and cleared in
 * its finally block.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SettingsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashView extends RelativeLayout implements BubbleContainer {
	/**
	 * Package-visible and static, so other classes can see whether a download started by
	 * downloadGuidePic is still running.
	 */
	static boolean isDownloading = false;
	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 30000;
	
	public SplashView(Context context) {
		super(context);
	}

	public SplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Only the attribute constructor runs initView; the single-context constructor leaves the
		// view without background or children.
		initView();
	}

	private void initView() {
		RemoteApi.getInstance().fetchClientPack("SplashView", new StartPageCallback(this));
		
		// Deleting first matters: an expired picture is gone before setupBackground looks for the
		// file, so the fallback is drawn.
		deleteExpiredGuidePic();
		setupBackground();
	}

	/**
	 * Uses the picture only when both stored times are present and parse, the current time is at
	 * or after the start and at or before the end, and the file exists; any other case, including
	 * a parse failure, gives the colour and logo.
	 */
	private void setupBackground() {
		String guidePicPath = getContext().getFilesDir().getPath() + "/guidePic";
		File guidePicFile = new File(guidePicPath);
		String startTimeStr = SettingsManager.getInstance().getMainStore().getString("start_page_start_time", "");
		String endTimeStr = SettingsManager.getInstance().getMainStore().getString("start_page_end_time", "");
		if (!endTimeStr.equals("") && !startTimeStr.equals("")) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date currentTime = new Date();
				Date startTime = format.parse(startTimeStr);
				Date endTime = format.parse(endTimeStr);
				int startTimeResult = currentTime.compareTo(startTime);
				int endTimeResult = currentTime.compareTo(endTime);
				if (startTimeResult >= 0 && endTimeResult <= 0 && guidePicFile.exists()) {
					Drawable startPageBgDrawable = BitmapDrawable.createFromPath(guidePicPath);
					setBackgroundDrawable(startPageBgDrawable);
				} else {
					setBackgroundColor(Color.parseColor("#FECE02"));
					addLogoViews();
				}
			} catch (ParseException e) {
				e.printStackTrace();
				setBackgroundColor(Color.parseColor("#FECE02"));
				addLogoViews();
			}
		} else {
			setBackgroundColor(Color.parseColor("#FECE02"));
			addLogoViews();
		}
	}
	
	/**
	 * Adds a horizontally centred logo offset from the top by a dimension resource, and an image
	 * view with no image anchored 47dp above the bottom edge.
	 */
	private void addLogoViews() {
		ImageView logoView = new ImageView(getContext());
		LayoutParams logoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoLayoutParams.setMargins(0, getResources().getDimensionPixelOffset(DimenRes.logo_margin_top), 0, 0);
		logoLayoutParams.addRule(CENTER_HORIZONTAL);
		logoView.setImageResource(DrawableIds.ic_main_logo);
		addView(logoView, logoLayoutParams);
		
		ImageView defaultStartView = new ImageView(getContext());
		LayoutParams startPageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		startPageLayoutParams.setMargins(0, 0, 0, dpToPx(getContext(), 47));
		startPageLayoutParams.addRule(CENTER_HORIZONTAL);
		startPageLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(defaultStartView, startPageLayoutParams);
	}
	
	/**
	 * Rounds to the nearest pixel: 47dp at density 1.5 gives 70.5 + 0.5 = 71.0, so 71.
	 */
	private static int dpToPx(Context context, float dp) {
	    float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Removes the picture once the current time is strictly after the stored end time; missing
	 * times leave it alone, and any exception, such as a parse failure, is swallowed.
	 */
	private void deleteExpiredGuidePic() {
		try {
			String startTimeStr = SettingsManager.getInstance().getMainStore().getString("start_page_start_time", "");
			String endTimeStr = SettingsManager.getInstance().getMainStore().getString("start_page_end_time", "");
			if (!startTimeStr.equals("") && !endTimeStr.equals("")) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date startTime = format.parse(startTimeStr);
				Date endTime = format.parse(endTimeStr);
				Date currentTime = new Date();
				int startTimeResult = currentTime.compareTo(startTime);
				int endTimeResult = currentTime.compareTo(endTime);
				if (endTimeResult > 0) {
					String guidePicPath = getContext().getFilesDir().getPath() + "/guidePic";
					File guidePicFile = new File(guidePicPath);
					if (guidePicFile.exists()) {
						guidePicFile.delete();
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Builds a client that speaks HTTP/1.1 without Expect-Continue, uses 30-second connect and
	 * read timeouts, and registers only the plain "http" scheme on port 80.
	 */
	private static DefaultHttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1); // 设置使用http协议 1.1 进行传输
		HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
		HttpProtocolParams.setUseExpectContinue(params, false);	// 禁用Expect-Continue头
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		
		ThreadSafeClientConnManager tm = new ThreadSafeClientConnManager(params, schReg);
		return new DefaultHttpClient(tm, params);
	}

	// Downloads the start page picture when the server reports a newer token and returns state, token and validity dates
	static JSONObject downloadGuidePic(int token, int sex, int ageGroup, int subject, String filePath, Context context, int variant) {
		// Set before any work and cleared in finally, so it is lowered on every exit path.
		isDownloading = true;
		FileOutputStream fileOutputStream = null;
		File file = null;
		HttpGet httpGet = null;
		JSONObject result = new JSONObject();
		// State codes: 0 means success or no newer picture, -1 means a failed or incomplete
		// download or an exception, and -2 means a non-200 status or a non-zero "code" header.
		int state = -1;
		String begin_dt = "";
		String end_dt = "";
		String __domain__ = "http://static.vendor.example";
		DefaultHttpClient client = null;
		try {
			client = createHttpClient();
			// The path segments are the token, sex, ageGroup, subject and variant, in that order.
			String location = "/2010" + "/" + "/" +
					token + "/" + sex + "/" + ageGroup + "/" + subject + "/" + variant;
			StringBuffer url = new StringBuffer(__domain__)
					.append(location);
			httpGet = new HttpGet(url.toString());
			HttpResponse response = client.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Zero stays if there is no Content-Length header, and that later makes the size
				// check fail.
				int totalLength = 0;
				Header[] headers = response.getHeaders("Content-Length");
				if (headers.length > 0) {
					totalLength = Integer.valueOf(headers[0].getValue());
				}
				headers = response.getHeaders("code");
				if (headers.length > 0) {
					// A missing "code" header leaves state at -1, which then takes the -2 branch
					// below.
					state = Integer.valueOf(headers[0].getValue());
				}
				int service_token = -1;
				if (state == 0) {
					headers = response.getHeaders("token");
					if (headers.length > 0) {
						service_token = Integer.valueOf(headers[0].getValue());
					}
					headers = response.getHeaders("begin_dt");
					if (headers.length > 0) {
						begin_dt = String.valueOf(headers[0].getValue());
					}
					headers = response.getHeaders("end_dt");
					if (headers.length > 0) {
						end_dt = String.valueOf(headers[0].getValue());
					}
					// Writes the body only when the server's token is newer; otherwise state stays
					// 0 and the caller's token is returned unchanged.
					if (service_token > token) {
						token = service_token;
						String guidePicPath = context.getFilesDir().getPath();
						file = new File(guidePicPath);
						if (!file.exists()) {
							file.mkdirs();
						}
						InputStream inputStream = response.getEntity().getContent();
						file = new File(filePath);
						file.createNewFile();
						fileOutputStream = new FileOutputStream(file);
						int length = 0;
						byte[] buffer = new byte[1024];
						while ((length = inputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, length);
						}
						// The file is kept only if its length matches a non-zero Content-Length.
						// For example, 2048 announced and 2048 written keeps it with state 0,
						// while a missing header or a short body deletes it and reports -1.
						if (totalLength != 0 && totalLength == file.length()) {
							state = 0;
						} else {
							file.delete();
							state = -1;
						}
					}
				} else {
					state = -2;
				}
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} else {
				state = -2;
			}
		} catch (Exception e) {
			if (file != null && file.exists()) {
				file.delete();
			}
			state = -1;
		} finally {
			// The result is always filled here, so callers get state, token and dates even after
			// an exception; the dates are empty unless the server reported state 0.
			isDownloading = false;
			try {
				result.put("state", state);
				result.put("token", token);
				result.put("begin_dt", begin_dt);
				result.put("end_dt", end_dt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (client != null) {
				client.clearRequestInterceptors();
				client.clearResponseInterceptors();
			}
			if (httpGet != null) {
				httpGet.abort();
			}
		}
		return result;
	}
	
	/**
	 * Holds nothing that needs releasing, so the BubbleContainer hook does nothing.
	 */
	@Override
	public void release() {
	}
}
