/*
 * Adds up the size of the cache directories off the main thread and sends a readable size string
 * to the settings activity's handler as message 1.
 */
package cn.talnerex.fengwo.Activity.setting;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 计算缓存文件大小线程
 *
 */
class CacheSizeTask extends WeakActivityTask<SettingAct> {
	CacheSizeTask(SettingAct self) {
		super(self);
	}

	@Override
	public void run() {
		SettingAct activity = get();
		// The activity is held weakly; once it is gone the task stops without measuring.
		if (activity == null)
			return;

		ArrayList<File> files = SettingAct.initRootLayers();

		// When the directory list is null, no message is sent and the shown size stays as it was.
		if (files != null) {
			long size = SdCardManager
					.getDirSize((File[]) files.toArray(new File[files.size()]));

			// A total of zero or less shows as 0 K instead of going through formatFileSize.
			String sizeText = "0 K";
			if (size > 0) {
				sizeText = SdCardManager.formatFileSize(size);
			}

			activity.getHandler().obtainMessage(1, sizeText).sendToTarget();
		}
	}
}
