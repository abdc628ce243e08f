/*
 * Groups integer arrays with index constants: each int[] holds the attribute identifiers for one
 * view name, and each constant named after that array plus an attribute holds the position of one
 * entry in it, so a lookup reads array[constant]. Within every array the values rise in order, and
 * the index constants depend on that order.
 */
package cn.talnerex.fengwo.Activity;

/**
 * Holds only static final members, so callers use it without an instance and nothing here changes
 * at run time.
 */
public final class Styleable {

    /**
     * Four entries. The constants below address positions 0 to 3: hint is 0, maxLength 1,
     * inputType 2 and imeOptions 3.
     */
    public static final int[] AutoDeleteEditText = {
        0x01010150, 0x01010160,
        0x01010220, 0x01010264
    };
    /**
     * The index constants are declared in name order, not position order, so imeOptions comes
     * first here yet points at the last entry, position 3.
     */
    public static final int AutoDeleteEditText_android_imeOptions = 3;
    public static final int AutoDeleteEditText_android_inputType = 2;
    public static final int AutoDeleteEditText_android_hint = 0;
    public static final int AutoDeleteEditText_android_maxLength = 1;
    /**
     * Five entries. window_width is 0, window_height 1, window_src 2, window_background 3 and
     * mask_background 4, the last.
     */
    public static final int[] CropMask = {
        0x7f01003f, 0x7f010040,
        0x7f010041, 0x7f010042,
        0x7f010043
    };
    public static final int CropMask_mask_background = 4;
    public static final int CropMask_window_background = 3;
    public static final int CropMask_window_height = 1;
    public static final int CropMask_window_src = 2;
    public static final int CropMask_window_width = 0;
    /**
     * Seven entries at positions 0 to 6. Each constant below names a distinct one, from crop_width
     * at 0 to animation at 6.
     */
    public static final int[] CropView = {
        0x7f010044, 0x7f010045,
        0x7f010046, 0x7f010047,
        0x7f010048, 0x7f010049,
        0x7f01004a
    };
    public static final int CropView_animation = 6;
    public static final int CropView_crop_cross_image = 4;
    public static final int CropView_crop_height = 1;
    public static final int CropView_crop_mask_image = 2;
    public static final int CropView_crop_outside_background = 3;
    public static final int CropView_crop_width = 0;
    public static final int CropView_rotatable = 5;
    /**
     * Three entries. draw_header_layout reads position 0, draw_height 1 and max_draw_length 2.
     */
    public static final int[] DrawHeaderListView = {
        0x7f01002b, 0x7f01002c,
        0x7f01002d
    };
    public static final int DrawHeaderListView_draw_header_layout = 0;
    public static final int DrawHeaderListView_draw_height = 1;
    public static final int DrawHeaderListView_max_draw_length = 2;
    /**
     * A single entry, so EvenLayout_spacing, which is 0, is the only valid index.
     */
    public static final int[] EvenLayout = {
        0x7f01003c
    };
    public static final int EvenLayout_spacing = 0;
    /**
     * Seven entries in two ranges: the first four start with 0x0101 and the last three with 0x7f,
     * still in rising order. textSize is 0, textColor 1, gravity 2 and text 3; icon is 4,
     * iconPadding 5 and iconGravity 6.
     */
    public static final int[] IconButton = {
        0x01010095, 0x01010098,
        0x010100af, 0x0101014f,
        0x7f010026, 0x7f010027,
        0x7f010028
    };
    public static final int IconButton_android_gravity = 2;
    public static final int IconButton_android_text = 3;
    public static final int IconButton_android_textColor = 1;
    public static final int IconButton_android_textSize = 0;
    public static final int IconButton_icon = 4;
    public static final int IconButton_iconGravity = 6;
    public static final int IconButton_iconPadding = 5;
    /**
     * Fourteen entries, and the fourteen constants below cover positions 0 to 13 once each. For
     * example, text is 0, barColor 3 and contourSize 13.
     */
    public static final int[] ProgressWheel = {
        0x7f010018, 0x7f010019,
        0x7f01001a, 0x7f01001b,
        0x7f01001c, 0x7f01001d,
        0x7f01001e, 0x7f01001f,
        0x7f010020, 0x7f010021,
        0x7f010022, 0x7f010023,
        0x7f010024, 0x7f010025
    };
    public static final int ProgressWheel_barColor = 3;
    public static final int ProgressWheel_barLength = 11;
    public static final int ProgressWheel_barWidth = 10;
    public static final int ProgressWheel_circleColor = 8;
    public static final int ProgressWheel_contourColor = 12;
    public static final int ProgressWheel_contourSize = 13;
    public static final int ProgressWheel_delayMillis = 7;
    public static final int ProgressWheel_radius = 9;
    public static final int ProgressWheel_rimColor = 4;
    public static final int ProgressWheel_rimWidth = 5;
    public static final int ProgressWheel_spinSpeed = 6;
    public static final int ProgressWheel_text = 0;
    public static final int ProgressWheel_textColor = 1;
    public static final int ProgressWheel_textSize = 2;
    /**
     * Nineteen consecutive identifiers, and the nineteen constants below cover positions 0 to 18
     * once each. For example, ptrRefreshableViewBackground is 0, ptrMode 4 and ptrDrawableBottom
     * 18.
     */
    public static final int[] PullToRefresh = {
        0x7f010005, 0x7f010006,
        0x7f010007, 0x7f010008,
        0x7f010009, 0x7f01000a,
        0x7f01000b, 0x7f01000c,
        0x7f01000d, 0x7f01000e,
        0x7f01000f, 0x7f010010,
        0x7f010011, 0x7f010012,
        0x7f010013, 0x7f010014,
        0x7f010015, 0x7f010016,
        0x7f010017
    };
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * Two entries: drawable at 0 and drawablePadding at 1.
     */
    public static final int[] RatingLayout = {
        0x7f01003d, 0x7f01003e
    };
    public static final int RatingLayout_drawable = 0;
    public static final int RatingLayout_drawablePadding = 1;
    /**
     * Fourteen entries, and the constants below cover positions 0 to 13 once each, from mode at 0
     * to selectorDrawable at 13.
     */
    public static final int[] SlidingMenu = {
        0x7f01002e, 0x7f01002f,
        0x7f010030, 0x7f010031,
        0x7f010032, 0x7f010033,
        0x7f010034, 0x7f010035,
        0x7f010036, 0x7f010037,
        0x7f010038, 0x7f010039,
        0x7f01003a, 0x7f01003b
    };
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    /**
     * Two entries: top_bar_layout at 0 and slidable at 1.
     */
    public static final int[] SlidingTopBarLayout = {
        0x7f010029, 0x7f01002a
    };
    public static final int SlidingTopBarLayout_slidable = 1;
    public static final int SlidingTopBarLayout_top_bar_layout = 0;
    /**
     * Three entries: drawSelectorOnTop at 0, numColumns at 1 and itemMargin at 2.
     */
    public static final int[] StaggeredGridView = {
        0x7f010002, 0x7f010003,
        0x7f010004
    };
    public static final int StaggeredGridView_drawSelectorOnTop = 0;
    public static final int StaggeredGridView_itemMargin = 2;
    public static final int StaggeredGridView_numColumns = 1;
}
