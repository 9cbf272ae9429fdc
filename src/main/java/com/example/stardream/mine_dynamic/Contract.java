/*
 * Pairs view callbacks, each receiving a raw response string, with presenter calls that take a URL
 * and a parameter map.
 */
package com.example.stardream.mine_dynamic;

import com.example.stardream.base.IView;

import java.util.Map;

public interface Contract {

    interface MineDynamicIView extends IView {
        void mineDynamicResult(String result);

        void mineDynamicGiveResult(String result);
    }

    interface MineDynamicIPresenter {
        void mineDynamic(String url, Map<String, String> params);

        void mineDynamicGive(String url, Map<String, String> params);
    }
}
