/*
 * Holds the header, name, code and divider views of one country row, so bindView avoids repeated
 * lookups; owner points back to the adapter that created it.
 */
package cn.talnerex.fengwo.adapter;

import android.view.View;
import android.widget.TextView;

class CountryHolder {
	public TextView firstCharView;
	public TextView nameView;
	public TextView codeView;
	public View divider;
	final CountryAdapter owner;

	CountryHolder(CountryAdapter countryAdapter) {
		owner = countryAdapter;
	}
}
