/*
 * Checks the background markets. A chat background picked from the market must show in chats; a
 * zone background picked there must show in the user's space and be uploaded; choosing the default
 * zone background must write a file and upload it. Screens are reached by their visible text
 * through findText and clickRow. pickFromMarket taps grid item 1 and waits until the path stored
 * under the given settings key names a real file. Results are checked by decoding that file with
 * BitmapUtils.decodeFileRgb565 and comparing it with sameAs against the shown bitmap, or by
 * comparing the file's bytes with what ApiServer holds.
 */
package cn.talnerex.fengwo.Activity.other.bg_select;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.talnerex.fengwo.Activity.R;
import cn.talnerex.fengwo.Activity.ViewIds;
import cn.talnerex.fengwo.Activity.message.SingleMessageDetailAct;
import cn.talnerex.fengwo.Activity.other.TabHostAct;
import cn.talnerex.fengwo.Activity.setting.MessageSetAct;
import cn.talnerex.fengwo.Activity.setting.MyPublishAct;
import cn.talnerex.fengwo.Activity.setting.SettingAct;
import cn.talnerex.fengwo.AppHost;
import cn.talnerex.fengwo.host.ApiServer;
import cn.talnerex.fengwo.host.PcpServer;
import cn.talnerex.fengwo.service.SettingsManager;
import cn.talnerex.fengwo.utils.BitmapUtils;
import cn.talnerex.fengwo.utils.Md5Utils;

