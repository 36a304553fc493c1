/*
 * Carries the logged-in user's fields, of which only userId has a getter; IxmeRiaGameData uses
 * that id to decide whether anyone is logged in.
 */
package com.ixmeria.sdklib.sdk.entity;

/**
 * 登录用户信息
 */
public class LoginJSONResultEntity {

    private String userId;
    private String token;
    private String usercode;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
