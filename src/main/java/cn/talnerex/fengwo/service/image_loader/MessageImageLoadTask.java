/*
 * Loads a message's small image from its small-file URL to its small-file path as JPEG. All
 * instances share one ImageLoadOptions object with the default_img placeholder and a corner radius
 * read from resources.
 */
package cn.talnerex.fengwo.service.image_loader;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.common.Typed.EImageType;
import cn.talnerex.fengwo.model.PNMessage;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class MessageImageLoadTask extends ImageLoadTask {

    /**
     * Static and not final, so changing it renames every later request from this class.
     */
    static String requestName = "SmsImageLoadTask";

    private static final ImageLoadOptions sharedOptions = new ImageLoadOptions();

    static {
        // Runs when the class first loads, so the application context must already be available
        // then; the dimension is read only once.
        sharedOptions.setCornerRadius((float)
                PNApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.corners_radius));
        sharedOptions.setDefaultImageResId(R.drawable.default_img);
    }

    private PNMessage message;

    public MessageImageLoadTask(PNMessage message) {
        super(message.getSmallFilePath());
        this.message = message;
        setDisplayConfig(sharedOptions);
    }

    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        return RemoteApi.downloadFileShow(
                requestName, message.getSmallFileUrl(), message.getSmallFilePath(),
                EImageType.JPEG, 0, 0, listener);
    }

}
