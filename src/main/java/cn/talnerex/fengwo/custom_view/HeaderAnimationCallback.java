package cn.talnerex.fengwo.custom_view;

/**
 * Notified once a header height animation stops reposting itself.
 */
interface HeaderAnimationCallback {

    void onFinished();

}
