/*
 * Loads a native library by name, falling back to /system/lib/lib<name>.so, and returns 0 or -1.
 */
package com.ixtetor.jni;

public abstract class JNIBase {

	protected static int loadLib(String libname) {
		try {
			System.loadLibrary(libname);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				System.load("/system/lib/lib" + libname + ".so");
			} catch (Throwable e1) {
				e1.printStackTrace();
				return -1;
			}
		}
		return 0;
	}
}
