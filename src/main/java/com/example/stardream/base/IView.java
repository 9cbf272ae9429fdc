/*
 * Base view contract for presenters, with one callback that receives an error message to display.
 */
package com.example.stardream.base;

public interface IView {

    // 供V层实现，显示错误信息
    void showError(String error);

}
