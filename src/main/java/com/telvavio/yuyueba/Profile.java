package com.telvavio.yuyueba;

import com.telvavio.yuyueba.bean.UserDetailBean;

/**
 * Holds the user's details in one static field shared by the app. It is null until assigned.
 */
public class Profile {
    public static UserDetailBean mUserDetailBean;
}
