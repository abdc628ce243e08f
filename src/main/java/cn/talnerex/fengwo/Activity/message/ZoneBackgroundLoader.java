/*
 * Loads the chat user's zone background on a worker thread. It reads the stored record through
 * ZoneBackgroundQueryCallback, decodes its file as RGB_565 and posts the bitmap to the UI. It then
 * asks RemoteApi to download the blog image, passing true when no record was found and false
 * otherwise.
 */
package cn.talnerex.fengwo.Activity.message;

import cn.talnerex.fengwo.callback.WeakActivityTask;
import cn.talnerex.fengwo.model.ItemState;
import cn.talnerex.fengwo.model.ZoneBackground;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.ServiceClient;
import cn.talnerex.fengwo.utils.BitmapUtils;

// 后台线程加载空间背景图
class ZoneBackgroundLoader extends WeakActivityTask<SingleMessageDetailAct> {
    final SingleMessageDetailAct activity;

    ZoneBackgroundLoader(SingleMessageDetailAct a, SingleMessageDetailAct ctx) {
        super(ctx);
        activity = a;
    }

    @Override
    public void run() {
        SingleMessageDetailAct act = get();
        ItemState result = new ItemState();
        ServiceClient.getInstance().queryTable("TZoneBackground", new ZoneBackgroundQueryCallback(this, act, result));
        // result.data is read right after queryTable returns, so this sees only a value the
        // callback stored before that return.
        ZoneBackground bg = (ZoneBackground) result.data;
        if (bg != null) {
            act.zoneBitmap = BitmapUtils.decodeFileRgb565(bg.getFilePath());
            if (act.zoneBitmap != null) {
                act.runOnUiThread(new ZoneBackgroundUiTask(this, act));
            }
            try {
                RemoteApi.getInstance().downloadBlogImage(act.userId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                RemoteApi.getInstance().downloadBlogImage(act.userId, true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
