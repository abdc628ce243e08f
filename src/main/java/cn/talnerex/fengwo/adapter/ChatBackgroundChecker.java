/*
 * Decides which goods item in the chat background picker shows as chosen. The current value is the
 * message background path from the UserConfig looked up by a nonzero getPosition(). If that is
 * blank or missing, it falls back to the stored SDKEY_CHAT_BACKGROUND setting, which defaults to
 * "DEFAULT".
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;

import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.service.UserConfigManager;
import cn.talnerex.fengwo.utils.StringUtils;

public class ChatBackgroundChecker extends GoodsImageAdapter {

	public ChatBackgroundChecker(Context context) {
		super(context);
	}

	@Override
	protected boolean isSelected(GoodsInfo info, String key) {
		String current = null;
		UserConfig config;
		if(getPosition() !=0 && (config =
				UserConfigManager.getInstance().getUserConfig(getPosition()))!=null) {
			current = config.getMessageBgPath();
		}
		if(StringUtils.isBlank(current)) {
			current = SettingsManager.getInstance().getUserStore().getString("SDKEY_CHAT_BACKGROUND", "DEFAULT");
		}
		// && binds tighter than ||. So the item with goods id -1 matches when the value is
		// "DEFAULT", and any item matches when its key equals the current path.
		return info.getGoodsId() == -1 && "DEFAULT".equals(current) 
				|| key.equals(current);
	}

}
