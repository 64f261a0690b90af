package com.mirolio.android.pos.sdk.service;

public class UserService {

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public static void login(String username, String password) {
    }
}
