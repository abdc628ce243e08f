/*
 * Lists the stored phone contacts with a live search. onCreate builds the views, then submits
 * PhoneContactLoadTask, which queries off the UI thread and returns through
 * PhoneContactRefreshRunnable. That runnable fills contacts and calls filterContacts. The adapter
 * is bound to shownContacts, a separate list that filterContacts rebuilds from contacts on each
 * load and each search edit, so narrowing the search never drops loaded rows.
 */
package cn.talnerex.fengwo.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.other.BaseAct;
import cn.talnerex.fengwo.adapter.ContactAdapter;
import cn.talnerex.fengwo.model.PNContact;
import cn.talnerex.fengwo.service.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS invite: the phone contacts stored in TPNContact, searchable by name or number; each row's
 * invite button opens an SMS with the invite text.
 */
public class PhoneContactAct extends BaseAct {

	EditText searchEdit;
	View searchIcon;
	View clearButton;
	ListView contactsList;
	/**
	 * Every loaded contact; the list shows the ones that match the search text.
	 */
	final List<PNContact> contacts = new ArrayList<PNContact>();
	/**
	 * The adapter's backing list; only filterContacts changes it, and it always follows the change
	 * with notifyDataSetChanged.
	 */
	private final List<PNContact> shownContacts = new ArrayList<PNContact>();
	private ContactAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_phone_contacts);
		initViews();
		ThreadManager.getInstance().submit(new PhoneContactLoadTask(this));
	}

	private void initViews() {
		getHeader().label.setText(StringResourceIds.duan_xin);
		searchEdit = (EditText) findViewById(ViewIds.search_edit_text);
		searchIcon = findViewById(ViewIds.search_hint);
		clearButton = findViewById(ViewIds.search_delete);
		contactsList = (ListView) findViewById(ViewIds.contacts_list);
		// Hidden at start, while the search field is empty.
		clearButton.setVisibility(View.GONE);
		searchEdit.addTextChangedListener(new PhoneSearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		adapter = new ContactAdapter(this, shownContacts);
		contactsList.setAdapter(adapter);
	}

	/**
	 * Shows the contacts whose name or number contains the search text; an empty search shows
	 * all of them.
	 */
	final void filterContacts() {
		// The key is trimmed, so a search of spaces counts as empty and shows everything.
		String key = searchEdit.getText().toString().trim();
		shownContacts.clear();
		for (PNContact contact : contacts) {
			// The match is a case-sensitive substring test. For example, "138" matches the number
			// "13812345678", and a contact with a null name can still match by number.
			if (key.length() == 0
					|| (contact.getName() != null && contact.getName().contains(key))
					|| (contact.getPhoneNumber() != null && contact.getPhoneNumber().contains(key))) {
				shownContacts.add(contact);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// This screen consumes no messages.
		return false;
	}
}
