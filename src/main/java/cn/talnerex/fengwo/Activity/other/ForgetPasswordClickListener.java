/*
 * Opens the forgotten-password screen with the typed account turned into a canonical number.
 */
package cn.talnerex.fengwo.Activity.other;

import android.view.View;

import cn.talnerex.fengwo.utils.CountryCodeHelper;

class ForgetPasswordClickListener implements View.OnClickListener
{
    final LoginAct activity;

    ForgetPasswordClickListener(LoginAct _activity)
    {
        this.activity = _activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The +86 prefix is always added; e.g. " 123 " becomes "+86123" before canonicalization.
        String account = "+86" + activity.accountEdit.getText().toString().trim();
        account = CountryCodeHelper.getCanonicalNumber(account);
        ForgetPasswordAct.launch(activity, account);
    }
}
