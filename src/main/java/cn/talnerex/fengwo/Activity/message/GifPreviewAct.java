/*
 * Shows a full-screen GIF preview. The launching intent carries a thumbnail path and URL and a GIF
 * path and URL. The thumbnail is shown first, from the bitmap cache or through a background task.
 * The GIF itself is decoded on a background thread while a loading dialog is up. Tapping the image
 * closes the screen, and on destroy the view drops its drawable so that a GifDrawable can be
 * recycled.
 */
package cn.talnerex.fengwo.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.cache.CacheManager;

import com.tinkling.support.widget.GifImageView;

import pl.droidsonroids.gif.GifDrawable;

/**
 * gif图的预览界面
 * @see com.tinkling.support.widget.GifImageView
 */
public class GifPreviewAct extends BaseAct implements View.OnClickListener {

	GifImageView gifView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_git_preview);
		gifView = (GifImageView)findViewById(ViewIds.gif_view);
		gifView.setOnClickListener(this);
		Intent i = getIntent();
		String thumbPath = i.getStringExtra("KEY_GIF_THUMB_PATH");
		String thumbUrl = i.getStringExtra("KEY_GIF_THUMB_URL");
		String gifPath = i.getStringExtra("KEY_GIF_PATH");
		String gifUrl = i.getStringExtra("KEY_GIF_URL");
		// The thumbnail is requested before the GIF, so a cached thumbnail is already on screen
		// while the larger decode runs.
		loadThumb(thumbPath, thumbUrl);
		// 加载gif
		loadGif(gifPath,gifUrl);
	}

	/**
	 * 加载图的缩略图
	 */
	private void loadThumb(String thumbPath,String thumbUrl) {
		// 先尝试从缓存取
		Bitmap thumb = CacheManager.getInstance().getBitmapCache().getBitmap(thumbPath, null);
		// A cache hit is set at once on the UI thread. A miss passes both the local path and the
		// URL to GifPreviewLoadTask on the shared thread pool.
		if(thumb != null) {
			gifView.setImageBitmap(thumb);
		} else {
			ThreadManager.getInstance().submit(new GifPreviewLoadTask(this, this, thumbPath,thumbUrl));
		}
	}

	/**
	 * 显示加载框并在后台加载gif
	 * @see pl.droidsonroids.gif.GifDrawable
	 */
	private void loadGif(String gifPath,String gifUrl) {
		// The dialog is shown before the decode task is queued, so it is visible for the whole
		// decode.
		showLoadingDialog(TipDialog.PROGRESS_LARGE, StringResourceIds.zheng_zai_jia_zai);
		ThreadManager.getInstance().submit(new GifPreviewDecodeTask(this,this,gifPath,gifUrl));
	}

	@Override
	public void onClick(View v) {
		if(v == gifView) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Drawable d = gifView.getDrawable();
		// The view is detached from the drawable before recycling, so it never draws a recycled
		// GifDrawable.
		gifView.setImageDrawable(null);
		if(d != null) {
			if(d instanceof GifDrawable) {
				GifDrawable gifDrawable = (GifDrawable)d;
				gifDrawable.recycle();
			}
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * The four extra keys must match the ones read in onCreate. Any of them may be null and is
	 * passed on unchanged.
	 */
	public static void start(Context context, String thumbPath, String thumbUrl, String gifPath, String gifUrl) {
		Intent intent = new Intent(context, GifPreviewAct.class);
		intent.putExtra("KEY_GIF_THUMB_PATH", thumbPath);
		intent.putExtra("KEY_GIF_THUMB_URL", thumbUrl);
		intent.putExtra("KEY_GIF_PATH", gifPath);
		intent.putExtra("KEY_GIF_URL", gifUrl);
		context.startActivity(intent);
	}

}
