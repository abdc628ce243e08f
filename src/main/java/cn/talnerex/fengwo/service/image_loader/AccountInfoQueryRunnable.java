/*
 * Carries an account id and its image view onto a worker thread, where run asks the ServiceClient
 * singleton for the public-account table and hands the result to an AccountInfoCallback that reads
 * both fields back.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.ServiceClient;

final class AccountInfoQueryRunnable implements Runnable {

    final int userId;
    final SimpleAsyncImageView imageView;

    AccountInfoQueryRunnable(int userId, SimpleAsyncImageView image) {
        this.userId = userId;
        this.imageView = image;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().queryTable(
                "TPublicAccountInfo", new AccountInfoCallback(this));
    }
}
