/*
 * Keys image cache entries by a required uri plus an optional sub-key. A null sub-key on either
 * side matches any sub-key of the same uri.
 */
package cn.talnerex.fengwo.service.cache;

public final class CacheKey {

	private String	uri		= null;
	private String	subKey	= null;

	CacheKey(String uri, String subKey) {
		if (uri == null) {
			throw new NullPointerException("Uri can not be null.");
		}
		this.uri = uri;
		this.subKey = subKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (!(o instanceof CacheKey))
				return false;

			CacheKey that = (CacheKey) o;
			if (!(uri.equals(that.uri)))
				return false;

			if (subKey == null || that.subKey == null)
				return true;

			return subKey.equals(that.subKey);
		}

		return true;
	}

	public final String getUri() {
		return uri;
	}

	@Override
	public int hashCode() {
		// Hashes only the uri, so keys that compare equal despite different sub-keys still land in
		// the same bucket.
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return "MemoryCacheKey [uri=" + uri + ", subKey=" + subKey + "]";
	}
}
