/*
 * Country and region picker that returns the chosen country name to the screen that started it.
 * The full list loads on a ThreadManager worker and arrives through handleMessage as message 1,
 * which replaces the shared countries list and fills CountryAdapter. Each edit of the search box
 * refilters that list into the adapter, and the quick navigation bar scrolls to the adapter's
 * first row for a letter. Tapping a row sets RESULT_OK with the name in the "select_country" extra
 * and finishes.
 */
package cn.talnerex.fengwo.Activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.adapter.CountryAdapter;
import cn.talnerex.fengwo.custom_view.QuickNavigationBar;
import cn.talnerex.fengwo.custom_view.ValidationListener;
import cn.talnerex.fengwo.model.CountryEntry;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContryCodeAct extends BaseAct implements TextWatcher, AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener, ValidationListener {

	private final int startIndex = 1; 
	private ListView countryListView;
	private EditText searchEdit;
	private CountryAdapter countryAdapter;
	private QuickNavigationBar locateListView;
	/**
	 * Starts empty rather than null, so a search typed before the load finishes shows an empty
	 * list instead of failing.
	 */
	private ArrayList<CountryEntry> countries = new ArrayList<CountryEntry>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contry_code_select);
		
		ItemViews views = getHeader();
		if (views != null) {
			views.label.setText(R.string.xuan_ze_guo_jia_di_qu);
		}
		
		initRootLayers();
		initBaseLayout();
	}
	
	private void initRootLayers() {
		searchEdit = (EditText) findViewById(R.id.select_country_AutoTextAll);
		searchEdit.setCursorVisible(true);
		searchEdit.addTextChangedListener(this);
		
		countryListView = (ListView) findViewById(R.id.select_country_listview);
		countryListView.setOnItemClickListener(this);
		countryListView.setOnScrollListener(this);
		
		locateListView = (QuickNavigationBar) findViewById(R.id.quicklocatelistview);
		locateListView.setOnChannelChangeListener(this);
	}
	
	private void initBaseLayout() {
		countryAdapter = new CountryAdapter(this);
		countryListView.setAdapter(countryAdapter);
		
		ThreadManager.getInstance().submit(
				new CountryCodeLoadTask(this, getHandler()));
	}
	
	/**
	 * Matches case-insensitively on a substring of either countryName or sortKey. An empty query
	 * matches every entry, so clearing the box restores the full list; for example "ch" keeps
	 * "China" through its name.
	 */
	public synchronized void filterCountries(String name) {
		ArrayList<CountryEntry> rets = new ArrayList<CountryEntry>();
        for (CountryEntry country : countries) {
            if (country.countryName.toLowerCase().contains(name.toLowerCase()) 
            		|| country.sortKey.toLowerCase().contains(name.toLowerCase())) {
                rets.add(country);
            }
        }
        countryAdapter.swapItems(rets);
    }
	
	/**
	 * Returns the upper-cased first non-blank character when it is an ASCII letter, otherwise '#';
	 * null or blank input also gives '#'. For example " beijing" gives 'B' and "1abc" gives '#'.
	 */
	final char getSectionLetter(String str) {
		char result = '#';
		if (str == null || str.trim().length() == 0) {
			return result;
		}
		
		char c = str.trim().substring(0, 1).charAt(0);
		Matcher matcher = Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(c));
		if (matcher.matches()) {
			matcher.reset();
			result = (char) Character.toUpperCase(c);
		} else {
			matcher.reset();
		}
		return result;
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// The message object must be an ArrayList of CountryEntry; later filtering reads this
			// list, so it has to be stored before it is shown.
			countries = (ArrayList<CountryEntry>) msg.obj;
			countryAdapter.swapItems(countries);
		} break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException; the
	 * caller's onActivityResult sees request code 23001.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ContryCodeAct.class);
		((Activity)context).startActivityForResult(intent, 23001);
	}
	
	public void onLetterTouchStart() {

	}

	@Override
	public void onChannelCleared() {
		DeviceUtils.hideSoftInput(this);
	}

	@Override
	public boolean onChannelSelected(String letter) {
		// An empty letter is ignored, and -1 from the adapter means no row starts with that
		// letter, so the list stays where it is.
		if (letter.length() >= 1) {
			Character c = letter.charAt(0);
			int pos = countryAdapter.positionOfLetter(
					Character.toUpperCase(c));
			if (pos != -1) {
				countryListView.setSelection(pos);
			}
		}
		return true;
	}
	
	private void returnResult(String result) {
		Intent data = new Intent();
		data.putExtra("select_country", result);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        // Only a finger drag hides the keyboard; fling and idle states leave it alone.
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        	DeviceUtils.hideSoftInput(this);
            break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		filterCountries(s.toString());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current, possibly filtered, items, so it names the
		// tapped entry even while a search is active.
		CountryEntry entry = (CountryEntry) countryAdapter.getItem(position);
		returnResult(entry.countryName);
	}
	
}
