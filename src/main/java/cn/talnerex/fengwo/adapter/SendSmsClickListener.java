/*
 * Handles the invite button on a contact row by opening an SMS composer through an ACTION_SENDTO
 * intent with an smsto: URI for the contact's number. The message body is prefilled with a string
 * resource followed by a fixed text suffix.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.model.PNContact;

class SendSmsClickListener implements View.OnClickListener {
	final ContactAdapter    owner;
	final PNContact      contact;
	
	
	SendSmsClickListener(ContactAdapter owner, PNContact contact) {
		this.owner = owner;
		this.contact = contact;
	}


	@Override
    public void onClick(View v) {
    	Uri uri = Uri.parse("smsto:" + contact.getPhoneNumber());
    	Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    	// sms_body is the extra that SMS apps read as the prefilled message text.
    	it.putExtra("sms_body", 
    			owner.getContext().getResources().getString(StringResourceIds.he_wo_yi_qi_wan_fmbfmsyk) +
    			"www.chatapp.example");
    	owner.getContext().startActivity(it); 
    }	
}
