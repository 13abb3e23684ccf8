// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.common.executors;

import java.util.concurrent.Executor;

/** Runs each task at once on the thread that hands it over. */
public class CallerThreadExecutor implements Executor {

    private static final CallerThreadExecutor sInstance = new CallerThreadExecutor();

    public static CallerThreadExecutor getInstance() {
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
