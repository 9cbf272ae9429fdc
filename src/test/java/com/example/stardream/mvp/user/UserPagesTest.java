/*
 * Tests a user's page opened with a userId extra while logged in as seed user 5, so follow state
 * and tab contents match that viewer. Helpers build the page, read texts, wait for list rows to be
 * laid out, and take the next started intent, checking its screen class. The tests cover the
 * header and works list, taps from each tab into other screens, a failed load-more on the dynamics
 * tab, and rebuilding the page through its controller.
 */
package com.example.stardream.mvp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.R;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.example.stardream.mvp.project.ProjectDetailActivity;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * A user's page, started directly: seed user 3 (陈星河) seen by user 5, who follows nobody and undoes the follow.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class UserPagesTest extends AppTest {

    /**
     * Logs in before building, so the page loads for user 5. The wait ends when the header shows a
     * user name.
     */
    private static UserPagesActivity page(String userId) {
        loginAs("5", "周小舟");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPagesActivity.class).putExtra("userId", userId);
        UserPagesActivity activity = Robolectric.buildActivity(UserPagesActivity.class, intent).setup().get();
        waitFor(() -> !text(activity, R.id.text_user_name_user_pages).isEmpty());
        return activity;
    }

    private static String text(UserPagesActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's row at position, once the list has that many rows laid out. */
    private static View row(UserPagesActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call consumes one recorded start, so calls must follow the order of the taps.
     */
    private static Intent started(UserPagesActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void profileVoteListWorksAndFollow() {
        UserPagesActivity activity = page("3");
        // Joined with "|" so that one assertion covers name, signature, fans count and follow
        // count.
        assertEquals("陈星河|独立导演，喜欢拍短片|3|1", text(activity, R.id.text_user_name_user_pages) + "|"
                + text(activity, R.id.text_user_autograph_user_pages) + "|" + text(activity, R.id.text_fans_user_pages_head)
                + "|" + text(activity, R.id.text_follow_user_pages_head));
        // Waiting for the third row ensures all three vote rows are bound before texts reads the
        // list.
        row(activity, R.id.recycler_vote_list_user_pages_head, 2);
        assertEquals(Arrays.asList("林晓梦", "45票", "苏雨桐", "34票", "星梦测试号", "30票"),
                texts(activity.findViewById(R.id.recycler_vote_list_user_pages_head)));

        RecyclerView works = activity.findViewById(R.id.recycler_movies_works_user_pages);
        row(activity, R.id.recycler_movies_works_user_pages, 2);
        // The adapter holds 4 works, but only 3 rows with 3 texts each are read, so the list
        // starts collapsed. The open toggle then binds position 3 and changes its own label.
        assertEquals(4, works.getAdapter().getItemCount());
        assertEquals(Arrays.asList("星河", "导演", "2024-09-01", "天台", "摄影师老陈", "2023-03-18", "旧城故事", "编剧", "2022-10-01"), texts(works));
        activity.findViewById(R.id.text_open_movies_works_user_pages).performClick();
        assertEquals("第一场雪", ((TextView) row(activity, R.id.recycler_movies_works_user_pages, 3)
                .findViewById(R.id.text_movies_name_user_pages_movies_adapter)).getText().toString());
        assertEquals("收起↑", text(activity, R.id.text_open_movies_works_user_pages));

        TextView follow = activity.findViewById(R.id.btn_follow_user_pages_head);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("关注"));
    }

    @Test
    public void tabsOpenProjectDetailWorksVideoAndDynamicDetail() {
        UserPagesActivity activity = page("3");
        // works performed in: the roles whose election is over and which the user won
        View performed = row(activity, R.id.recycler_join_perform, 1);
        assertEquals(Arrays.asList("星河", "导演：", "陈星河", "饰演：", "顾远"), texts(performed));
        // A performed-work row opens the film's detail screen, passing movieId "1".
        row(activity, R.id.recycler_join_perform, 0).performClick();
        assertEquals("1", started(activity, ProjectDetailActivity.class).getStringExtra("movieId"));

        TabLayout tabs = activity.findViewById(R.id.tab_user_pages_head);
        tabs.getTabAt(1).select();
        View campaign = row(activity, R.id.recycler_campaign_for, 1);
        assertTrue(texts(campaign).containsAll(Arrays.asList("逐光", "陈默")));
        row(activity, R.id.recycler_campaign_for, 0).performClick();
        Intent works = started(activity, WorksPlayActivity.class);
        // One campaign row carries three ids to the works screen: user, election and role.
        assertEquals("3 7 5", works.getStringExtra("uId") + " " + works.getStringExtra("eId") + " " + works.getStringExtra("pId"));
        View gift = activity.findViewById(R.id.btn_gift_user_pages);
        // The gift button shows on this tab, and it opens the works screen for the same election
        // 7.
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        assertEquals("7", started(activity, WorksPlayActivity.class).getStringExtra("eId"));

        tabs.getTabAt(2).select();
        // Waits for position 3, so 4 dynamics are bound before the load-more starts.
        row(activity, R.id.recycler_dynamic_user_info_fragment, 3);
        RecyclerView dynamics = activity.findViewById(R.id.recycler_dynamic_user_info_fragment);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_user_info_dynamic_fragment);
        refresh.autoLoadMore();
        // Idling a second lets the refresh layout's load-more animation run. The loop then keeps
        // advancing the clock in 100 ms steps until the layout is idle again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
        // Still 4 after the load-more finished, so the extra page added no rows.
        assertEquals(4, dynamics.getAdapter().getItemCount());
        assertTrue(texts(row(activity, R.id.recycler_dynamic_user_info_fragment, 0)).contains("新短片《星河》剧本完成，招募两位主演，欢迎报名。"));
        row(activity, R.id.recycler_dynamic_user_info_fragment, 0).performClick();
        // Tapping the first dynamic passes its id, "4", to the detail screen.
        assertEquals("4", started(activity, DynamicDetailActivity.class).getStringExtra("dynamicId"));
    }

    @Test
    public void aFailedLoadMoreOfTheDynamicsTabStopsTheSpinner() {
        UserPagesActivity activity = page("3");
        ((TabLayout) activity.findViewById(R.id.tab_user_pages_head)).getTabAt(2).select();
        row(activity, R.id.recycler_dynamic_user_info_fragment, 3);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_user_info_dynamic_fragment);
        offline(() -> {
            // autoLoadMore returning true shows the load really started while offline.
            assertTrue(refresh.autoLoadMore());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // advance() runs before each state check. The wait ends only when the layout is back
            // in RefreshState.None, showing the failure did not leave the spinner running.
            waitFor(() -> advance() && refresh.getState() == RefreshState.None);
        });
    }

    @Test
    public void pageAndItsTabsComeBackWhenRecreated() {
        loginAs("5", "周小舟");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPagesActivity.class).putExtra("userId", "3");
        ActivityController<UserPagesActivity> controller = Robolectric.buildActivity(UserPagesActivity.class, intent).setup();
        waitFor(() -> !text(controller.get(), R.id.text_user_name_user_pages).isEmpty());
        // recreate() destroys the activity and builds a new one on the same controller, so get()
        // must be called again and the header wait repeated.
        controller.recreate();
        UserPagesActivity activity = controller.get();
        waitFor(() -> !text(activity, R.id.text_user_name_user_pages).isEmpty());
        ((TabLayout) activity.findViewById(R.id.tab_user_pages_head)).getTabAt(1).select();
        // Campaign data on tab 1 loads again for the new instance.
        assertTrue(texts(row(activity, R.id.recycler_campaign_for, 1)).containsAll(Arrays.asList("逐光", "陈默")));
    }
}
