// Plain stand-in for the WeChat login/share SDK (platform base), written for this project.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private Bitmap imageData;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoSetting;

    protected Platform(String name) {
        db = new PlatformDb("sharesdk_" + name.toLowerCase());
    }

    public abstract String getName();

    public abstract boolean isClientValid();

    public abstract void share(ShareParams params);

    public abstract void showUser(String account);

    public PlatformDb getDb() {
        return db;
    }

    /** True when the db holds a token. */
    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is only stored and changes nothing in this stub, whereas ShareSDK uses it to choose
     * between client and web authorisation.
     */
    public void SSOSetting(boolean flag) {
        ssoSetting = flag;
    }

    /** Clears the db, so auth is no longer valid. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    protected void saveAccount(String userId, String token, String userName, String userIcon, String gender) {
        db.save(userId, token, userName, userIcon, gender);
    }

    /** Posts a call on the current listener (if any) to the main thread. */
    protected void notifyListener(final ListenerCall call) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> call.run(l));
        }
    }

    protected interface ListenerCall {
        void run(PlatformActionListener listener);
    }
}
