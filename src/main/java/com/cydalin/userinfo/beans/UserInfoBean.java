package com.cydalin.userinfo.beans;

/**
 * The signed-in account, as the login server hands it out and UserUtils keeps it.
 */
public class UserInfoBean {
    private String uid;
    private String email;
    private String access_token;
    private String refresh_token;
    private String auto_login_token;
    private long expires_time;

    public UserInfoBean(String uid, String email, String access_token, String refresh_token,
                        String auto_login_token, long expires_time) {
        this.uid = uid;
        this.email = email;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.auto_login_token = auto_login_token;
        this.expires_time = expires_time;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getAuto_login_token() {
        return auto_login_token;
    }

    public long getExpires_time() {
        return expires_time;
    }
}
