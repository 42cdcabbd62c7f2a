/* Stand-in for ShareSDK's share-dialog themes (the share service is not rebuilt here). */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
