/*
 * List row model for settings and account screens. getView2 inflates a row with a title, an
 * optional icon, a subtitle and an arrow, keeps the views, and wires taps and long presses back to
 * onClick and onItemLongClick. Each setter stores its value and, once the views exist, updates the
 * visible text as well. updateBindState switches the icon and subtitle between a bound and an
 * unbound look, but only for the two account titles it recognises.
 */
package cn.talnerex.fengwo.Activity.setting.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.callback.AccountItem;
import cn.talnerex.fengwo.utils.LogUtils;

public class SettingItem implements AccountItem {
	
	private int titleRes;
	// 也可以设置普通的icon
	private int iconRes;
	private int placeholderRes;
	// 是否当前处于绑定状态
	private boolean bound;
	// 是否当前可点击，默认为false
	protected boolean clickable = false;
	// 标题文字
	private TextView titleView;
	
	// 用于显示未连接或者已连接的icon
	private ImageView iconView;
	// 描述连接状态
	private TextView subtitleView;
	private String subtitle;
	// 未绑定时显示的描述
	private int unboundTextRes = StringResourceIds.wei_bang_ding;
	
	/**
	 * A value of -1 for the icon and the placeholder means none; getView2 hides the icon view in
	 * that case.
	 */
	public SettingItem(int titleRes) {
		this.titleRes = titleRes;
		this.iconRes = -1;
		this.placeholderRes = -1;
		bound = false;
	}
	
	public SettingItem(int iconRes, int titleRes, boolean bound) {
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.placeholderRes = -1;
		this.bound = bound;
	}
	
	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
		if (titleView != null) {
			titleView.setText(this.titleRes);
		}
	}

	public int getIconRes() {
		return iconRes;
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	public void setTitleColor(int color) {
		if (titleView != null) {
			titleView.setTextColor(color);
		}
	}

	public void setSubtitleRes(int subtitleRes) {
		// The text is resolved through the application context, so this works before any view
		// exists.
		subtitle = PNApplication.getAppContext().getString(subtitleRes);
		if (subtitleView != null) {
			subtitleView.setText(subtitle);
		}
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		if (subtitleView != null) {
			subtitleView.setText(this.subtitle);
		}
	}
	
	public void setUnboundText(int unboundTextRes) {
		this.unboundTextRes = unboundTextRes;
		// The visible text is refreshed only while unbound, since the unbound text is shown only
		// in that state.
		if (!bound) {
			updateBindState(false);
		}
	}
	
	/**
	 * Reads the displayed text, trimmed, rather than the subtitle field. Returns an empty string
	 * before getView2.
	 */
	public String getSubtitle() {
		return subtitleView == null ? "" : subtitleView.getText().toString().trim();
	}
	
	public String getTitle() {
		return titleView == null ? null : titleView.getText().toString();
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	protected void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	protected TextView getTitleView() {
		return titleView;
	}
	
	
	

	@Override
	public View getView2(Context context, int position, View convertView,
			ViewGroup parent) {
		LogUtils.debug("SimpleSettingItem", "SimpleSettingItem getView()");
		// A new row is inflated on each call, replacing convertView, so the stored views always
		// belong to the most recent row.
		convertView = LayoutInflater.from(context).inflate(LayoutResIds.view_mine_setting_item, null);
		titleView = (TextView) convertView.findViewById(ViewIds.mine_setting_item_title);
		iconView = (ImageView) convertView.findViewById(ViewIds.mine_setting_item_icon);
		subtitleView = (TextView) convertView.findViewById(ViewIds.mine_setting_item_text);
		
		titleView.setText(getTitleRes());
		if(getIconRes() == -1) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageResource(getIconRes());
		}
		// This resets bound to false on every render, whatever the constructor received. Callers
		// must call updateBindState(true) afterwards to show the bound look.
		updateBindState(false);
		
		
		// clickable must be set before getView2. Otherwise the row gets no click listener and its
		// arrow is hidden.
		if(clickable) {
			convertView.setOnClickListener(new SettingItemClickListener(this, context));
		} else {
			convertView.findViewById(ViewIds.mine_setting_item_arraw_icon).setVisibility(View.GONE);
		}
		convertView.setOnLongClickListener(new SettingItemLongClickListener(this));
		return convertView;
	}

	public void updateBindState(boolean Bind) {
		this.bound = Bind;
		// Before getView2 this only records the state and changes no views.
		if(iconView != null && subtitleView != null && titleView != null) {
			if(bound) {
				// Matches the current title text against two localized strings. Any other title
				// keeps its icon and subtitle unchanged.
				if(getTitle().equals(PNApplication.getAppContext().getString(StringResourceIds.xin_lang_wei_bo_zh))) {
					iconView.setImageResource(DrawableIds.ic_bind_sina_head);
					subtitleView.setText("");
				} else if(getTitle().equals(PNApplication.getAppContext().getString(StringResourceIds.ten_xun_zhang_hao))) {
					iconView.setImageResource(DrawableIds.ic_bind_tencent_head);
					subtitleView.setText("");
				}
			} else {
				if(getTitle().equals(PNApplication.getAppContext().getString(StringResourceIds.xin_lang_wei_bo_zh))) {
					iconView.setImageResource(DrawableIds.ic_unbind_sina_head);
					subtitleView.setText(unboundTextRes);
				} else if(getTitle().equals(PNApplication.getAppContext().getString(StringResourceIds.ten_xun_zhang_hao))) {
					iconView.setImageResource(DrawableIds.ic_unbind_tencent_head);
					subtitleView.setText(unboundTextRes);
				}
			}
		}
	}
	
	public boolean isBound() {
		return bound;
	}

	/**
	 * 在控件上的点击事件，只有在已经设置了点击事件的前提下该方法才会在控件被点击的时候调用
	 */
	@Override
	public void onClick(Context context) {
		
	}

	/**
	 * 当前控件被长按的时候调用
	 */
	public boolean onItemLongClick(View v) {
		// Returning true consumes every long press by default.
		return true;
	}
}
