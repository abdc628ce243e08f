package cn.talnerex.fengwo.utils;

import java.net.InetAddress;

public class IpUtils {
	
	/**
	 * Returns 0 when resolution fails.
	 */
	public static int hostToInt(String host) {
		int ip = 0;
		try {
			ip = bytesToInt(resolveHostAddress(host));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Converts the string form of host or IP address to a byte array
	 * representation of the IP address in network byte order.
	 * @param host Host name or dotted decimal IP address string.
	 * @return Null if the host cannot be resolved.
	 */
	public static byte[] resolveHostAddress(String host) {
		byte[] ip = null;
		try {
			ip = InetAddress.getByName(host).getAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	public static int bytesToInt(byte b[]) {
		return (int) ((b[0] & 0xff) | ((b[1] << 8) & 0xff00)
				| ((b[2] << 16) & 0xff0000) | ((b[3] << 24) & 0xff000000));
	}

	/**
	 * Resolves twice, first to text and then back to bytes. Null or empty input gives 0.
	 */
	public static int safeHostToInt(String host) {
		int ip = 0;
		if (host != null && !host.equals("")) {
			try {
				ip = hostToInt(InetAddress.getByName(host).getHostAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ip;
	}
}
