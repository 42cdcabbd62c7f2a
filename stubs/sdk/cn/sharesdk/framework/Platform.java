/* Stand-in for ShareSDK's Platform (the share and sign-in service is not rebuilt here): every action ends in onError. */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks the platform for the user's account: refused, as nothing can sign in here. */
    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new Throwable("signing in with " + name + " is not available here"));
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new Throwable("sharing to " + name + " is not available here"));
        }
    }

    public static class ShareParams {
        public void setText(String text) {
        }

        public void setFilePath(String filePath) {
        }
    }
}
