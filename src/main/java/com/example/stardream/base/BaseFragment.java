/*
 * Template base for fragments that mirrors the activity base. onCreate stores the host activity as
 * mContext and prepares SPUtils; onCreateView inflates the subclass layout, then runs initView,
 * initData, setAdapter and setOnClickListener in that order with the inflated root. It also offers
 * a title bar filled from that root after isShowTitleBar(true), status and navigation bar helpers
 * that act on the host activity's window, reflection-based bar size and presence checks, and
 * runtime permission helpers.
 */
package com.example.stardream.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.stardream.R;
import com.example.stardream.utils.SPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragment extends Fragment {

    protected SPUtils spUtils;
    /**
     * Host activity, captured in onCreate and used by the bar helpers; it is null before that
     * callback.
     */
    protected Context mContext;
    /**
     * Root inflated in onCreateView; setTitleBar searches it, so that method only works once the
     * view has been created.
     */
    private View viewFragment;
    private ImageView imageLeftLogo, imageRightLogo;
    private RelativeLayout relativeBar, relativeSearch;
    private LinearLayout linearTopBar;
    private TextView textLeftTitle, textRightTitle, textCenterTitle;
    private EditText editSearch;

    private boolean isShowTitleBar = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewFragment = inflater.inflate(layoutID(), null);

        //初始化view
        initView(viewFragment);
        //初始化数据
        initData(viewFragment);
        //适配器
        setAdapter();
        //点击事件
        setOnClickListener();

        return viewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        super.onCreate(savedInstanceState);
        spUtils = SPUtils.getInstance();
    }

    protected abstract int layoutID();
    //初始化view
    protected abstract void initView(View view);
    //初始化数据
    protected abstract void initData(View view);
    //设置适配器
    protected abstract void setAdapter();
    //点击事件
    protected abstract void setOnClickListener();


    protected void isShowTitleBar(boolean isShowTitleBar) {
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
        // Same rules as the activity version: lookups happen only after isShowTitleBar(true), a 0
        // id hides an image and an empty hint hides the search box. This version wires no tap
        // listeners.
        if (isShowTitleBar) {
            linearTopBar = viewFragment.findViewById(R.id.linear_status_bar_toolbar);
            relativeBar = viewFragment.findViewById(R.id.relative_bar_toolbar);
            textLeftTitle = viewFragment.findViewById(R.id.text_left_title_toolbar);
            textRightTitle = viewFragment.findViewById(R.id.text_right_title_toolbar);
            textCenterTitle = viewFragment.findViewById(R.id.text_center_title_toolbar);
            imageLeftLogo = viewFragment.findViewById(R.id.image_left_image_toolbar);
            imageRightLogo = viewFragment.findViewById(R.id.image_right_image_toolbar);
            relativeSearch = viewFragment.findViewById(R.id.relative_search_toolbar);
            editSearch = viewFragment.findViewById(R.id.edit_search_toolbar);

            textCenterTitle.setText(centerTitle);
            textLeftTitle.setText(leftTitle);
            textRightTitle.setText(rightTitle);

            // A value of 0 hides the image; any other id is loaded as its drawable.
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

            // An empty hint hides the search box; otherwise the box is shown with the hint.
            if (searchHint.equals("")) {
                relativeSearch.setVisibility(View.GONE);
            } else {
                relativeSearch.setVisibility(View.VISIBLE);
                editSearch.setHint(searchHint);
            }
        }
    }

    /**
     * 按状态栏高度设置标题栏高度
     */
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置顶部View的高度为状态栏的高度
            linearTopBar.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = linearTopBar.getLayoutParams();
            ViewGroup.LayoutParams relativeBarParams = relativeBar.getLayoutParams();
            if (statusBarHeight == 36) {
                statusBarHeight += 30;
            }
            layoutParams.height = statusBarHeight;
            relativeBarParams.height = statusBarHeight + 140;
            linearTopBar.setLayoutParams(layoutParams);
            relativeBar.setLayoutParams(relativeBarParams);
        }
    }

    /**
     * 通过反射的方式获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the internal status_bar_height dimen id by reflection and converts it to pixels
        // for the current density; any failure prints the stack trace and returns 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimen = c.newInstance();
            Field field = c.getField("status_bar_height");
            int heightId = Integer.parseInt(field.get(dimen).toString());
            return context.getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 状态栏沉浸，透明
     */
    public void isImmerse(boolean boo) {
        // Passing false changes nothing; true lets content draw behind the status bar with stable
        // insets.
        if (boo)
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 更改状态栏图标、文字颜色
     */
    public void isDarkTypeface(boolean boo) {
        // Light status bar icons need API 23 (M), so older versions are left alone.
        // setSystemUiVisibility sets the whole flag set, so this call replaces flags set earlier,
        // such as those from isImmerse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (boo)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 获取虚拟按键高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        // Looks up the framework's navigation_bar_height dimen and returns it in pixels.
        return rs.getDimensionPixelSize(rs.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    /**
     * 检测Android设备是否有虚拟按键
     *
     * @return 有返回true，没有返回false
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from config_showNavigationBar, or false when that resource is absent.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys property, read by reflection, overrides the resource: "1" means
            // no bar and "0" means a bar. Other values, or a reflection failure, keep the resource
            // result.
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
     * 设置虚拟按键颜色
     */
    public void isSetNavigationBarColor(boolean boo) {
        if (boo) {
            // Recolours the host window's navigation bar only when one is detected.
            if (checkDeviceHasNavigationBar(mContext)) {
                getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * 运行时权限检测，检测一组权限是否开启
     *
     * @param permissions 权限
     */
    public boolean hasPermissions(String... permissions) {
        // Stops at the first permission not granted; with no arguments it returns true.
        for (String permission : permissions) {
            // 同时检测一组权限是否开启，只要有一个未开启返回false
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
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
        // Requests through the host activity, so the result goes to that activity's
        // onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(getActivity(), permissions, code);
    }
}
