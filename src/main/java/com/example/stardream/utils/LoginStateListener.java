/*
 * Callback that receives whether the user is currently logged in.
 */
package com.example.stardream.utils;

//登陆状态监听器
public interface LoginStateListener {

    void isLogin(boolean isLogin);

}
