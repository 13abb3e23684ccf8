// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.datasource;

/** Told once when its data source has a result or has failed. */
public interface DataSubscriber<T> {

    void onNewResult(DataSource<T> dataSource);

    void onFailure(DataSource<T> dataSource);
}
