/*
 * Per-page view references that the adapter stores as the item root's tag, so binding and
 * callbacks can reuse them.
 */
package cn.talnerex.fengwo.Activity.media;

import cn.talnerex.fengwo.custom_view.ProgressWheel;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

class PictureItemHolder {
    SimpleAsyncImageView imageView;
    SimpleAsyncImageView thumbView;
    ProgressWheel progressWheel;
    PhotoViewAttacher attacher;
}
