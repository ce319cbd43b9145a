/*
 * Holds a type, an app code and a user id, each filled through its own setter; the class has no
 * getters.
 */
package com.calvaria.xiaoshuo.bean;

/** What a reward video is for (type), sent with it as the ad's custom data. */
public class GROMOREBean {
    private String type;
    private String appCode;
    private String userId;

    public void setType(String type) {
        this.type = type;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
