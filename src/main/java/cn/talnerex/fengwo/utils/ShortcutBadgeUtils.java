/*
 * Shows an unread count on the app's launcher icon. updateBadgeByManufacturer picks a route from
 * Build.MANUFACTURER: the two named manufacturers get their own badge broadcast. Every other
 * device gets a new shortcut whose icon is the launcher bitmap redrawn with a count badge by
 * createBadgeIcon or createSmallBadgeIcon. updateShortcutBadge clears the count along the same
 * routes, and removes the shortcut on other devices. Counts arrive as strings and are normalised
 * and capped before display.
 */
package cn.talnerex.fengwo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import cn.talnerex.fengwo.Activity.DrawableIds;
import cn.talnerex.fengwo.Activity.StringResourceIds;
import cn.talnerex.fengwo.Activity.other.MainAct;
import cn.talnerex.fengwo.custom_view.BorderedShapeDrawable;

import java.util.List;

/**
 * @Description: 桌面图标Badge
 *
 */
public class ShortcutBadgeUtils {
	/**
	 * Fill colour shared by both badge shapes.
	 */
	private static final int BADGE_COLOR = Color.parseColor("#CCFF0000");

	/**
	 * Returns a new bitmap at the system app-icon size with the source scaled to fill it. When
	 * isDelete is true, a count badge is drawn in the top-right corner; otherwise the plain scaled
	 * icon is returned.
	 */
	public static Bitmap createBadgeIcon(Context context, Bitmap _bitmap, boolean isDelete, String num) {
		// Scale factor relative to a density of 1.5, used as the unit for the sizes below; e.g. at
		// density 3.0 it is 2.0.
		float scaledDensity = context.getResources().getDisplayMetrics()
				.density / 1.5F;
		int numIconWidth = (int) context.getResources().getDimension(
				android.R.dimen.app_icon_size);
		Bitmap bitmap = Bitmap.createBitmap(numIconWidth, numIconWidth,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
		Rect dst = new Rect(0, 0, numIconWidth, numIconWidth);
		canvas.drawBitmap(_bitmap, src, dst, paint);

		if (isDelete) {

			// 画未读消息数量
			if (TextUtils.isEmpty(num)) {
				num = "0";
			}
			if (!TextUtils.isDigitsOnly(num)) {
				num = "0";
			}
			
			if (Integer.valueOf(num) > 99) {
				num = "99+";
			}

			Paint midPaint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.DEV_KERN_TEXT_FLAG);
			midPaint.setColor(Color.WHITE);
			midPaint.setTextSize(20 * scaledDensity);
			midPaint.setTypeface(Typeface.DEFAULT_BOLD);
			int textWidth = (int) midPaint.measureText(num, 0, num.length());

			// The badge starts as a 30-unit square and widens to fit the text plus 10 units of
			// padding; e.g. at scale 2, a 70-pixel text makes it 90 pixels wide instead of 60.
			int bWidth = (int) (30 * scaledDensity);
			int bHeight = (int) (30 * scaledDensity);

			if (textWidth > bWidth) {
				bWidth = (int) (textWidth + 10 * scaledDensity);
			}

			canvas.save();
			ShapeDrawable bsd = createRoundBadge(context);
			bsd.setIntrinsicHeight(bHeight);
			bsd.setIntrinsicWidth(bWidth);
			bsd.setBounds(0, 0, bWidth, bHeight);
			// Shifting by the icon width minus the badge width right-aligns the badge at the top
			// edge. save and restore undo the shift before the text is drawn.
			int left = numIconWidth - bWidth;
			canvas.translate(left, 0);
			bsd.draw(canvas);
			canvas.restore();

			// The badge starts at numIconWidth - bWidth, so subtracting half the text width from
			// its centre gives this x and centres the text horizontally.
			int x = numIconWidth - (bWidth + textWidth) / 2;
			// y is the text baseline, fixed at 22 units from the top of the 30-unit badge.
			float y = 22 * scaledDensity;
			canvas.drawText(num, x, y, midPaint);
		}
		return bitmap;
	}

