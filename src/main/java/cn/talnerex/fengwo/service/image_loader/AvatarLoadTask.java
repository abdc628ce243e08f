/*
 * Builds avatar load tasks that download a user's avatar to the path SdCardManager gives for that
 * id, with a default avatar drawable set in the display options. The default comes either from
 * three size rows of twenty drawables, picked by account id modulo 20, or from one super avatar
 * per size. Its Bitmap is kept in a static cache shared by every task. Constructors chain down to
 * the protected one, which fixes an ARGB_8888 config and the options; static helpers set a task on
 * a view directly or look up a public account on a background thread first.
 */
package cn.talnerex.fengwo.service.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.PNApplication;
import cn.talnerex.fengwo.custom_view.SimpleAsyncImageView;
import cn.talnerex.fengwo.service.RemoteApi;
import cn.talnerex.fengwo.service.SdCardManager;
import cn.talnerex.fengwo.service.ThreadManager;
import cn.talnerex.fengwo.service.cache.DataCache;
import cn.talnerex.fengwo.service.http.HttpStatusListener;
import cn.talnerex.fengwo.service.http.HttpTask;

public class AvatarLoadTask extends ImageLoadTask {

    /**
     * Rows are indexed by DefaultAvatar.getIndex() (SMALL 0, NORMAL 1, LARGE 2) and columns by
     * account id modulo 20, so each row must hold exactly 20 entries.
     */
    private static final int[][] defaultAvatarIds = new int[][]{
            new int[]{R.drawable.default_avatar_small0, R.drawable.default_avatar_small1,
                    R.drawable.default_avatar_small2, R.drawable.default_avatar_small3,
                    R.drawable.default_avatar_small4, R.drawable.default_avatar_small5,
                    R.drawable.default_avatar_small6, R.drawable.default_avatar_small7,
                    R.drawable.default_avatar_small8, R.drawable.default_avatar_small9,
                    R.drawable.default_avatar_small10, R.drawable.default_avatar_small11,
                    R.drawable.default_avatar_small12, R.drawable.default_avatar_small13,
                    R.drawable.default_avatar_small14, R.drawable.default_avatar_small15,
                    R.drawable.default_avatar_small16, R.drawable.default_avatar_small17,
                    R.drawable.default_avatar_small18, R.drawable.default_avatar_small19},
            new int[]{R.drawable.default_avatar_normal0, R.drawable.default_avatar_normal1,
                    R.drawable.default_avatar_normal2, R.drawable.default_avatar_normal3,
                    R.drawable.default_avatar_normal4, R.drawable.default_avatar_normal5,
                    R.drawable.default_avatar_normal6, R.drawable.default_avatar_normal7,
                    R.drawable.default_avatar_normal8, R.drawable.default_avatar_normal9,
                    R.drawable.default_avatar_normal10, R.drawable.default_avatar_normal11,
                    R.drawable.default_avatar_normal12, R.drawable.default_avatar_normal13,
                    R.drawable.default_avatar_normal14, R.drawable.default_avatar_normal15,
                    R.drawable.default_avatar_normal16, R.drawable.default_avatar_normal17,
                    R.drawable.default_avatar_normal18, R.drawable.default_avatar_normal19},
            new int[]{R.drawable.default_avatar_large0, R.drawable.default_avatar_large1,
                    R.drawable.default_avatar_large2, R.drawable.default_avatar_large3,
                    R.drawable.default_avatar_large4, R.drawable.default_avatar_large5,
                    R.drawable.default_avatar_large6, R.drawable.default_avatar_large7,
                    R.drawable.default_avatar_large8, R.drawable.default_avatar_large9,
                    R.drawable.default_avatar_large10, R.drawable.default_avatar_large11,
                    R.drawable.default_avatar_large12, R.drawable.default_avatar_large13,
                    R.drawable.default_avatar_large14, R.drawable.default_avatar_large15,
                    R.drawable.default_avatar_large16, R.drawable.default_avatar_large17,
                    R.drawable.default_avatar_large18, R.drawable.default_avatar_large19},
    };

    /**
     * One fallback per DefaultAvatar size, in the same index order as the rows above.
     */
    private static final int[] superAvatarIds = new int[]{
            R.drawable.default_avatar_super_small,
            R.drawable.default_avatar_super_normal,
            R.drawable.default_avatar_super_large,
    };
    /**
     * Capacity is 3 rows times 20 plus 3 = 63, and BitmapCountWeigher weighs each entry as 1, so
     * the limit counts bitmaps: enough for one of every default and super avatar.
     */
    private static DataCache<Integer, Bitmap> bitmapCache = new DataCache<Integer, Bitmap>(defaultAvatarIds.length * 20 + superAvatarIds.length, new BitmapCountWeigher());

    private final ImageLoadConfig config;
    private final int userId;

    protected static final ImageDisplayer defaultDisplayer = new InstantDisplayer();

    public AvatarLoadTask(int userId, DefaultAvatar defaultAvatar) {
        // For account 123 and NORMAL, 123 % 20 = 3 selects default_avatar_normal3.
        this(userId, getDefaultAvatarId(userId, defaultAvatar));
    }

