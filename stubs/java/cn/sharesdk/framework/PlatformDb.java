// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (proprietary, not served): the account
// a stand-in platform signed in, empty until authorize.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;
    private String token;

    void set(String userId, String userName, String userIcon, String userGender, String token) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
        this.token = token;
    }

    void clear() {
        set(null, null, null, null, null);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** the stand-in account has no picture: "" */
    public String getUserIcon() {
        return userIcon;
    }

    /** "m", "f" or "" */
    public String getUserGender() {
        return userGender;
    }

    public String getToken() {
        return token;
    }
}
