/*
 * Detail and download screen for one emoji goods item. The GoodsInfo comes either directly in the
 * "KEY_ASSIST" extra or from a RemoteApi query by "goods_id", whose reply arrives as message 2074.
 * bindGoods fills the name, description, price, thumbnail and preview pager. It also sets the
 * action button's state and listener from the zip attachment, whether its emojiinfo.xml exists on
 * storage, and whether the user's store lists it as in use. initBaseLayout downloads the zip to
 * zipPath, and finish asks for confirmation while that download is running.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.adapter.ViewListAdapter;
import cn.talnerex.fengwo.common.Typed;
import cn.talnerex.fengwo.custom_view.CViewPager;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.custom_view.StoreADViewer;
import cn.talnerex.fengwo.custom_view.TipDialog;
import cn.talnerex.fengwo.model.GoodsAttachInfo;
import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.HandlerManager;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.http.HttpDownloadTask;
import cn.talnerex.fengwo.service.image_loader.GoodsImageLoadTask;
import cn.talnerex.fengwo.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDownloadAct extends BaseAct {
	HttpDownloadTask downloadTask;
	GoodsAttachInfo zipAttach;
	StoreADViewer adViewer;
	DownloadViewHolder buttonHolder;
	
	private String zipPath;
	private String taskId;
	private ImageView closeButton;
	private View background;
	
	private ImageView priceIcon;
	private TextView nameView;
	private TextView descView;
	private TextView freeChargeView;
	private SimpleAsyncImageView thumbnailView;
	private CViewPager previewPager;
	private GoodsInfo goodsInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_download);
		// Registers 2074 so the goods-info reply reaches handleMessage.
		registerMessageIds(new int[] {
				2074});
		
		Intent data = getIntent();
		if (data == null) {
			finish();
			return;
		}
		
		initRootLayers();
		// "KEY_ASSIST" wins over "goods_id"; with neither extra the views stay unfilled.
		if (data.hasExtra("KEY_ASSIST")) {
			goodsInfo = (GoodsInfo) data.getSerializableExtra("KEY_ASSIST");
			if (goodsInfo != null) {
				bindGoods();
			}
		} else if (data.hasExtra("goods_id")) {
			showLoadingDialogNow(TipDialog.PROGRESS_LARGE, 0);
			// A timestamp-based id tags this query.
			taskId = "FaceDownloadAct" 
					+ System.currentTimeMillis();
			RemoteApi.getInstance().queryGoodsInfo(taskId, 
					1, data.getIntExtra("goods_id", -1));
		}
		
	}
	
	@Override
	protected boolean isTouchCloseEnabled() {
		return false;
	}
	
	private void initRootLayers() {
		buttonHolder = new DownloadViewHolder(this);
		thumbnailView = (SimpleAsyncImageView) findViewById(R.id.small_image);
		nameView = (TextView) findViewById(R.id.goods_name);
		descView = (TextView) findViewById(R.id.desc);
		background = findViewById(R.id.background);
		background.setOnClickListener(new FinishClickListener(this));
		previewPager = (CViewPager) findViewById(R.id.view_pager);
		buttonHolder.button = (Button) findViewById(R.id.download);
		buttonHolder.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		closeButton = (ImageView) findViewById(R.id.goods_detail_close);
		closeButton.setOnClickListener(new BackClickListener(this));
		
		//goods_detail_free_charge 
		freeChargeView = (TextView) findViewById(R.id.goods_detail_free_charge);
		priceIcon = (ImageView) findViewById(R.id.goods_price_image);
		adViewer = (StoreADViewer) findViewById(R.id.viewer);
	}
	
	/**
	 * Needs bindGoods to have run first, since it reads zipAttach and zipPath. Without a zip it
	 * shows the failure prompt; otherwise it swaps the button for the progress bar and starts the
	 * download.
	 */
	final void initBaseLayout() {
		if (zipAttach == null) {
			showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
            postDefaultDelayed();
		} else {
			buttonHolder.progressBar.setVisibility(View.VISIBLE);
			buttonHolder.button.setVisibility(View.INVISIBLE);
			
			downloadTask = new HttpDownloadTask(
					RemoteApi.getGoodsAttachUrl(zipAttach), zipPath,
					new FaceDownloadCallback(this, this));
			downloadTask.start();
		}
	}
	
	/**
	 * Keeps a JSON object under "SDKEY_USE_DYNAMIC_EMOJI_INFO" that maps each emoji path to the
	 * current user id. A blank value starts a new object and a repeated path overwrites its entry.
	 * Message 2075 goes out only after the write, and a JSON or remote error saves nothing.
	 */
	void saveEmojiRecord(String emojiPath) {
		try {
			String storeInfo = SettingsManager.getInstance().
					getUserStore().getString(
							"SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
			JSONObject jsonObject = null;
			if (StringUtils.isBlank(storeInfo)) {
				jsonObject = new JSONObject();
			} else {
				jsonObject = new JSONObject(storeInfo);
			}
			jsonObject.put(emojiPath, ServiceClient.getInstance()
					.getDataService().getUserId());
			SettingsManager.getInstance().getUserStore().put(
					"SDKEY_USE_DYNAMIC_EMOJI_INFO", 
					jsonObject.toString());
			HandlerManager.getInstance().send(2075);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	private void bindGoods() {
		try {
			// No zip list, or an empty one, throws here, and the catch turns that into zipAttach =
			// null.
			zipAttach = goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_ZIP).get(0);
			if (zipAttach != null) {
				zipPath = SdCardManager.getGoodsAttachPath(zipAttach);
			}
		} catch (Exception e) {
			e.printStackTrace();
			zipAttach = null;
		}
		nameView.setText(goodsInfo.getGoodsName());
		descView.setText(goodsInfo.getGoodsDesc());
		// A goods entry without a thumbnail attachment leaves the thumbnail unset.
		ArrayList<GoodsAttachInfo> thumbnails = goodsInfo.getAttachs()
				.get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE);
		if (thumbnails != null && !thumbnails.isEmpty()) {
			GoodsImageLoadTask loadTask = new GoodsImageLoadTask(null
					, thumbnails.get(0)
					, Typed.EImageType.PNG);
			thumbnailView.setImageLoadTask(loadTask);
		}
		
		// A nonzero price shows the price icon, the amount and the buy label. Zero shows the free
		// badge in white text, since -1 is opaque white as an ARGB int.
		if (goodsInfo.getGoodsPrice() != 0) {
			priceIcon.setVisibility(View.VISIBLE);
			freeChargeView.setText(String.valueOf(goodsInfo.getGoodsPrice()));
			buttonHolder.button.setText(R.string.gou_mai);
		} else {
			priceIcon.setVisibility(View.GONE);
			freeChargeView.setBackgroundResource(R.drawable.bg_face_item_anim);
			freeChargeView.setTextColor(-1);
			freeChargeView.setText(R.string.mian_fei);
		}
		
		if (goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_PREVIEW) != null) {
			adViewer.setSize(goodsInfo.getAttachs().get(GoodsAttachInfo.TYPE_PREVIEW).size());
		}
		
		// The button depends on three checks. Without a named zip it gets ReloadClickListener.
		// Otherwise the name minus ".zip" names a folder; "cat.zip" means DYNAMIC_EMOJI_DIR +
		// "cat" + SEPARATOR + "emojiinfo.xml". If that file is missing it gets
		// ReloadActionClickListener. If present, the stored record decides between "in use" with
		// the button disabled, or apply.
		if (zipAttach == null || StringUtils.isBlank(zipAttach.getAttachName())) {
			buttonHolder.button.setOnClickListener(new ReloadClickListener(this));
		} else {
			String emotionPath = zipAttach.getAttachName().replace(".zip", "");
			File emojiFile = new File(SdCardManager.DYNAMIC_EMOJI_DIR 
					+ emotionPath + SdCardManager.SEPARATOR 
					+ "emojiinfo.xml");
			if (!emojiFile.exists() || !emojiFile.isFile()) {
				buttonHolder.button.setOnClickListener(new ReloadActionClickListener(this));
			} else {
				String storeInfo = SettingsManager.getInstance().
						getUserStore().getString(
								"SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
				try {
					JSONObject jsonObject = null;
					if (StringUtils.isBlank(storeInfo)) {
						jsonObject = new JSONObject();
					} else {
						jsonObject = new JSONObject(storeInfo);
					}
					if (jsonObject.has(emotionPath)) {
						buttonHolder.button.setText(R.string.yi_shi_yong);
						buttonHolder.button.setEnabled(false);
					} else {
						buttonHolder.button.setText(R.string.shi_yong);
						buttonHolder.button.setOnClickListener(new ApplyFaceClickListener(this, emotionPath));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		ArrayList<GoodsAttachInfo> previewImages = goodsInfo.getAttachs()
				.get(GoodsAttachInfo.TYPE_PREVIEW);
		// Builds one center-cropped image view per preview attachment, each loaded as JPEG from
		// its attachment path. An empty list hides the pager, while a null list leaves it visible
		// with no adapter.
		if (previewImages != null) {
			int size = previewImages.size();
			if (size > 0) {
				List<View> viewList = new ArrayList<View>();
				for (int i = 0; i < size; i++) {
					GoodsAttachInfo attach = previewImages.get(i);
					SimpleAsyncImageView attachImage 
						= new SimpleAsyncImageView(getContext());
					attachImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					GoodsImageLoadTask task = new GoodsImageLoadTask(null
							, attach, SdCardManager.getGoodsAttachPath(attach)
							, Typed.EImageType.JPEG);
					attachImage.setImageLoadTask(task);
					viewList.add(attachImage);
				}
				
				ViewListAdapter adapter = new ViewListAdapter(viewList);
				previewPager.setAdapter(adapter);
				previewPager.setOnPageChangeListener(new FacePagerListener(this, viewList, previewImages));
			}
			else {
				previewPager.setVisibility(View.GONE);
			}
		}
	}
	
	public static void start(Activity context, GoodsInfo goodsInfo) {
		Intent it = new Intent(context, FaceDownloadAct.class);
		it.putExtra("KEY_ASSIST", goodsInfo);
		context.startActivity(it);
		context.overridePendingTransition(android.R.anim.fade_in, 
				android.R.anim.fade_out);
	}
	
	public static void startById(Activity context, int goodsId) {
		Intent intent = new Intent(context, FaceDownloadAct.class);
		intent.putExtra("goods_id", goodsId);
		context.startActivity(intent);
		context.overridePendingTransition(android.R.anim.fade_in
				, android.R.anim.fade_out);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		boolean ret = false;
		switch (msg.what) {
		case 2074: {
			// A missing or -1 KEY_RESULT counts as failure. Only a successful reply returns true,
			// and binding errors there still fall back to the failure prompt.
			int result = bundle.getInt("KEY_RESULT", -1);
			if (result == -1) {
				showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
				postDefaultDelayed();
			} else {
				dismissAllDialogs();
				try {
					goodsInfo = (GoodsInfo) bundle
						.getSerializable("KEY_ASSIST");
					if (goodsInfo != null) {
						bindGoods();
					}
				} catch (Exception e) {
					showLoadingDialogNow(TipDialog.PROMPT_ICON_FAILED, 0);
					postDefaultDelayed();
					e.printStackTrace();
				}
				ret = true;
			}
		} break;
		}
		return ret;
	}
	
	@Override
	protected int getBackgroundResource() {
		return R.drawable.translucent_background;
	}
	
	@Override
	public void finish() {
		// Closes with a fade-out when there is no download, it has ended, or it was cancelled.
		// Otherwise it shows a confirm dialog instead of closing.
		if (downloadTask == null || !downloadTask.isAlive() || downloadTask.isCancelled()) {
			super.finish();
			overridePendingTransition(0, android.R.anim.fade_out);
		} else {
			new AlertDialog.Builder(getContext())
			.setTitle(R.string.cao_zuo)
			.setMessage(R.string.shi_fou_que_ren_qu_xxz)
			.setPositiveButton(R.string.que_ding, new ExitDialogListener(this))
			.setNegativeButton(R.string.qu_xiao, new CancelDialogListener(this))
			.create().show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back goes through the overridden finish, so pressing it during a download asks before
		// leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
