/*
 * Click handler that closes the PublicAccountMsgDetailAct it was given by calling its finish
 * method.
 */
package cn.talnerex.fengwo.Activity.message.public_account;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener{

    final PublicAccountMsgDetailAct owner;

    FinishClickListener(PublicAccountMsgDetailAct owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
        this.owner.finish();
    }
}
