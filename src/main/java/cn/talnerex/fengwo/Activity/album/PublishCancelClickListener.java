/*
 * Cancel handler that finishes the publish screen straight away, with no confirmation step.
 */
package cn.talnerex.fengwo.Activity.album;

import android.view.View;

class PublishCancelClickListener implements View.OnClickListener{

    final PublishAct publishAct;

    PublishCancelClickListener(PublishAct publishAct){
        this.publishAct = publishAct;
    }

    @Override
    public void onClick(View v) {
        publishAct.finish();
    }
}
