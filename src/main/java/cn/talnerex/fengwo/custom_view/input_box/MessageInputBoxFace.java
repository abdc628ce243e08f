/*
 * A panel that pairs a CViewPager of face pages and a row of page-indicator dots with a strip of
 * category icons. reloadFaces builds the icon list on a ThreadManager worker through
 * FaceListLoader, and onFaceListLoaded installs it on the main thread. Tapping an icon calls
 * setFaceViewState and one of the show methods. Each show method sets a pager adapter and rebuilds
 * the dots. The lock object is held around adapter setup, listener changes and the rebuild of the
 * icon strip. release clears the listener, the views and the cached adapter.
 */
package cn.talnerex.fengwo.custom_view.input_box;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.fengwo.Activity.DimenRes;
import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.LayoutResIds;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.adapter.DynamicEmojiPack;
import cn.talnerex.fengwo.adapter.FacePagerAdapter;
import cn.talnerex.fengwo.adapter.StaticEmojiPack;
import cn.talnerex.fengwo.callback.BubbleContainer;
import cn.talnerex.fengwo.callback.TextSpanListener;
import cn.talnerex.fengwo.custom_view.CViewPager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.utils.ViewUtils;

import java.util.List;

public class MessageInputBoxFace extends FrameLayout implements BubbleContainer {

    /**
     * Pixel size of each category icon, read from dimension resources in initViews. Both stay zero
     * in edit mode.
     */
    int selectionWidth;
    int selectionHeight;
    /**
     * Remembered so that icons installed later by onFaceListLoaded take the same visibility.
     */
    private boolean faceIconVisible = true;

    /**
     * Monitor used by the show methods, setFaceClickListener and onFaceListLoaded. It is created
     * in initViews outside edit mode.
     */
    private Object lock;
    /**
     * FacePagerAdapter created lazily by showFaceAdapter and reused until release sets it to null.
     */
    private FacePagerAdapter faceAdapter;

    private ViewGroup pointLayout;

    private CViewPager viewPager;
    private LinearLayout faceTypeContainer;
    /**
     * Currently highlighted category icon. FaceItemClickListener compares its tag to ignore repeat
     * taps.
     */
    FaceItemView selectedView;

    /**
     * Attached to each page adapter when that adapter is created, and read by
     * FaceItemClickListener for the -2 icon.
     */
    FaceInputListener faceClickListener;

    public MessageInputBoxFace(Context context) {
        super(context);
        initViews();
    }

