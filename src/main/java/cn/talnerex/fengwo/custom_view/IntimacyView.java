/*
 * Builds five ImageViews in a horizontal row in its constructor, sizes them from the current Style
 * and paints them from the intimacy value. setStyle resizes the same children and setIntimacy
 * repaints them. loadIntimacy fetches the value on a ThreadManager thread and hands it back to the
 * view through a posted IntimacyUpdateTask.
 */
package cn.talnerex.fengwo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.model.UserConfig;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.UserConfigManager;

/**
 * Shows the intimacy with a friend as a row of hearts: one red heart per point, grey ones for the
 * points not yet reached.
 */
public class IntimacyView extends LinearLayout {

    /** Heart size. */
    public enum Style {
        SMALL(12), LARGE(18);

        /**
         * Edge length of one heart in dp; applyStyle turns it into pixels.
         */
        final int dp;

        Style(int dp) {
            this.dp = dp;
        }
    }

    static final int MAX_INTIMACY = 5;

    private int intimacy;
    private Style style = Style.SMALL;

    public IntimacyView(Context context) {
        this(context, null);
    }

    public IntimacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The children are created only here; setIntimacy and applyStyle index them from 0 to
        // MAX_INTIMACY - 1 and expect no other children.
        for (int i = 0; i < MAX_INTIMACY; i++) {
            addView(new ImageView(context));
        }
        applyStyle();
        setIntimacy(0);
    }

    public void setStyle(Style style) {
        this.style = style;
        applyStyle();
    }

    public int getIntimacy() {
        return intimacy;
    }

    /** Values below 0 show no red heart, values above the maximum show all red. */
    public void setIntimacy(int intimacy) {
        // Example: a value of 3 turns hearts 0, 1 and 2 red and leaves 3 and 4 grey.
        this.intimacy = intimacy;
        for (int i = 0; i < MAX_INTIMACY; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < intimacy ? DrawableIds.intimacy_red
                    : DrawableIds.intimacy_gray);
        }
    }

    /**
     * Shows the intimacy stored for the user, read off the UI thread. The view is tagged with the
     * user id, so a row reused for another user in the meantime keeps its own value.
     */
    public void loadIntimacy(final int userId) {
        // The tag is set on the UI thread before the background lookup starts.
        setTag(userId);
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                UserConfig config = UserConfigManager.getInstance().getUserConfig(userId);
                // With no stored config nothing is posted, and the hearts keep their current
                // value.
                if (config != null) {
                    // View.post carries the result back to the UI thread, where views must be
                    // changed.
                    post(new IntimacyUpdateTask(IntimacyView.this, IntimacyView.this, config));
                }
            }
        });
    }

    private void applyStyle() {
        // Converts dp to pixels, rounded to the nearest pixel: SMALL at density 2.0 gives 12 * 2 +
        // 0.5 = 24.5, so 24 px hearts with a 4 px right margin.
        int size = (int) (style.dp * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < MAX_INTIMACY; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 6;
            getChildAt(i).setLayoutParams(params);
        }
    }
}
