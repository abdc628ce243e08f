/*
 * Packs the posts into a ListView with three cells to a row. getCount returns rows, and getView
 * inflates a row with three cell views once and then rebinds each cell by its flat index. With
 * isSelf, flat index 0 is the "add" cell and every post index shifts by one. setPosts replaces the
 * list and that flag together. Thumbnails are loaded through the universal image loader using the
 * names RemoteApi builds.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.common.Typed.EAttachType;
import cn.talnerex.fengwo.model.HoneyPosted;
import cn.talnerex.fengwo.service.RemoteApi;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos one user has published, three to a row. The owner's list starts with an "add" cell;
 * a tap on it, a tap on a photo and a long press on a photo go to the AlbumActionListener.
 */
public class AlbumAdapter2 extends BaseAdapter {

    static final int COLUMNS = 3;

    private final Context context;
    private final AlbumActionListener listener;
    /**
     * Not final, because setPosts can switch between the owner's grid and someone else's.
     */
    private boolean isSelf;
    private final List<HoneyPosted> posts = new ArrayList<HoneyPosted>();
    private final DisplayImageOptions displayOptions;

    public AlbumAdapter2(Context context, AlbumActionListener listener, boolean isSelf) {
        this.context = context;
        this.listener = listener;
        this.isSelf = isSelf;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 uses half the memory of ARGB_8888 and drops alpha, and IN_SAMPLE_INT decodes
        // downsampled by an integer factor, keeping many thumbnails cheap.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.showImageOnFail(DrawableIds.default_img);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
    }

    public void setPosts(List<HoneyPosted> posts, boolean isSelf) {
        this.posts.clear();
        // A null list gives an empty grid, though the owner still sees the "add" cell.
        if (posts != null) {
            this.posts.addAll(posts);
        }
        this.isSelf = isSelf;
        notifyDataSetChanged();
    }

    /** Cells: the posts, after the "add" cell when the list is the owner's. */
    private int getCellCount() {
        // Example: 4 posts for the owner give 5 cells, and 4 cells for anyone else.
        return posts.size() + (isSelf ? 1 : 0);
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 5 cells give (5+2)/3 = 2 rows, and 0 cells give 0 rows.
        return (getCellCount() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index, not a post; clicks are handled per cell instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup row = (ViewGroup) convertView;
        if (row == null) {
            row = (ViewGroup) LayoutInflater.from(context).inflate(LayoutResIds.view_space_album_item, parent, false);
            for (int i = 0; i < COLUMNS; i++) {
                // Attaches each cell to the row, so the cells become children 0 to 2 in order.
                // bindCell casts getChildAt(i), so the row layout must hold nothing before them
                // and each cell layout's root must be an ImageView.
                LayoutInflater.from(context).inflate(LayoutResIds.view_space_album_subitem, row, true);
            }
        }
        for (int i = 0; i < COLUMNS; i++) {
            // Row r covers flat cells 3r to 3r+2; for example, row 1 binds cells 3, 4 and 5.
            bindCell((ImageView) row.getChildAt(i), position * COLUMNS + i);
        }
        return row;
    }

    private void bindCell(ImageView cell, final int cellIndex) {
        // Recycled rows keep the listeners of their previous cells, so these are cleared before
        // anything is rebound.
        cell.setOnClickListener(null);
        cell.setOnLongClickListener(null);
        if (cellIndex >= getCellCount()) {
            cell.setImageDrawable(null);
            // INVISIBLE rather than GONE keeps the empty slot's width, so the last row's cells
            // stay aligned with the columns above.
            cell.setVisibility(View.INVISIBLE);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        if (isSelf && cellIndex == 0) {
            // Cancels any load still pending on this recycled view, so a late thumbnail cannot
            // replace the "add" icon.
            ImageLoader.getInstance().cancelDisplayTask(cell);
            cell.setImageResource(DrawableIds.ic_add);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            return;
        }
        // Example: with isSelf, flat cell 4 shows posts.get(3).
        final int postIndex = cellIndex - (isSelf ? 1 : 0);
        final HoneyPosted post = posts.get(postIndex);
        ImageLoader.getInstance().displayImage(RemoteApi.buildPostedImageName(post, EAttachType.IMAGE_THUMB),
                cell, displayOptions);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPostClick(v, postIndex, post);
            }
        });
        cell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener.onPostLongClick(v, postIndex, post);
            }
        });
    }
}
