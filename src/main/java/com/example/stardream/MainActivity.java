/*
 * Hosts the four main pages as fragments that all stay added to one container and are switched by
 * showing one and hiding the rest. Four text tabs sit in the same order as the fragment list.
 * initData builds the fragments, setAdapter adds them all hidden and then selects the first, and
 * each tab tap selects again by that tab's position. Selecting the mine page also notifies a
 * listener that a caller may register.
 */
package com.example.stardream;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.stardream.base.BaseActivity;
import com.example.stardream.mvp.home.HomeFragment;
import com.example.stardream.mvp.mine.MineFragment;
import com.example.stardream.mvp.model.StarDreamApiService;
import com.example.stardream.mvp.news.NewsFragment;
import com.example.stardream.mvp.vote.VoteFragment;

import java.util.ArrayList;

/**
 * 启动页：底部标签切换首页、投票、新闻、我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i of tabs pairs with index i of fragments. selectTab walks fragments and reads tabs
     * with the same i, so both lists must keep the same length and order (four each).
     */
    private final ArrayList<TextView> tabs = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment mineFragment;
    /**
     * Null until setOnMineClickListener is called; selectTab skips the callback while it is null.
     */
    private OnMineClickListener onMineClickListener;

    /**
     * mainActivity点击我时
     */
    public interface OnMineClickListener {
        void onClick();
    }

    public void setOnMineClickListener(OnMineClickListener onMineClickListener) {
        this.onMineClickListener = onMineClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initView() {
        tabs.add(findViewById(R.id.text_home_main));
        tabs.add(findViewById(R.id.text_vote_main));
        tabs.add(findViewById(R.id.text_news_main));
        tabs.add(findViewById(R.id.text_mine_main));
    }

    @Override
    protected void initData() {
        // 首次启动为游客
        if (spUtils.getString("user_token", "").equals("")) {
            // The token is written only when the stored value is empty, so a token saved later is
            // not overwritten on the next launch.
            spUtils.putString("user_token", StarDreamApiService.TOKEN);
        }
        fragments.add(new HomeFragment());
        fragments.add(new VoteFragment());
        fragments.add(new NewsFragment());
        // Kept in its own field so selectTab can recognise the mine page by identity rather than
        // by position.
        mineFragment = new MineFragment();
        fragments.add(mineFragment);
    }

    @Override
    protected void setAdapter() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Every fragment is added hidden, so none shows until selectTab picks one.
            transaction.add(R.id.frame_main, fragment).hide(fragment);
        }
        // commitNow runs the adds at once, so the fragments exist before selectTab's own
        // transaction shows page 0.
        transaction.commitNow();
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            // The selected tab turns red_a12e33 and the rest black_333333, in the same pass as the
            // show and hide.
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.red_a12e33 : R.color.black_333333));
        }
        transaction.commitNow();
        // Runs after the commit, so the listener finds the mine page already shown. At start index
        // 0 is home, so it does not fire.
        if (fragments.get(index) == mineFragment && onMineClickListener != null) {
            onMineClickListener.onClick();
        }
    }

    @Override
    protected void setOnClickListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four tabs carry this listener, so indexOf gives 0 to 3. Tapping the current tab
        // again reruns the selection and, on mine, fires the listener again.
        selectTab(tabs.indexOf(v));
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return null;
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

}
