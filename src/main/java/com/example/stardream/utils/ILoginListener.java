/*
 * Contract for passing a login flag on to a given LoginStateListener.
 */
package com.example.stardream.utils;

public interface ILoginListener {
    void loginListener(boolean isLogin, LoginStateListener listener);
}
