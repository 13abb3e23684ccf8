// Stand-in for ShareSDK (not served): the timeouts are kept; the stand-in makes no network calls.
package cn.sharesdk.framework;

public class ShareSDK {

    static int sConnTimeout;
    static int sReadTimeout;

    public static void setConnTimeout(int timeout) {
        sConnTimeout = timeout;
    }

    public static void setReadTimeout(int timeout) {
        sReadTimeout = timeout;
    }
}
