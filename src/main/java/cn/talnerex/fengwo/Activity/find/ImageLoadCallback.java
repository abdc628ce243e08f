/*
 * Tracks the download of one pager page's image and updates that page's views. Progress turns the
 * wheel, and an error hides the wheel. A completed bitmap makes the downloaded file the post's
 * attachment, but only if the file exists locally and the page's position equals the screen's
 * pendingFlag. A null bitmap hides the image and shows the failed layout, tinted with the page's
 * alternating color.
 */
package cn.talnerex.fengwo.Activity.find;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.model.SecreatAttach;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.http.HttpUtils$HttpErrorType;
import cn.talnerex.fengwo.service.image_loader.ImageLoadOptions;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.io.File;

class ImageLoadCallback extends cn.talnerex.fengwo.service.image_loader.ImageLoadCallback<ProgressWheel> {
    final ImagePagerAdapter pagerAdapter;
    final ShakeImageLayout holder;
    /**
     * The relative image path the adapter was given; on success it becomes the screen's tagText.
     */
    final String path;
    /**
     * The page's index in the adapter, compared with pendingFlag and used to pick the page's
     * background color.
     */
    final int position;

    ImageLoadCallback(ImagePagerAdapter adapter, ProgressWheel que, ShakeImageLayout layout,
                      String path, int position) {
        super(que);
        pagerAdapter = adapter;
        holder = layout;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onProgress(int i, int i2, int percent) {
        // Multiplies percent by 3.6, so a range of 0 to 100 becomes 0 to 360. For example, 50
        // gives 180. The cast truncates, so 33 gives 118.
        holder.getHolder().progress.setProgress((int) (percent * 3.6f));
    }

    @Override
    public void onError(HttpUtils$HttpErrorType httpErrorType) {
        // On error only the wheel is hidden; the failed layout appears only when onComplete
        // delivers a null bitmap.
        ViewUtils.setVisibilityIfChanged(holder.getHolder().progress, View.GONE);
    }

    @Override
    public void onComplete(ImageLoadOptions imageLoadOptions, Bitmap bitmap) {
        if (bitmap != null) {
            ViewUtils.setVisibilityIfChanged(holder.getHolder().failedLayout, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.getHolder().progress, View.GONE);

            final String localPath = SdCardManager.getShakeImagePath(path, false);

            File localFile = new File(localPath);
            // Only the page whose position equals pendingFlag may set the attachment, so a
            // download finishing later for another page leaves it unchanged.
            if (localFile.isFile() && localFile.exists() && pagerAdapter.activity.pendingFlag == position) {
                // The attachment points at the local copy from SdCardManager, while tagText keeps
                // the relative path.
                pagerAdapter.activity.attach = new SecreatAttach(
                        localPath, SecreatAttach.AttachType.SERVER_IMG,
                        0, 0);
                pagerAdapter.activity.tagText = path;
                pagerAdapter.activity.updatePublishButton();
            }
        } else {
            ViewUtils.setVisibilityIfChanged(holder.getHolder().image, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.getHolder().failedLayout, View.VISIBLE);
            // The failed layout takes the page's alternating background color; for example,
            // position 3 gets the odd-index color.
            holder.getHolder().failedLayout.setBackgroundColor(pagerAdapter.getBackgroundColor(position));
        }
    }
}
