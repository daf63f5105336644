/*
 * Holds the signed-in user's profile, token and status values as one Serializable object. Because
 * it declares no serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping a field makes a copy cached before the change fail to read back; CacheUtils.getAsObject
 * then catches the error and returns null.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * The signed-in user as the backend sends it; kept in the cache by UserInfoUtils.
 */
public class UserBean implements Serializable {
    private int id;
    /**
     * Has a setter, so the token can be replaced in place and the whole object cached again.
     */
    private String token;
    private String nickname;
    private String sing;
    private String img;
    private String gender;
    private String age;
    private String invitationCode;
    private String inviterId;
    private int isWholesaler;
    private int store;
    private int realNameStatus;
    /**
     * Read-only here, like id, invitationCode, inviterId, store and realNameStatus; these come
     * only from whatever fills the object.
     */
    private boolean flag;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSing() {
        return sing;
    }

    public void setSing(String sing) {
        this.sing = sing;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInviterId() {
        return inviterId;
    }

    public int getIsWholesaler() {
        return isWholesaler;
    }

    public void setIsWholesaler(int isWholesaler) {
        this.isWholesaler = isWholesaler;
    }

    public int getStore() {
        return store;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public boolean isFlag() {
        return flag;
    }
}
