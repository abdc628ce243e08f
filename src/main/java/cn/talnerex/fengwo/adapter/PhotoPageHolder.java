/*
 * Caches the views of one album photo page: the image, its load progress wheel, the title, and the
 * PhotoViewAttacher that gives the image zoom and pan.
 */
package cn.talnerex.fengwo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.custom_view.ProgressWheel;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPageHolder {

    public ImageView imageView;
    public ProgressWheel progressWheel;
    public TextView titleView;
    public PhotoViewAttacher photoAttacher;

    final AlbumAdapter adapter;

    public PhotoPageHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }
}