	/**
	 * Works like createBadgeIcon but uses larger text, a white-bordered badge and a margin that
	 * moves the badge in from the top and right edges.
	 */
	public static Bitmap createSmallBadgeIcon(Context context, Bitmap _bitmap,
			boolean isDelete, String num) {
		float scaledDensity = context.getResources().getDisplayMetrics().density / 1.5F;
		int numIconWidth = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
		Bitmap bitmap = Bitmap.createBitmap(numIconWidth, numIconWidth, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
		Rect dst = new Rect(0, 0, numIconWidth, numIconWidth);
		canvas.drawBitmap(_bitmap, src, dst, paint);

		if (isDelete) {
			if (TextUtils.isEmpty(num)) {
				num = "0";
			}
			if (!TextUtils.isDigitsOnly(num)) {
				num = "0";
			}
			
			if (Integer.valueOf(num) > 99) {
				num = "99+";
			}

			Paint midPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			midPaint.setColor(Color.WHITE);
			midPaint.setTextSize(25 * scaledDensity);
			midPaint.setTypeface(Typeface.DEFAULT_BOLD);
			int textWidth = (int) midPaint.measureText(num, 0, num.length());

			// The base badge side is 2 × (15 units + margin); e.g. at scale 1 the margin is 2 and
			// the side is 34.
			int margin = (int) (2 * scaledDensity);
			int bWidth = (int) (2 * (15 * scaledDensity + margin));
			int bHeight = (int) (2 * (15 * scaledDensity + margin));

			if (textWidth > bWidth) {
				bWidth = (int) (textWidth + 10 * scaledDensity + margin * 2);
			}

			canvas.save();
			ShapeDrawable bsd = createBorderedRoundBadge(context);
			bsd.setIntrinsicHeight(bHeight);
			bsd.setIntrinsicWidth(bWidth);
			bsd.setBounds(0, 0, bWidth, bHeight);
			// The badge sits one margin from the right edge and two margins from the top.
			int left = numIconWidth - bWidth - margin;
			canvas.translate(left, margin * 2);
			bsd.draw(canvas);
			canvas.restore();

			// The badge centre is at numIconWidth - bWidth/2 - margin, and this x puts the text's
			// centre there; the y adds the margins so the baseline follows the lowered badge.
			int x = numIconWidth - (bWidth + textWidth + margin * 2) / 2;
			float y = (float) (25 * scaledDensity + margin * 2.5);
			canvas.drawText(num, x, y, midPaint);
		}
		
		return bitmap;
	}

	/**
	 * 添加应用快捷方式
	 * 
	 * @param handler
	 *            Activity实例
	 */
	public static void addShortcut(Context handler, Class<?> handlerName, boolean isDelete,
			String message, boolean smallBadge) {
		// Sends the install-shortcut broadcast for a shortcut named after the app that launches
		// handlerName; the 'duplicate' extra is false.
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, handler.getString(StringResourceIds.app_name));
		addShortcutIntent.putExtra("duplicate", false); // 不允许重复创建
		Intent myIntent = new Intent("android.intent.action.MAIN");
		myIntent.addCategory("android.intent.category.LAUNCHER");
		myIntent.setClass(handler, handlerName);

		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

		// smallBadge selects the bordered badge style. Both styles draw on the ic_launcher
		// drawable, which must be a BitmapDrawable for the cast to succeed.
		if (smallBadge) {
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
					createSmallBadgeIcon(handler,
							((BitmapDrawable) handler.getResources().getDrawable(DrawableIds.ic_launcher)).getBitmap(),
							isDelete, message));
		} else {
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
					createBadgeIcon(handler,
							((BitmapDrawable) handler.getResources().getDrawable(DrawableIds.ic_launcher)).getBitmap(),
							isDelete, message));
		}

		handler.sendBroadcast(addShortcutIntent);
	}

	/**
	 * 清除角标，其他机型删除应用快捷方式
	 * 
	 * @param handler
	 *            Activity实例
	 */
	public static void updateShortcutBadge(Context handler, Class<?> handlerName) {
		// Each route clears the count in its own way: an empty count on the first manufacturer
		// route, '0' on the second, and removal of the shortcut elsewhere.
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			updateXiaomiBadge(handler,handlerName, "");
		} else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
			updateSamsungBadge(handler, "0");
		} else {
			removeShortcut(handler, handlerName);
		}
	}

	/**
	 * Uses the same app name and MAIN/LAUNCHER intent for handlerName that addShortcut uses, so
	 * the broadcast describes the same shortcut.
	 */
	public static void removeShortcut(Context handler, Class<?> handlerName) {
		Intent myIntent  =new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		myIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,handler.getString(StringResourceIds.app_name));
		Intent lanuchIntent =new Intent();
		lanuchIntent.setClass(handler,handlerName);
		lanuchIntent.setAction(Intent.ACTION_MAIN);
		lanuchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		myIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,lanuchIntent);
		handler.sendBroadcast(myIntent);
	}

	/**
	 * The component name extra is built as the package name plus '/.other.' plus the class's
	 * simple name.
	 */
	public static void updateXiaomiBadge(Context handler, Class<?> handlerName, String num) {
		Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
		localIntent.putExtra("android.intent.extra.update_application_component_name", handler.getPackageName() + "/.other." + handlerName.getSimpleName());

		// Empty, zero or negative counts become an empty string, which is the red-dot display, and
		// counts above 99 become '99'. For example, '5' stays '5' and '-1' becomes ''. A
		// non-numeric count throws NumberFormatException.
		if (TextUtils.isEmpty(num)) {
			num = "";// 显示小红点
		} else {
			int k = Integer.valueOf(num);
			if (k > 0) {
				if (k > 99) {
					num = "99";
				}
			} else {
				num = "";// 显示小红点
			}
		}

		localIntent.putExtra("android.intent.extra.update_application_message_text", num);
		handler.sendBroadcast(localIntent);
	}

	/**
	 * Clamps the count to the range 0..99 before broadcasting it as a string; e.g. '-3' becomes
	 * '0' and '250' becomes '99'. A non-numeric count throws NumberFormatException.
	 */
	public static void updateSamsungBadge(Context handler, String num) {
		int numInt = Integer.valueOf(num);
		if (numInt < 1) {
			num = "0";
		} else if (numInt > 99) {
			num = "99";
		}

		// This is null when no launcher activity of this package is found, and the class-name
		// extra is then null.
		String launcherClassName = ShortcutBadgeUtils.getLauncherActivityName(handler);
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", num);
		intent.putExtra("badge_count_package_name", handler.getPackageName());
		intent.putExtra("badge_count_class_name", launcherClassName);
		handler.sendBroadcast(intent);
	}

	/**
	 * handlerName is used only on the first route; the shortcut route always targets MainAct.
	 */
	public static void updateBadgeByManufacturer(Context handler, Class<?> handlerName, boolean isDelete, String message, boolean smallBadge) {
		if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			updateXiaomiBadge(handler, handlerName, message);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
			ShortcutBadgeUtils.updateSamsungBadge(handler, message);
		} else {
			ShortcutBadgeUtils.addShortcut(handler, MainAct.class, isDelete, message, smallBadge);
		}
	}

	/**
	 * Queries every MAIN/LAUNCHER activity on the device and returns the first one whose package
	 * matches this app, ignoring case. Returns null if none matches or the query throws.
	 */
	public static String getLauncherActivityName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			List<ResolveInfo> ril = pm.queryIntentActivities(intent, 0);
			
			for (ResolveInfo ri : ril) {
				if (ri.activityInfo.applicationInfo.packageName.equalsIgnoreCase(ctx.getPackageName()))
					return ri.activityInfo.name;
			}
		} catch (Exception e) {
			return null;
		}
		
		return null;
	}
	
	/** 创建圆角矩形徽章 */
	private static ShapeDrawable createRoundBadge(Context context) {
		// All eight radius values (x and y for each corner) are 8 dp, so every corner is rounded
		// equally.
		int r = dpToPx(context, 8);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(BADGE_COLOR);
		return drawable;
	}

	/** 创建圆角矩形带边缘徽章 */
	private static ShapeDrawable createBorderedRoundBadge(Context context) {
		int r = dpToPx(context, 8);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };
		int strokeWidth = dpToPx(context, 2);
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		// BorderedShapeDrawable has separate fill and stroke paints: the fill takes the badge
		// colour and the stroke draws a white edge 2 dp wide.
		BorderedShapeDrawable bsd = new BorderedShapeDrawable(context, rr);
		bsd.getFillPaint().setColor(BADGE_COLOR);
		bsd.getStrokePaint().setColor(Color.WHITE);
		bsd.getStrokePaint().setStrokeWidth(strokeWidth);
		return bsd;
	}
	
	/**
	 * Converts dp to pixels using the display density and truncates the result; e.g. 8 dp at
	 * density 2.0 is 16 px.
	 */
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}
}
