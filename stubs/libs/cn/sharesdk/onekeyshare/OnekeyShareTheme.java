// Stand-in for ShareSDK OneKeyShare's theme (not served).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
