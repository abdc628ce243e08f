/*
 * Binds a list of ImageBucket entries to album rows, where each row shows the bucket name, its
 * photo count in parentheses, a selection badge and a cover image. The adapter keeps the list
 * reference it was given, so whoever changes that list must call notifyDataSetChanged afterwards.
 */
package cn.talnerex.fengwo.Activity.media.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.media.album.sources.ImageCache;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<ImageBucket> albums;
	
	public AlbumAdapter(Context context, List<ImageBucket> albums) {
		this.context = context;
		this.albums = albums;
	}
	
	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row builds its holder once, and a reused row gets back the
		// holder that the previous bind stored in its tag.
		ImageBucket info = albums.get(position);
		AlbumViewHolder holder;
    
		if (convertView == null) {
			convertView = (ViewGroup)LayoutInflater.from(context).inflate(LayoutResIds.view_images_list_item, null);
            holder = new AlbumViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(ViewIds.photo_group_name);
            holder.iconView = (ImageView)convertView.findViewById(ViewIds.photo_group_icon);
            holder.countView = (TextView)convertView.findViewById(ViewIds.photo_group_count);
            holder.badgeView = (TextView)convertView.findViewById(ViewIds.select);
		} else {
			holder = (AlbumViewHolder)convertView.getTag();
		}
      
		holder.nameView.setText(info.getName());
		// For example, a bucket with 12 photos shows (12).
		holder.countView.setText(String.format("(%d)", info.getCount()));
		
		// The badge shows only for buckets with at least one selected photo. It is hidden
		// otherwise, so a recycled row does not keep an old count.
		if (info.getSelectedCount() > 0) {
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setText(String.valueOf(info.getSelectedCount()));
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}
	
		convertView.setTag(holder);
		// The cover must be an ImageCache subclass or null, or this cast throws.
		ImageUtils.displayImage2(context, (ImageCache)info.getCover(), holder.iconView);
		return convertView;
	}
}
