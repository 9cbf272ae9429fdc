/*
 * Template base for screens. onCreate inflates the subclass layout, prepares SPUtils and a
 * LoadingDialog, then calls the abstract hooks initView, initData, setAdapter and
 * setOnClickListener in that fixed order. It also offers optional helpers for the status bar,
 * navigation bar colour, a shared title bar, runtime permissions, the soft keyboard and a blocking
 * loading dialog. The title bar is opt-in: a subclass calls isShowTitleBar(true) and then
 * setTitleBar, which binds the toolbar views and wires the left and right tap areas to the two
 * abstract listener factories.
 */
package com.example.stardream.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.stardream.R;
import com.example.stardream.utils.LoadingDialog;
import com.example.stardream.utils.SPUtils;
import com.example.stardream.utils.StatusBarUtil;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared preferences helper, available to subclasses from the hooks onward.
     */
    protected SPUtils spUtils;
    private View viewLeftOnClickListener, viewRightOnClickListener;
    private LoadingDialog loadingDialog;
    private ImageView imageLeftLogo, imageRightLogo;
    private RelativeLayout relativeBar, relativeSearch;
    private LinearLayout linearTopBar;
    private TextView textLeftTitle, textRightTitle, textCenterTitle;
    private EditText editSearch;

    /**
     * Gate for setTitleBar; while it is false, that method does nothing.
     */
    private boolean isShowTitleBar = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the hooks run, so initView can call findViewById on it.
        setContentView(layoutId());
        spUtils = SPUtils.getInstance();
        // Created before the hooks, so showLoading already works inside initView or initData.
        loadingDialog = new LoadingDialog(this);

        // 初始化数据
        initView();
        // Views are set up first, then data, then adapters, then listeners, so each step can use
        // what the previous one prepared.
        initData();
        // 适配器
        setAdapter();
        //点击事件
        setOnClickListener();
    }

    /**
     * 状态栏背景白色，文字黑色
     */
    public void isStateBgWhiteTextBlack(boolean boo) {
        // Passing false leaves the status bar as it is; it does not switch back to light text.
        if (boo) StatusBarUtil.StatusBarLightMode(BaseActivity.this);
    }

    /**
     * 是否显示标题栏
     */
    public void isShowTitleBar(boolean isShowTitleBar) {
        this.isShowTitleBar = isShowTitleBar;
    }

    /**
     * 设置标题栏
     *
     * @param centerTitle 主标题
     * @param rightTitle  标题右侧文字
     * @param leftTitle   标题左侧文字
     * @param searchHint  搜索提示文字
     * @param leftLogo    标题左侧图片
     * @param rightLogo   标题右侧图片
     */
    public void setTitleBar(String centerTitle, String rightTitle, String leftTitle, String searchHint, Integer leftLogo, Integer rightLogo) {
        // Must come after isShowTitleBar(true), with a content layout that contains the toolbar
        // ids, or the lookups below return null.
        if (isShowTitleBar) {
            linearTopBar = findViewById(R.id.linear_status_bar_toolbar);
            relativeBar = findViewById(R.id.relative_bar_toolbar);
            textLeftTitle = findViewById(R.id.text_left_title_toolbar);
            textRightTitle = findViewById(R.id.text_right_title_toolbar);
            textCenterTitle = findViewById(R.id.text_center_title_toolbar);
            imageLeftLogo = findViewById(R.id.image_left_image_toolbar);
            imageRightLogo = findViewById(R.id.image_right_image_toolbar);
            relativeSearch = findViewById(R.id.relative_search_toolbar);
            editSearch = findViewById(R.id.edit_search_toolbar);

            viewLeftOnClickListener = findViewById(R.id.view_left_onclick_listener);
            viewRightOnClickListener = findViewById(R.id.view_right_onclick_listener);

            textCenterTitle.setText(centerTitle);
            textLeftTitle.setText(leftTitle);
            textRightTitle.setText(rightTitle);

            // 监听
            viewLeftOnClickListener.setOnClickListener(setLeftOnClickListener());
            viewRightOnClickListener.setOnClickListener(setRightOnClickListener());

            // A resource id of 0 hides the image; any other value is set as its drawable.
            if (leftLogo == 0) {
                imageLeftLogo.setVisibility(View.GONE);
            } else {
                imageLeftLogo.setImageResource(leftLogo);
            }

            if (rightLogo == 0) {
                imageRightLogo.setVisibility(View.GONE);
            } else {
                imageRightLogo.setImageResource(rightLogo);
            }

            // An empty hint hides the search box; a non-empty one shows the box with that hint.
            if (searchHint.equals("")) {
                relativeSearch.setVisibility(View.GONE);
            } else {
                relativeSearch.setVisibility(View.VISIBLE);
                editSearch.setHint(searchHint);
            }
        }
    }

    /**
     * 状态栏沉浸，透明
     */
    public void isImmerse(boolean status) {
        // Lets content draw behind the status bar while keeping the layout stable; passing false
        // changes nothing.
        if (status) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 设置虚拟按键颜色
     */
    public void isSetNavigationBarColor(boolean boo) {
        if (boo) {
            // Recolours only when a navigation bar is detected, so devices with hardware keys are
            // left alone.
            if (checkDeviceHasNavigationBar(BaseActivity.this)) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * 检测Android设备是否有虚拟按键
     *
     * @return 有返回true，没有返回false
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar resource, or false if that resource
        // is absent.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys system property, read by reflection, overrides the resource:
            // "1" means hardware keys and no bar, and "0" forces a bar. Any other value, or a
            // reflection failure, keeps the resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * 运行时权限检测，检测一组权限是否开启
     *
     * @param permissions 权限
     */
    public boolean hasPermissions(String... permissions) {
        // Returns false at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            // 同时检测一组权限是否开启，只要有一个未开启返回false
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 运行时权限的申请
     *
     * @param code        申请码
     * @param permissions 申请的权限
     */
    public void requestPermissions(int code, String... permissions) {
        // The result comes back in onRequestPermissionsResult with the same code.
        ActivityCompat.requestPermissions(this, permissions, code);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it hides the keyboard whichever view in the
        // activity has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    //设置布局
    protected abstract int layoutId();

    //初始化view
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    //适配器
    protected abstract void setAdapter();

    //点击事件
    protected abstract void setOnClickListener();

    /**
     * Factory for the title bar's left tap area, called only from setTitleBar.
     */
    protected abstract View.OnClickListener setLeftOnClickListener();

    protected abstract View.OnClickListener setRightOnClickListener();

    /**
     * Does nothing if the dialog is already showing. While shown it cannot be dismissed by back or
     * outside taps, and any exception from showing is printed and swallowed.
     */
    public void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingDialog.setCancelable(false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Restores cancellability after hiding, so the next show starts from the same state; if
     * nothing is showing, the call does nothing.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.setCancelable(true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
