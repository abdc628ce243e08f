/*
 * Grid adapter for share options: each cell shows an option's icon and label, sized so the given
 * number of columns fills the screen width, and tapping the icon runs the option's action.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.ShareOption;

import java.util.List;

public class ShareOptionAdapter extends BaseListAdapter<ShareOption> {

	private int columns;
	private int optionHeight;
	private int screenWidth;

	public ShareOptionAdapter(Context context, List<ShareOption> shareOptions,
			int columns) {
		super(context, shareOptions);
		this.columns = columns;
		// Screen width and cell height are read once here, so cells keep this size for the
		// adapter's lifetime.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		optionHeight = context.getResources().getDimensionPixelSize(
				DimenRes.share_option_height);
	}

	@Override
	public View newView(LayoutInflater layoutInflater, int position,
			ShareOption item, ViewGroup container) {
		View convertView = layoutInflater.inflate(LayoutResIds.view_share_option,
				null);
		ShareOptionHolder holder = new ShareOptionHolder(this);
		holder.icon = (ImageView) convertView.findViewById(ViewIds.option_image);
		holder.label = (TextView) convertView.findViewById(ViewIds.option_text);

		// Integer division drops the remainder: 1080 px over 4 columns gives 270 px cells, and
		// over 7 columns 154 px; columns must not be zero.
		int width = (screenWidth / columns);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				width, optionHeight);
		convertView.setLayoutParams(layoutParams);

		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View view, int position, ShareOption item) {
		ShareOptionHolder holder = (ShareOptionHolder) view.getTag();

		holder.icon.setImageResource(item.getIconResId());
		holder.label.setText(item.getLabel());

		// A new listener on each bind ties the icon to the item now shown in this recycled cell;
		// the listener goes on the icon, not on the cell.
		holder.icon.setOnClickListener(new ShareOptionClickListener(this, item));
	}
}
