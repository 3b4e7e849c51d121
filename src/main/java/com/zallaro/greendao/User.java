/*
 * Holds eight String fields, each reached only through its getter and setter. No method checks,
 * trims or converts a value. A field stays null until its setter runs, and it then keeps whatever
 * was last passed, including null or an empty string.
 */
package com.zallaro.greendao;

/**
 * A chat contact as the app keeps it (a student, by IM id "stu" + uid), and as /im/friend and /im/friends send it.
 */
public class User {
    private String uid;
    private String hxid;
    private String username;
    private String nickName;
    private String fitNick;
    private String name;
    private String pic;
    /**
     * The token is stored just as given, and getToken returns that same value unchanged.
     */
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFitNick() {
        return fitNick;
    }

    public void setFitNick(String fitNick) {
        this.fitNick = fitNick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
