/*
 * Posted by ZoneBackgroundLoader through runOnUiThread, so the decoded zone bitmap is set on the
 * title image view on the main thread.
 */
package cn.talnerex.fengwo.Activity.message;

// 主线程设置背景bitmap
class ZoneBackgroundUiTask implements Runnable {
    final ZoneBackgroundLoader loader;
    final SingleMessageDetailAct activity;

    ZoneBackgroundUiTask(ZoneBackgroundLoader l, SingleMessageDetailAct a) {
        loader = l;
        activity = a;
    }

    @Override
    public void run() {
        activity.titleZoneBg.setImageBitmap(activity.zoneBitmap);
    }
}
