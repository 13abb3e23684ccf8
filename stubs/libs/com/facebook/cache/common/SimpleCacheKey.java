// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.cache.common;

/** Cache key of an image: its URL. */
public class SimpleCacheKey {

    private final String mKey;

    public SimpleCacheKey(String key) {
        mKey = key;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
