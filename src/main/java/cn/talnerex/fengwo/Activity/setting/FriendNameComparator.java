/*
 * Orders FriendItem objects by name using a Collator for the China locale, after passing each name
 * through the activity's reencodeLatin1.
 */
package cn.talnerex.fengwo.Activity.setting;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 用于对好友列表排序
 * 
 */
@SuppressWarnings("rawtypes")
class FriendNameComparator implements Comparator {

	FriendNameComparator(ThirdAccountFriendsAct self) {
		super();
		activity = self;
		collator = Collator.getInstance(Locale.CHINA);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareNames((FriendItem) obj1, (FriendItem) obj2);
	}

	 public int compareNames(FriendItem friend1, FriendItem friend2) {
        String name1 = activity.reencodeLatin1(friend1.name);
        String name2 = activity.reencodeLatin1(friend2.name);
        // Two collation keys are built for every comparison; the sign of their compareTo is the
        // ordering result.
        return collator.getCollationKey(name1)
				.compareTo(
				collator.getCollationKey(name2));
	}
	 
	final ThirdAccountFriendsAct activity;
	Collator collator;
}
