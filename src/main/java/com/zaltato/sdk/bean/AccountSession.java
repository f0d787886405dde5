/*
 * Mutable holder for five String fields of a signed-in WeChat account, filled through setters and
 * read through getters. Nothing is validated or defaulted, so a field that was never set reads as
 * null.
 */
package com.zaltato.sdk.bean;

/**
 * The signed-in WeChat account handed to LoginListener.onLoginFinished.
 */
public class AccountSession {
    /**
     * Kept separately from weixinUnionid; nothing in this class ties the two values together.
     */
    private String userId;
    private String weixinUnionid;
    private String weixinOpenId;
    private String headimgUrl;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWeixinUnionid() {
        return weixinUnionid;
    }

    public void setWeixinUnionid(String weixinUnionid) {
        this.weixinUnionid = weixinUnionid;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.headimgUrl = headimgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
