/* Stand-in for ShareSDK's Sina Weibo platform name (the share service is not rebuilt here). */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
