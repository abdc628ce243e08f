/*
 * Receives the public-account table adapter that AccountInfoQueryRunnable asked for, looks up the
 * owner's account by id, and replaces the owner view's load with a SizedImageLoadTask built from
 * that account's avatar state.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.model.OfficialAccount;
import cn.talnerex.fengwo.service.data.DataTableCallback;
import cn.talnerex.fengwo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.fengwo.service.data.db.PublicAccountInfoAdapter;
import cn.talnerex.fengwo.utils.Md5Utils;

class AccountInfoCallback implements DataTableCallback {

    final AccountInfoQueryRunnable owner;

    AccountInfoCallback(AccountInfoQueryRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAdapterReady(DatabaseTableAdapter adapter) {
        // The cast holds only because the owner requested the TPublicAccountInfo table; any other
        // adapter type would throw ClassCastException here.
        PublicAccountInfoAdapter accountAdapter = (PublicAccountInfoAdapter) adapter;
        OfficialAccount info = accountAdapter.getByAccountId(owner.userId);
        owner.imageView.cancelLoad();
        owner.imageView.setImageLoadTask(
                new SizedImageLoadTask(owner.userId, Md5Utils.md5Text(String.valueOf(owner.userId)), info.getAvatarState()));
    }

    @Override
    public void onComplete() {
    }

}
