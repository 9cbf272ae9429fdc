/*
 * View contract with a single callback that receives an error message to display.
 */
package com.example.stardream.base;

public interface BaseView {

    //供V层实现，显示错误信息
    void showError(String error);
}
