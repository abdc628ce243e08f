/*
 * Shows a settings screen whose group container lists one clickable agreement entry. onCreate sets
 * the layout, then initRootLayers sets the header label, finds the container, builds the item list
 * through initBaseLayout and hands that list to a MineMenuAdapter. initBaseLayout must run before
 * the adapter is created, because it is what creates and fills items.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.Activity.setting.item.SettingItem;
import cn.talnerex.fengwo.adapter.MineMenuAdapter;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.custom_view.SettingGroupContainer;

import java.util.ArrayList;
import java.util.List;

public class AboutPhoneNestAct extends BaseAct {
	private SettingGroupContainer settingGroup;
	private MineMenuAdapter adapter;
	private List<AccountItem> items;
	private SettingItem item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_about_phone_nest);
		
		initRootLayers();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Handles no messages and reports each one as not consumed.
		return false;
	}
	
	private void initRootLayers(){
		getHeader().label.setText(StringResourceIds.guan_yu_feng_wo);
		settingGroup = (SettingGroupContainer)findViewById(ViewIds.about_phone_nest_setting_group1);
		initBaseLayout();
		adapter = new MineMenuAdapter(this, items);
		settingGroup.setAdapter(adapter);
	}

	private void initBaseLayout() {
		items = new ArrayList<AccountItem>();
		// The item is kept in a field and is also the only entry in the list, so the group shows a
		// single row.
		item = new AgreementMenuItem(this, StringResourceIds.yong_hu_xie_yi_ji_yszc);
		item.setClickable(true);
		items.add(item);
	}	
}