    public AvatarLoadTask(int userId, int defaultAvatarResId) {
        this(userId, defaultAvatarResId, (float) Integer.MAX_VALUE);
    }

    protected AvatarLoadTask(String avatarPath, int userId, int defaultAvatarResId, float cornerRadius) {
        super(avatarPath);
        this.userId = userId;
        config = new ImageLoadConfig();
        config.setBitmapConfig(Bitmap.Config.ARGB_8888);
        // Starts as -1 by -1, which ImageSize2.isInvalid reports as invalid; getOptions passes
        // this same object to applyViewSize on every call.
        config.setSize(new ImageSize2(-1, -1));
        ImageLoadOptions options = new ImageLoadOptions();
        options.setDisplayer(defaultDisplayer);
        options.setCornerRadius(cornerRadius);
        // Resolved through loadDrawable at construction time, so the default bitmap is fetched or
        // cached when the task is built.
        options.setDefaultDrawable(loadDrawable(PNApplication.getAppContext(), defaultAvatarResId));
        setDisplayConfig(options);
    }

    public AvatarLoadTask(int userId, int defaultAvatarResId, float cornerRadius) {
        this(SdCardManager.getAvatarPath(userId), userId, defaultAvatarResId, cornerRadius);
    }

    @Override
    protected HttpTask createRequest(HttpStatusListener listener) {
        // The request name carries the user id, e.g. AvatarLoadTask42, so requests for different
        // users get distinct names.
        return RemoteApi.newAvatarDownloadRequest("AvatarLoadTask" + userId, getImagePath(), userId, listener);
    }

    @Override
    protected ImageLoadConfig getOptions() {
        // Returns the task's single config instance, not a copy, after applyViewSize has been
        // given its size object.
        ImageLoadConfig options = config;
        applyViewSize(options.getSize());
        return options;
    }

    /**
     * 显示头像
     */
    public static void displayAvatar(SimpleAsyncImageView image, int accountId, DefaultAvatar defaultAvatar) {
        // Called on both branches, so the view's previous task is cancelled before either the
        // default drawable or a new task is set.
        image.cancelLoad();
        // Unlike other accounts, this one shows the per-size super avatar rather than one of the
        // twenty numbered defaults.
        if (accountId == 10000) {
            // 账号10000直接显示默认头像，不加载
            image.setImageDrawable(getDefaultDrawable(image.getContext(), defaultAvatar));
        } else {
            image.setImageLoadTask(new AvatarLoadTask(accountId, defaultAvatar));
        }
    }

    /**
     * 在后台线程查询公众账号信息后加载头像
     */
    public static void loadAccountAvatar(final SimpleAsyncImageView image, int accountId) {
        // The view ends up with a SizedImageLoadTask set by AccountInfoCallback, not an
        // AvatarLoadTask, and no numbered default avatar is chosen on this path.
        ThreadManager.getInstance().submit(new AccountInfoQueryRunnable(accountId, image));
    }

    /**
     * 清除默认头像缓存
     */
    public static void clearCache() {
        // Drops every cached default bitmap; drawables already handed out keep their bitmaps, and
        // later calls read them from resources again.
        bitmapCache.evictAll();
    }

    /**
     * 加载默认头像Drawable，其Bitmap会被缓存
     */
    private static Drawable loadDrawable(Context context, int defaultAvatarResId) {
        Drawable d;
        // The key is the drawable resource id, so one default avatar is read once and reused
        // across tasks.
        Bitmap b = bitmapCache.get(defaultAvatarResId);
        if (b != null) {
            // Each call gets its own BitmapDrawable around the shared cached Bitmap, so drawable
            // state such as bounds is not shared.
            d = new BitmapDrawable(context.getResources(), b);
        } else {
            d = context.getResources().getDrawable(defaultAvatarResId);
            // Only bitmap drawables are cached; any other kind of resource drawable is read from
            // resources on every call.
            if (d instanceof BitmapDrawable) {
                bitmapCache.put(defaultAvatarResId, ((BitmapDrawable) d).getBitmap());
            }
        }
        return d;

    }

    public static Drawable getDefaultDrawable(Context context, DefaultAvatar defaultAvatar) {
        return loadDrawable(context, getSuperAvatarId(defaultAvatar));
    }

    public static int getDefaultAvatarId(int accountId, DefaultAvatar defaultAvatar) {
        // Expects a non-negative accountId, since a negative remainder is not a valid column.
        return defaultAvatarIds[defaultAvatar.getIndex()][accountId % 20];
    }

    public static int getSuperAvatarId(DefaultAvatar defaultAvatar) {
        return superAvatarIds[defaultAvatar.getIndex()];
    }

    public enum DefaultAvatar {
        SMALL(0), NORMAL(1), LARGE(2);
        private final int index;

        private DefaultAvatar(int i) {
            this.index = i;
        }

        int getIndex() {
            return index;
        }
    }
}
