// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (proprietary, not served). A plain
// sign-in/share platform: the stand-in is its own client (isClientValid is true); authorize signs
// in ONE stand-in account of the platform and reports it through the PlatformActionListener; a
// share keeps what was shared and completes. Answers come on the main looper; nothing goes out.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private ShareParams lastShare;

    /** the platform's NAME */
    public abstract String getName();

    /** the stand-in account's name on this platform */
    protected abstract String accountName();

    /** the stand-in acts as the platform's client, so it is always there */
    public boolean isClientValid() {
        return true;
    }

    /** true: sign in without the client app (web page); the stand-in signs in the same way */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    /** signs in the stand-in account and reports it with ACTION_AUTHORIZING */
    public void authorize() {
        signIn();
        complete(ACTION_AUTHORIZING, account());
    }

    /** signs in if needed and reports the account's details with ACTION_USER_INFOR */
    public void showUser(String account) {
        signIn();
        complete(ACTION_USER_INFOR, account());
    }

    /** signs out */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** keeps what is shared and completes with ACTION_SHARE; the answer carries the shared values */
    public void share(ShareParams params) {
        lastShare = params;
        HashMap<String, Object> res = new HashMap<>();
        if (params != null) {
            res.put("shareType", params.shareType);
            res.put("title", params.title);
            res.put("text", params.text);
            res.put("url", params.url != null ? params.url : params.titleUrl);
            res.put("imageUrl", params.imageUrl);
        }
        complete(ACTION_SHARE, res);
    }

    private void signIn() {
        if (db.getUserId() == null) {
            String id = getName().toLowerCase(Locale.ROOT) + "_standin_user";
            db.set(id, accountName(), "", "", "token_" + id);
        }
    }

    private HashMap<String, Object> account() {
        HashMap<String, Object> res = new HashMap<>();
        res.put("userId", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        res.put("gender", db.getUserGender());
        return res;
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    /** what a share sends */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String url;
        private String text;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** the link, for QQ and QZone */
        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        /** the link, for WeChat */
        public void setUrl(String url) {
            this.url = url;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
