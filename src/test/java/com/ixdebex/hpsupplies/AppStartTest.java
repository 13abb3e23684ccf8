package com.ixdebex.hpsupplies;


import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertTrue;

/** The app starts through BaseApp and the splash to a home page filled from the backend. */
public class AppStartTest extends AppCase {
    @Test
    public void startShowsHomePageFromBackend() throws Exception {
        String screen = StartApp.describe(StartApp.launch());
        assertTrue(screen, screen.contains("首页"));
        assertTrue(screen, screen.contains("最新市场活动及信息公布"));
        assertTrue(screen, JPushInterface.isInitialized());
    }
}
