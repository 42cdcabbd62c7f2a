/* Stand-in for ShareSDK, the share and third-party sign-in service, which is not rebuilt here: nothing is ever shared or authorized. */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    static final String TAG = "ShareSDK stand-in";

    public static void initSDK(Context context) {
        Log.i(TAG, "initSDK: sharing is not available here");
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void logDemoEvent(int event, Platform platform) {
        Log.i(TAG, "event " + event + " on " + platform.getName());
    }
}
