/*
 * Keeps up to eight tip flags and four 12-bit tip counters packed into one long, cached in memory
 * and persisted in the user store under SDKEY_DOT_TIP_SETTINGS. Every write goes through
 * storeTipBits and setTipState, which save the value and broadcast message 2095 through
 * HandlerManager. The first read loads the stored value, defaulting to 0.
 */
package cn.talnerex.fengwo.service;

public final class DotTipState {

	/**
	 * 缓存的tip状态，-1 表示尚未从存储中读取
	 */
	private static long tipState = -1;

	private static synchronized long getTipState() {
		// -1 only marks the cache as unloaded; storeTipBits always leaves bits 48-55 at zero, so a
		// stored state never equals it.
		if (tipState == -1) {
			tipState = SettingsManager.getInstance().getUserStore().getLong("SDKEY_DOT_TIP_SETTINGS", 0L);
		}
		return tipState;
	}

	private static synchronized void setTipState(long val) {
		tipState = val;
		SettingsManager.getInstance().getUserStore().put("SDKEY_DOT_TIP_SETTINGS", Long.valueOf(val));
		sendTipChangedMessage();
	}

	/**
	 * 低48位每12位为一组，共4组，存各组的tip数字；56 - 63 位存标志位值（flags）
	 * @param flags 标志位值
	 * @param tip 各组tip数字，只保留低48位
	 */
	private static void storeTipBits(int flags, long tip) {
		// Only the low 8 bits of flags survive the 56-bit shift; higher bits are shifted out of
		// the long.
		long l = (long)flags;
		tip &= 0x0000FFFFFFFFFFFFL;
		setTipState((l << 56) | tip);
	}
	
	public static int getTipFlags() {
		return (int)(getTipState() >>> 56);
	}

	/**
	 * @return 各组tip数字（低48位），不包括flags值
	 */
	private static long getTipCounts() {
		return getTipState() & 0x0000FFFFFFFFFFFFL;
	}
	
	/**
	 * @return 每组的tip值的和
	 */
	public static int getTipCountTotal() {
		long values = 0;
		long u = getTipCounts();
		for (int i = 0; i < 4; i++) {
			// Each group holds 0..4095, so the total is at most 16380; counts 3, 0, 7, 0 give 10.
			values += u >>> (i * 12) & 0x0000000000000FFFL;
		}
		return (int)values;
	}

	/**
	 * @return flag 对应的组序号；flag 不是 1、2、4、8 时返回 4
	 */
	private static int indexOfFlag(int flag) {
		int i = 0;
		for (; i < 4; i++) {
			// Only flags 1, 2, 4 and 8 own a counter group; any other flag gives 4.
			if (1 << i == flag) {
				break;
			}
		}
		return i;
	}
	
	public static boolean hasTipFlags() {
		return getTipFlags() > 0;
	}
	
	public static boolean hasTipFlag(int flag) {
		return (getTipFlags() & flag) > 0;
	}

	public static boolean hasAnyTipFlag(int...flags) {
		if (flags != null) {
			for (int flag : flags) {
				if ((flag & getTipFlags()) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 将 flag 位置0，同时清除对应组的tip数字
	 */
	public static void clearTipFlag(int flag) {
		int newFlags = getTipFlags() & ~flag;
		int i = indexOfFlag(flag);
		// For flags without a group, i is 4 and the mask covers bits 48-59, which getTipCounts
		// already zeroes, so only the flag bit changes.
		storeTipBits(newFlags, getTipCounts() & ~((long)0x0FFF << (i * 12)));
	}

	/**
	 * 设置tip数字，tip值超过 4095 则等同于 4095，同时flag位置1
	 */
	public static void setTipFlag(int flag, int tip) {
		int newFlags = getTipFlags() | flag;
		int i = indexOfFlag(flag);
		tip = tip > 0x0FFF ? 0x0FFF : tip; // max = 4095
		// Example: setTipFlag(2, 5000) sets flag bit 57, clamps the tip to 4095 and writes it into
		// bits 12-23, replacing the old count there.
		storeTipBits(newFlags, getTipCounts() & ~((long)0x0FFF << (i * 12)) | ((long)tip << (i * 12)));
	}


	public static void hideTip16() {
		clearTipFlag(16);
	}

	public static void showTip16() {
		// Flag 16 has no counter group, so the tip of 0 changes only the flag bit.
		setTipFlag(16, 0);
	}

	public static void hideTip1() {
		clearTipFlag(1);
	}

	public static void hideTip32() {
		clearTipFlag(32);
	}

	public static void showTip32() {
		setTipFlag(32, 0);
	}

	public static void hideTip64() {
		clearTipFlag(64);
	}

	public static void showTip64() {
		setTipFlag(64, 0);
	}

	public static void sendTipChangedMessage() {
		HandlerManager.getInstance().send(2095);
	}

	/**
	 * 清空
	 */
	public static void clearTipState() {
		setTipState(0L);
	}

}
