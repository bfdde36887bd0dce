/*
 * User account record whose constructor runs init, so every field that init sets starts with a
 * non-null default.
 */
package com.nd.android.history.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo extends NDBaseClass implements Serializable {
    private static final long serialVersionUID = 3393907045580344938L;
    public String USER_ID; //用户ID
    public String USER_NAME; //用户名
    public String USER_PASS; //密码
    public String LOGIN_TYPE; //登录方式
    public String USER_NICK_NAME; //用户昵称
    public String LAST_LOGIN_DT; //最后登陆时间
    public String APP_SERVER_URL; //URL

    public boolean ISSAVEACCOUNT; //是否保存账号
    public String CREATE_DT; //注册时间

    public UserInfo() {
        init();
    }

    /**
     * LAST_LOGIN_DT and CREATE_DT are not reset and stay null until loaded, and ISSAVEACCOUNT
     * keeps its current value.
     */
    public void init() {
        USER_ID = "";
        USER_NAME = "";
        USER_PASS = "";
        LOGIN_TYPE = Integer.toString(1);
        USER_NICK_NAME = "";
        APP_SERVER_URL = "";
    }
}
