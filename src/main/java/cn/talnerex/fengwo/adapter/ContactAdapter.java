/*
 * Lists contacts with their name and phone number, and each row has an invite button that opens an
 * SMS composer through SendSmsClickListener. newView inflates the row and stores an ItemHolder as
 * its tag, and bindView reads that holder back and fills it.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.PNContact;

import java.util.List;

public class ContactAdapter extends BaseListAdapter<PNContact> {

  public ContactAdapter(Context context, List<PNContact> data) {
    super(context, data);
  }

  @Override
  public View newView(LayoutInflater inflater, final int position, PNContact item, ViewGroup parent) {
    // Inflated against the parent but not attached, so the row takes the parent's layout params
    // while the list view adds the row itself.
    View retView = inflater.inflate(LayoutResIds.view_contacts_list_item, parent, false);
    ItemHolder holder = new ItemHolder(this);
    holder.titleView = (TextView) retView.findViewById(ViewIds.contact_name);
    holder.subtitleView = (TextView) retView.findViewById(ViewIds.contact_number);
    holder.actionButton = (Button) retView.findViewById(ViewIds.invite);
    retView.setTag(holder);
    return retView;
  }

  @Override
  public void bindView(View view, final int position, final PNContact item) {
    final ItemHolder holder = (ItemHolder) view.getTag();
    String name = item.getName();
    String phoneNumber = item.getPhoneNumber();
    holder.titleView.setText(name);
    holder.subtitleView.setText(phoneNumber);
    // A new listener is set on each bind, so a recycled row's button targets the contact it
    // currently shows.
    holder.actionButton.setOnClickListener(
    		new SendSmsClickListener(this, item));
  }
}
