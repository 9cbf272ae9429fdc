/*
 * Shared LoginListener instance that forwards a login flag straight to the listener passed in.
 */
package com.example.stardream.utils;

public class LoginListener implements ILoginListener {

    private static volatile LoginListener loginListener;

    public static LoginListener getInstance(){
        if (loginListener == null){
            synchronized (LoginListener.class){
                loginListener = new LoginListener();
            }
        }
        return loginListener;
    }

    @Override
    public void loginListener(boolean isLogin, LoginStateListener listener) {
        // Calls back synchronously on the caller's thread; a null listener throws
        // NullPointerException.
        listener.isLogin(isLogin);
    }
}
