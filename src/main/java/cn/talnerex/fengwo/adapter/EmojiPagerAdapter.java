/*
 * Serves as a pager adapter for an emoji picker. populatePages builds every page up front, each
 * page a vertical LinearLayout of rows with up to four emoji images, and instantiateItem and
 * destroyItem only attach and detach those prebuilt views. Each image carries its NamePair as its
 * tag. A click passes that pair to the TextSpanListener and, when the subclass's
 * shouldRecordRecent returns true, queues a SaveRecentEmojiTask; a long click reports the pair as
 * removed.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.callback.TextSpanListener;
import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class EmojiPagerAdapter extends PagerAdapter implements OnClickListener, OnLongClickListener {
	private   TextSpanListener       listener; 
	private   List<View>             pages = new ArrayList<>();
	private   Context                context;
	
	public EmojiPagerAdapter(Context context) {
		super();
		this.context = context;
	}
	
	protected Context getContext() {
		return context;
	}
	
	public void setListener(TextSpanListener listener) {
		this.listener = listener;
	}

	protected void populatePages(
			Context context,
			List<NamePair> data) {
		// Page height is what remains of the full input box after subtracting the face-selection
		// strip and the input line; page width is the full screen width.
		int pageHeight = context.getResources().getDimensionPixelSize(DimenRes.input_box_all_height) 
				- context.getResources().getDimensionPixelSize(DimenRes.input_box_face_selection_height)
				- context.getResources().getDimensionPixelSize(DimenRes.input_box_height);
		int pageWidth = context.getResources().getDisplayMetrics().widthPixels;
	
		// 8 emojis per page: 2 rows of 4
	    int count                 = data.size() / 8;
	    // Ceiling division: 17 emojis give 17/8 = 2 full pages plus 1 for the remainder, so 3
	    // pages.
	    count                     = (data.size() % 8 != 0) ? count+1 : count;
		
		LayoutParams pageLp       = new LayoutParams(pageWidth, pageHeight);
		// Each cell is a quarter of the page width and half its height, which gives the 2-by-4
		// grid.
		LayoutParams imageLp      = new LinearLayout.LayoutParams(pageWidth / 4, pageHeight / 2);

		LinearLayout lastRow      = null;
		
		for (int i = 0;i < count;++i) {
			
			LinearLayout page = new LinearLayout(context);
			page.setLayoutParams(pageLp);
			page.setOrientation(LinearLayout.VERTICAL);
			
			// Full pages take 8 items and the last page takes what is left; with 17 items, page
			// index 2 gets 17 - 16 = 1.
			int loop = (i + 1) * 8 <= data.size() ? 8 : data.size() - (i * 8);
			
			for (int j = 0;j < loop;++j) {
				// A new row starts at indices 0 and 4 within a page, so a short last page can end
				// with one partial row.
				if (j % 4 == 0) {
					lastRow = new LinearLayout(context);
					lastRow.setOrientation(LinearLayout.HORIZONTAL);
					
					page.addView(lastRow);
				}

				ImageView img = new ImageView(context);
				img.setLayoutParams(imageLp);
				img.setScaleType(ScaleType.FIT_CENTER);
				NamePair pair = data.get(i * 8 + j);
				// onClick and onLongClick read this tag to recover which emoji was touched.
				img.setTag(pair);
				// Drawable.createFromPath returns null when the file cannot be decoded, which
				// leaves that cell blank.
				img.setImageDrawable(Drawable.createFromPath(SdCardManager.getStaticEmojiPath(pair)));
				int padding1 = DeviceUtils.dpToPx(context, 15);
				int padding2 = DeviceUtils.dpToPx(context, 10);
				img.setPadding(padding1, padding2, padding1, padding2);
				
				img.setOnClickListener(this);
				img.setOnLongClickListener(this);
				lastRow.addView(img);
			}
			
			pages.add(page);
		}
		
	
	}
	protected abstract boolean shouldRecordRecent();

	
	@Override
	public void onClick(View v) {
		if (listener != null) {
			NamePair pair = (NamePair) v.getTag();
			listener.onItemAdded(pair);
			
			if (shouldRecordRecent()) {
			
				// The table write done by SaveRecentEmojiTask runs on the ThreadManager pool, not
				// on the thread that handles the click.
				ThreadManager.getInstance().submit(new SaveRecentEmojiTask(this, pair));
			}
		}
	}
	
	

	@Override
	public boolean onLongClick(View v) {
		boolean ret = false;
		// The long click is consumed only when a listener exists; returning false otherwise lets
		// the event propagate.
		if (listener != null) {
			listener.onItemRemoved((NamePair) v.getTag());
			ret = true;
		}
		
		return ret;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page is only detached, not discarded, so instantiateItem can add the same view again
		// later.
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return view == object;
	}

}
