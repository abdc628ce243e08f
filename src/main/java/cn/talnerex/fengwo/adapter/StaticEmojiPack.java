/*
 * Emoji pager built from the files in a pack's "static" subfolder, and it does record recent
 * picks. Each file becomes a NamePair of the pack id and the file name. The pairs are sorted by
 * NumericNameComparator and passed to populatePages.
 */
package cn.talnerex.fengwo.adapter;

import android.content.Context;
import android.view.View;

import cn.talnerex.fengwo.model.NamePair;
import cn.talnerex.fengwo.service.SdCardManager;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StaticEmojiPack extends EmojiPagerAdapter implements View.OnClickListener,
		View.OnLongClickListener {

	@Override
	protected boolean shouldRecordRecent() {
		return true;
	}

	public StaticEmojiPack(Context context, String packageId) {
		super(context);
		String rootDir = SdCardManager.DYNAMIC_EMOJI_DIR + packageId + SdCardManager.SEPARATOR + "static" + SdCardManager.SEPARATOR;
		File rootFile = new File(rootDir);
		List<NamePair> emojies = new LinkedList<NamePair>();
		// A missing folder, a path that is not a directory, or an empty listing leaves the list
		// empty, and populatePages still runs.
		if (rootFile.exists() && rootFile.isDirectory()) {
			File[] files = rootFile.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					NamePair pair = new NamePair();
					pair.setFirst(packageId);
					pair.setSecond(file.getName());
					emojies.add(pair);
				}
			}
		}
		// Sorting compares file names as integers, so the files are ordered by number rather than
		// by text.
		Collections.sort(emojies, new NumericNameComparator(this));
		populatePages(context, emojies);
	}

}