    public MessageInputBoxFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), LayoutResIds.view_message_input_face, null);
        addView(root);
        // In the layout editor only a red background is set, and the sizes, lock and child views
        // stay unset.
        if (isInEditMode()) {
            setBackgroundColor(Color.RED);
        } else {
            selectionHeight = (int) getResources().getDimension(DimenRes.input_box_face_selection_height);
            selectionWidth = (int) getResources().getDimension(DimenRes.input_box_face_selection_width);
            lock = new Object();
            viewPager = (CViewPager) root.findViewById(ViewIds.face_view_pager);
            faceTypeContainer = (LinearLayout) root.findViewById(ViewIds.face_type_container);
            pointLayout = (ViewGroup) root.findViewById(ViewIds.emoji_point_layout);
        }
    }

    /**
     * Each call builds a new DynamicEmojiPack, so it gets whatever listener is set at that moment
     * and nothing is cached.
     */
    final void showDefaultFaces () {
        synchronized (lock) {
            DynamicEmojiPack face = new DynamicEmojiPack(getContext());
            if (faceClickListener != null) face.setListener(faceClickListener);
            viewPager.setAdapter(face);
            initPagePoints(face.getCount());
        }
    }

    /**
     * Shows one downloaded pack by id through a new StaticEmojiPack, which gets the listener in
     * the same way.
     */
    void showDynamicFaces (String emojiId) {
        synchronized (lock) {
            StaticEmojiPack face = new StaticEmojiPack(getContext(), emojiId);
            if (faceClickListener != null) face.setListener(faceClickListener);
            viewPager.setAdapter(face);
            initPagePoints(face.getCount());
        }
    }

    /**
     * The adapter is created once and then reused. The second null check inside the lock covers a
     * creation that finished while this thread waited.
     */
    final void showFaceAdapter () {
        if (faceAdapter == null) {
            synchronized (lock) {
                if (faceAdapter == null) {
                    faceAdapter = new FacePagerAdapter(getContext());
                    if (faceClickListener != null) faceAdapter.setFaceListener(faceClickListener);
                }
            }
        }
        viewPager.setAdapter(faceAdapter);
        initPagePoints(faceAdapter.getCount());
    }

    /**
     * Also updates the cached FacePagerAdapter. Pack adapters built later pick up the new listener
     * when they are created.
     */
    public void setFaceClickListener(FaceInputListener faceClickListener) {
        synchronized (lock) {
            this.faceClickListener = faceClickListener;
            if (faceAdapter != null) faceAdapter.setFaceListener(faceClickListener);
        }
    }

    public void reloadFaces(boolean showAdapter) {
        // The face is passed both as the loader's target and as the owner of the icons it builds.
        ThreadManager.getInstance().submit(new FaceListLoader(this, this, showAdapter));
    }

    /**
     * Child 0 is left unchanged, and only icons from index 1 onward are shown or hidden.
     */
    public void setFaceIconVisibility(boolean visibility) {
        faceIconVisible = visibility;
        try {
            int count = faceTypeContainer.getChildCount();
            for (int i = 1; i < count; i++) {
                if (visibility) {
                    ViewUtils.setVisibilityIfChanged(faceTypeContainer.getChildAt(i), VISIBLE);
                } else {
                    ViewUtils.setVisibilityIfChanged(faceTypeContainer.getChildAt(i), GONE);
                }
            }
            // Hiding the other icons also shows the FacePagerAdapter pages and selects icon 0, so
            // the pages match the one icon left visible.
            if (!visibility) {
                showFaceAdapter();
                setFaceViewState((FaceItemView) faceTypeContainer.getChildAt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With showAdapter true, the first icon is selected and the FacePagerAdapter shown before the
     * strip is rebuilt.
     */
    final void onFaceListLoaded(boolean showAdapter, List<FaceItemView> faces) {
        if (faces != null) {
            if (showAdapter) {
                setFaceViewState(faces.get(0));
                showFaceAdapter();
            }
            synchronized (lock) {
                // The old icons are replaced as a whole. Visibility is reapplied after each add,
                // so the new icons follow faceIconVisible.
                faceTypeContainer.removeAllViews();
                int size = faces.size();
                for (int i = 0; i < size; i++) {
                    faceTypeContainer.addView(faces.get(i));
                    setFaceIconVisibility(faceIconVisible);
                }
            }
        }
    }

    /**
     * Clears the previous highlight before setting the new one, so only one icon looks selected.
     */
    final void setFaceViewState(FaceItemView view) {
        if (selectedView != null) selectedView.setSelected(false);
        view.setSelected(true);
        selectedView = view;
    }

    /**
     * Drops the listener, all icons, the pager's children and the cached adapter. A later
     * showFaceAdapter builds a new adapter.
     */
    @Override
    public void release() {
        faceClickListener = null;
        faceTypeContainer.removeAllViews();
        viewPager.removeAllViews();
        faceAdapter = null;
        selectedView = null;
    }

    /**
     * Builds one dot per page, with the first dot highlighted and each later dot given a 14 px
     * left margin. For example, 3 pages give dot 0 selected and dots 1 and 2 plain.
     */
    private void initPagePoints(int pageSize) {
        pointLayout.removeAllViews();

        ImageView[] points = new ImageView[pageSize];
        for (int i = 0; i < pageSize; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0)
                lp.leftMargin = 14;
            imageView.setLayoutParams(lp);
            points[i] = imageView;
            if (i == 0) {
                points[i].setBackgroundResource(DrawableIds.ic_emoji_pagepoint_select);
            } else {
                points[i].setBackgroundResource(DrawableIds.ic_emoji_pagepoint);
            }
            pointLayout.addView(imageView);
        }
        // A new PagePointChangeListener replaces the previous one, so the dots follow the current
        // adapter's pages.
        viewPager.setOnPageChangeListener(new PagePointChangeListener(this, points));
    }

}
