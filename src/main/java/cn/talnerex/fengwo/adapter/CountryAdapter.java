/*
 * Lists countries grouped by their first letter. positionOfLetter finds where a letter's group
 * starts, so the list can jump to it. bindView shows a letter header on the first row of each
 * group and hides the divider on the last row of each group except the final row. It also splits
 * each country name into a name part and a parenthesised code part.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.CountryEntry;

public class CountryAdapter extends BaseListAdapter<CountryEntry> {

	public CountryAdapter(Context context) {
		super(context);
	}
	
	//获取相同开头字母的第一个位置
	public synchronized int positionOfLetter(char character) {
		// Linear scan that returns the first match. It returns -1 when no entry has the letter or
		// the list is empty. Synchronization only excludes other synchronized calls on this
		// adapter.
		for (int i = 0; i < getItems().size(); i++) {
			CountryEntry country = (CountryEntry) getItems().get(i);
			if (country.firstKey == character) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View newView(LayoutInflater inflater, int position,
			CountryEntry entry, ViewGroup parent) {
		View convertView = inflater.inflate(
				LayoutResIds.select_country_item, parent, false);
		CountryHolder holder = new CountryHolder(this);
		holder.firstCharView = (TextView) convertView
				.findViewById(ViewIds.country_first_char);
		holder.nameView = (TextView) convertView
				.findViewById(ViewIds.country_item_text);
		holder.codeView = (TextView) convertView
				.findViewById(ViewIds.country_item_text_code);
		holder.divider = convertView
				.findViewById(ViewIds.country_item_line);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(View view, int position, CountryEntry country) {
		CountryHolder holder = (CountryHolder) view.getTag();
		// A header shows at row 0 and wherever the letter changes. With keys A, A, B, rows 0 and 2
		// show headers and row 1 hides its header.
		if (position > 0) {
			CountryEntry entryPrevious = (CountryEntry) this
					.getItem(position - 1);
			if (entryPrevious.firstKey != country.firstKey) {
				holder.firstCharView.setVisibility(View.VISIBLE);
				holder.firstCharView.setText(country.firstKey + "");
			} else {
				holder.firstCharView.setVisibility(View.GONE);
			}
		} else {
			holder.firstCharView.setVisibility(View.VISIBLE);
			holder.firstCharView.setText(country.firstKey + "");
		}
		// The divider is hidden on a group's last row but stays visible on the list's final row.
		// With keys A, A, B, the dividers on rows 0, 1 and 2 are visible, gone and visible.
		if (position < this.getCount() - 1) {
			CountryEntry entryNext = (CountryEntry) this.getItem(position + 1);
			if (entryNext.firstKey != country.firstKey) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		String countryStr = country.countryName;
		String name = "";
		String code = "";
		// The name is split at the first "(": "China(+86)" gives name "China" and code "(+86)".
		// Without a "(", the code stays empty.
		int index = countryStr.indexOf("(");
		if (index != -1) {
			name = countryStr.substring(0, index);
			code = countryStr.substring(index, countryStr.length());
		} else {
			name = countryStr;
		}
		holder.nameView.setText(name);
		holder.codeView.setText(code);
	}

}
