/*
 * Applies the viewer checkbox to the image on the current page. Checking is refused, with a toast,
 * when there is no image, its file is missing, or maxCount images are already selected; unchecking
 * removes the image from the selection. Every accepted change goes to the selection listener, and
 * the footer is redrawn.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.ContentUris;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.media.album.sources.MediaImage;
import cn.talnerex.fengwo.utils.LogUtils;

class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ImageViewerPanel panel;
	
	SelectCheckListener(ImageViewerPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		LogUtils.info(panel.tag, " onCheckedChanged   " + isChecked);

		int page = panel.pager.getCurrentItem();
		MediaImage image = panel.folder.getPhotoAt(page);

		boolean selectable = true;
		if (isChecked) {
			
			selectable = image != null && ImageUtils.fileExists(image.getPath());
			if (!selectable) {
				panel.activity.showToast(StringResourceIds.tu_pian_bu_cun_zai, Toast.LENGTH_LONG);
			}
			
			// With maxCount 9 and 9 images already chosen, the test 9 >= 9 refuses a tenth.
			if (selectable) {
				// 检查是否超过限制
				if (panel.activity.getSelected().size() >= panel.activity.getMaxCount()) {
					Toast.makeText(
							panel.activity,
							panel.activity.getString(StringResourceIds.ni_zui_duo_neng_xuan_z1dztp, panel.activity.getMaxCount()),
							Toast.LENGTH_SHORT).show();
					selectable = false;
				}
			}

			if (!selectable) {
				// The box is unchecked with the listener removed, so the revert does not call this
				// method again.
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(false);
				buttonView.setOnCheckedChangeListener(panel.checkListener);
				return;// 当前无法选择
			}
		}

		// On uncheck, the image is assumed present; updateTitle disables the box on pages without
		// one.
		Uri uri = image.getUri();

		if (!isChecked) {
			// The key is the id parsed from the URI, matching how updateTitle tests membership.
			panel.activity.deselect(ContentUris.parseId(uri));
		}

		if (panel.activity.getSelectionListener() != null)
			panel.activity.getSelectionListener().onSelectChanged(uri, isChecked);

		panel.refreshFooter();
	}
}
