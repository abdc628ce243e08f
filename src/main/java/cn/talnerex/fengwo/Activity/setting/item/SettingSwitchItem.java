/*
 * Settings row with a title and a checkbox. Tapping the row calls onClick, which toggles the
 * checkbox only when clickable is set and then notifies any extra listener. The toggle reaches
 * ToggleCheckedListener, which stores the new state in checked and calls the abstract
 * onCheckedChanged.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;

public abstract class SettingSwitchItem extends SettingItem {
	
	private CheckBox checkBox;
	
	/**
	 * Package-visible so ToggleCheckedListener can write it. It holds the state before a view
	 * exists and is applied when getView2 builds the checkbox.
	 */
	boolean checked;
	
	private View.OnClickListener clickListener;

	public SettingSwitchItem(int titleRes, boolean checked) {
		super(titleRes);
		this.checked = checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checkBox != null) {
			checkBox.setChecked(checked);
		}
	}
	
	public boolean isChecked() {
		// Reads the live checkbox, so it returns false before getView2 even when checked is true.
		return checkBox == null ? false : checkBox.isChecked();
	}

	@Override
	public View getView2(Context context, int position, View convertView,
			ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(LayoutResIds.view_mine_toggle_item, null);
		checkBox = (CheckBox) convertView.findViewById(ViewIds.settings_toggle_item_checkbox);
		setTitleView((TextView) convertView.findViewById(ViewIds.settings_toggle_item_title));
		getTitleView().setText(getTitleRes());
		// Set before the change listener is attached, so restoring the initial state does not fire
		// onCheckedChanged.
		checkBox.setChecked(checked);
		
	    checkBox.setOnCheckedChangeListener(new ToggleCheckedListener(this));
	    convertView.setOnClickListener(new ToggleClickListener(this, context));
		
		return convertView;
	}
	
	public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
	
	public void setOnToggleClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onClick(Context context) {
		if(clickable) {
			// Requires getView2 to have run, since checkBox is null until then.
			checkBox.toggle();
		}
		if(clickListener != null) {
			// The extra listener receives a null view.
			clickListener.onClick(null);
		}
	}
}
