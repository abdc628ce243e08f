/*
 * Shows a location message as its place name, in the left content only. Each refresh parses the
 * message content as JSON into a Location2 and writes its location name into the text view. It
 * then installs a click listener holding that parsed location. The long-click menu has one
 * shan_chu item.
 */
package cn.talnerex.fengwo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.model.Location2;
import cn.talnerex.fengwo.model.PNMessage;

public class BubbleLocation extends BubbleBase {
	static final String TAG = BubbleLocation.class.getSimpleName();
	private TextView mLeftLoncationName;

    public BubbleLocation(Context context) {
		this(context, null);
	}
	
	public BubbleLocation(Context context, BubbleStyle style) {
		super(context, style);
        // The layout is attached straight into the left content, so the name view is found by
        // searching that container.
        View.inflate(context, LayoutResIds.view_bubble_location, mBubbleLeft.content);
        this.mLeftLoncationName = (TextView) mBubbleLeft.content.findViewById(ViewIds.tv_content);
    }
	
	@Override
	public int getShortMessageType() {
		return 101;
	}

	@Override
	public int getMediaType() {
		return 10;
	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage message) {
        // Parsing happens on every refresh, so the text and the click listener always come from
        // the same Location2 instance.
        Location2 loncation = Location2.fromJsonString(message.getContent());
        this.mLeftLoncationName.setText(loncation.getLocationName());
        this.mBubbleLeft.content.setOnClickListener(new BubbleLocationClickListener(this, loncation));
    }

	@Override
	protected boolean onItemLongClick(View v, final PNMessage message) {
		CharSequence[] items = new CharSequence[] {
                getContext().getString(StringResourceIds.shan_chu)};

        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
        build.setTitle(getContext().getString(StringResourceIds.cao_zuo));
        build.setItems(items, new BubbleLocationMenuListener(this, message));
        build.create();
        build.show();
		return true;
	}
}
