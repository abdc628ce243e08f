/*
 * Marks the zone background picker's chosen goods item, using the stored SDKEY_ZONE_BACKGROUND
 * path, which defaults to SdCardManager's default path.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;

import cn.talnerex.fengwo.model.GoodsInfo;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.SettingsManager;

public class ZoneBackgroundChecker extends GoodsImageAdapter {

	public ZoneBackgroundChecker(Context context) {
		super(context);
	}

	@Override
	protected boolean isSelected(GoodsInfo info,String key) {
		String current = SettingsManager.getInstance().getUserStore().getString("SDKEY_ZONE_BACKGROUND", SdCardManager.getZoneDefaultBackgroundPath());
		// The item with goods id -1 matches when the current path is the default one; any item
		// matches when its key equals the current path.
		return info.getGoodsId() == -1 && SdCardManager.getZoneDefaultBackgroundPath().equals(current) 
				|| key.equals(current);
	}

}
