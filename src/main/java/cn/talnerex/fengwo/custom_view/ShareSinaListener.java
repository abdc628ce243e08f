package cn.talnerex.fengwo.custom_view;

/**
 * Receives the confirmed share text, title taps and cancellation from the share dialog.
 */
public interface ShareSinaListener {
    void onSure(String shareContent);
    void onTitleClick();
    void onCancel();
}
