// Stand-in for MobSDK (com.mob, not served): keeps the context the ShareSDK stand-in works with.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