/** The background jobs, from the start as a user in China runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobsTest {

	@Before
	public void setUp() {
		AppHost.initGraphics();
	}

	private static View findText(View view, String text) {
		// Only a TextView whose whole text equals the given string matches; String.valueOf turns
		// null text into "null". The search is depth-first and returns null when nothing matches.
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void clickRow(Activity screen, String text) {
		View view = findText(screen.getWindow().getDecorView(), text);
		// On failure the message lists the screen's visible texts.
		assertTrue(text + " in " + AppHost.visibleTexts(screen), view != null);
		// Climbs from the label to the nearest ancestor with a click listener, stopping at the top
		// view of the window if none has one.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Picks the first background of the market (the grid's item 1; item 0 is the default) and waits for its file. */
	private static String pickFromMarket(final BaseBgDownAct down, final String key) throws Exception {
		// Both counts must exceed 1, or grid.getChildAt(1) below could still be null.
		AppHost.waitFor("the market list", () -> down.adapter.getCount() > 1 && down.gridView.getRefreshableView().getChildCount() > 1);
		final GridView grid = down.gridView.getRefreshableView();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// With the key unset the path is "", which is not a file, so this waits until a path is
		// stored and its file exists.
		AppHost.waitFor("the download", () -> new File(SettingsManager.getInstance().getUserStore().getString(key, "")).isFile());
		// the grid marks the picked background, no longer the default
		AppHost.waitFor("the mark", () -> grid.getChildAt(1).findViewById(ViewIds.selected).getVisibility() == View.VISIBLE
				&& grid.getChildAt(0).findViewById(ViewIds.selected).getVisibility() == View.GONE);
		// Returns the stored path so callers can decode the file or read its bytes.
		return SettingsManager.getInstance().getUserStore().getString(key, "");
	}

	@Test
	public void chatBackgroundFromTheMarketShowsInTheChat() throws Exception {
		TabHostAct tab = AppHost.startLoggedIn("13800000231", "secret23", "Me");
		int ann = PcpServer.get().register("13800000237", Md5Utils.md5Text("pw"));
		PcpServer.get().setProfile(ann, "{\"name\":\"Ann\"}");
		tab.findViewById(R.id.mine).performClick();
		AppHost.run(500);
		tab.findViewById(ViewIds.setting).performClick();
		clickRow(AppHost.follow(SettingAct.class, 5000), "信息设置");
		clickRow(AppHost.follow(MessageSetAct.class, 5000), "聊天背景");
		AppHost.follow(ChatBgSelectAct.class, 5000).findViewById(ViewIds.from_beautiful_gallery_layout).performClick();
		ChatBgDownAct down = AppHost.follow(ChatBgDownAct.class, 5000);
		String path = pickFromMarket(down, "SDKEY_CHAT_BACKGROUND");
		// The file is decoded the same way the bitmap is expected to appear on screen, so sameAs
		// can compare pixels.
		final Bitmap picked = BitmapUtils.decodeFileRgb565(path);

		// The chat is started from the market screen, so the background must apply without going
		// back through the settings.
		SingleMessageDetailAct.startChat(down, ann);
		SingleMessageDetailAct chat = AppHost.follow(SingleMessageDetailAct.class, 5000);
		final ImageView back = (ImageView) chat.findViewById(ViewIds.back_image);
		AppHost.waitFor("the background in the chat", () -> back.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) back.getDrawable()).getBitmap().sameAs(picked));
	}

	@Test
	public void zoneBackgroundFromTheMarketShowsInTheSpaceAndIsUploaded() throws Exception {
		TabHostAct tab = AppHost.startLoggedIn("13800000232", "secret23", "Me");
		final int me = PcpServer.get().loggedInUser();
		tab.findViewById(R.id.mine).performClick();
		AppHost.run(500);
		tab.findViewById(ViewIds.mine_profile_layout).performClick();
		MyPublishAct space = AppHost.follow(MyPublishAct.class, 5000);
		final ImageView back = (ImageView) space.findViewById(ViewIds.bg_image_view);
		back.performClick();
		AppHost.follow(ZoneBgSelectAct.class, 5000).findViewById(ViewIds.from_beautiful_gallery_layout).performClick();
		ZoneBgDownAct down = AppHost.follow(ZoneBgDownAct.class, 5000);
		final String path = pickFromMarket(down, "SDKEY_ZONE_BACKGROUND");
		// Passes only when the server holds exactly the bytes of the file saved on the device.
		AppHost.waitFor("the upload", () -> ApiServer.get().zoneBackground(me) != null
				&& Arrays.equals(Files.readAllBytes(new File(path).toPath()), ApiServer.get().zoneBackground(me)));
		// The space screen is reached again by finishing the market and select screens, and must
		// then show the new background.
		down.finish();
		AppHost.follow(ZoneBgSelectAct.class, 5000).finish();
		AppHost.follow(MyPublishAct.class, 5000);
		final Bitmap picked = BitmapUtils.decodeFileRgb565(path);
		AppHost.waitFor("the background in the space", () -> back.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) back.getDrawable()).getBitmap().sameAs(picked));
	}

	@Test
	public void defaultZoneBackgroundIsWrittenOutAndUploaded() throws Exception {
		TabHostAct tab = AppHost.startLoggedIn("13800000239", "secret23", "Me");
		final int me = PcpServer.get().loggedInUser();
		ZoneBgSelectAct.start(tab);
		AppHost.follow(ZoneBgSelectAct.class, 5000).findViewById(ViewIds.from_beautiful_gallery_layout).performClick();
		final ZoneBgDownAct down = AppHost.follow(ZoneBgDownAct.class, 5000);
		AppHost.waitFor("the market list", () -> down.gridView.getRefreshableView().getChildCount() > 1);
		GridView grid = down.gridView.getRefreshableView();
		// Item 0 is the default; the path is read right after the click with no wait, so the file
		// must already be written by the time the click returns.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final String path = SettingsManager.getInstance().getUserStore().getString("SDKEY_ZONE_BACKGROUND", "");
		assertTrue(BitmapUtils.decodeFileRgb565(path) != null);
		AppHost.waitFor("the upload", () -> ApiServer.get().zoneBackground(me) != null
				&& Arrays.equals(Files.readAllBytes(new File(path).toPath()), ApiServer.get().zoneBackground(me)));
	}
}
