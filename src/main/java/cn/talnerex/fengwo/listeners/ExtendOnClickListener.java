/*
 * Wraps View.OnClickListener so that each click is measured before the subclass sees it. The time
 * since the previous click decides whether it is a repeat, the connectivity service decides
 * whether the network is up, and ServiceClient decides whether the service is ready. An alert set
 * with withAlert is shown for a non-repeated click on a bad network, or, at level 2 or higher, on
 * an unready service. The subclass is always called afterwards with all three flags, so it decides
 * for itself whether to act.
 */
package cn.talnerex.fengwo.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.service.ServiceClient;

/**
 * A click listener that hands its subclass three states of the click: whether the network is
 * usable, whether the service connection is ready, and whether the click repeats the previous one
 * too fast to count. With an alert set, an unusable network (and, at level 2, a service that is
 * not ready) is also told to the user.
 */
public abstract class ExtendOnClickListener implements View.OnClickListener {

    public enum EAlertType {
        TOAST, DIALOG
    }

    /**
     * Clicks closer together than this count as a repeat.
     */
    private static final long REPEAT_INTERVAL = 500L;

    /**
     * Starts at 0, so the first click is never a repeat.
     */
    private long lastClickTime;
    private EAlertType alertType;
    private Context alertContext;
    /**
     * Without withAlert, alertType stays null and no alert is ever shown.
     */
    private int alertLevel;

    public ExtendOnClickListener() {
    }

    /**
     * Alerts on an unusable network or a service that is not ready.
     */
    public ExtendOnClickListener withAlert(EAlertType type, Context context) {
        return withAlert(type, context, 2);
    }

    /**
     * Level 1 alerts only on an unusable network, level 2 also on a service that is not ready.
     */
    public ExtendOnClickListener withAlert(EAlertType type, Context context, int level) {
        this.alertType = type;
        this.alertContext = context;
        this.alertLevel = level;
        return this;
    }

    public ExtendOnClickListener withAlertType(EAlertType type, Context context) {
        return withAlert(type, context);
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        boolean repeated = now - lastClickTime < REPEAT_INTERVAL;
        // Every click moves the time, repeated or not, so clicks 400 ms apart keep counting as
        // repeats after the first one.
        lastClickTime = now;
        boolean networkAvailable = isNetworkAvailable(v.getContext());
        boolean serviceReady = ServiceClient.getInstance().isReady();
        // Repeats never alert, so a burst of clicks shows at most one alert.
        if (alertType != null && !repeated
                && (!networkAvailable || (alertLevel >= 2 && !serviceReady))) {
            showAlert();
        }
        onClick(networkAvailable, serviceReady, repeated, v);
    }

    public abstract void onClick(boolean networkAvailable, boolean serviceReady, boolean repeated, View v);

    private void showAlert() {
        if (alertType == EAlertType.DIALOG) {
            // Both forms show the network message, even when only the service is not ready.
            new AlertDialog.Builder(alertContext).setTitle(StringResourceIds.ti_shi)
                    .setMessage(StringResourceIds.dang_qian_wang_luo_bu_ky)
                    .setPositiveButton(StringResourceIds.que_ding, null).show();
        } else {
            Toast.makeText(alertContext, StringResourceIds.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as unavailable.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
