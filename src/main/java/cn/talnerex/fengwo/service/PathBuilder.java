/*
 * Builds slash-separated paths from a root with one trailing slash removed. Example: root "/data/"
 * then append("user", 5) gives "/data/user/5".
 */
package cn.talnerex.fengwo.service;

public class PathBuilder {
	private StringBuilder builder;

	public PathBuilder(String root) {
		if (root.endsWith(String.valueOf('/'))) {
			root = root.substring(0, root.length() - 1);
		}
		builder = new StringBuilder(root);
	}

	/**
	 * Null elements are skipped here, while the single-String overload appends a null as the text
	 * null.
	 */
	public PathBuilder append(Object... params) {
		if (params != null) {
			StringBuilder b = builder;
			for (Object obj : params) {
				if (obj != null) {
					b.append('/').append(obj);
				}
			}
		}
		return this;
	}

	public PathBuilder append(int value) {
		builder.append('/').append(value);
		return this;
	}

	public PathBuilder append(long value) {
		builder.append('/').append(value);
		return this;
	}

	public PathBuilder append(String value) {
		builder.append('/').append(value);
		return this;
	}

	public String build() {
		return builder.toString();
	}

	@Override
	public String toString() {
		return builder.toString();
	}
}
