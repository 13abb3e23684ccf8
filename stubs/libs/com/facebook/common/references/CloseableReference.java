// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.common.references;

/** Holds a pipeline result. */
public class CloseableReference<T> {

    private final T mValue;

    public CloseableReference(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }
}
