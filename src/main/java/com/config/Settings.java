/*
 * Keeps a static byte level, initially 6, which `setLevel` replaces.
 */
package com.config;

public class Settings {
	private static byte level=6;
	public static void setLevel(byte lev){
		level=lev;
	}
}
