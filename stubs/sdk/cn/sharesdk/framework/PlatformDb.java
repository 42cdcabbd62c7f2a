/* Stand-in for ShareSDK's account record of a platform (the sign-in service is not rebuilt here): no one is ever signed in, so every field is empty. */
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUserId() {
        return "";
    }
}
