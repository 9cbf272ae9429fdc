/*
 * Checks the Home tab against the test server's seed data: the banner, the popular and tomorrow
 * star lists, project rows, paging by pull-up and refresh, navigation to user pages, project
 * detail and the two More screens, and recovery from a failed page load. Each test starts
 * MainActivity through home(), which waits for the first page, and reaches project rows through
 * row(), which scrolls and keeps the clock moving until the row is bound. Pulling up goes through
 * pullUp(), which lets the load-more animation run far enough to send its request.
 */
package com.example.stardream.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.stardream.AppTest;
import com.example.stardream.MainActivity;
import com.example.stardream.R;
import com.example.stardream.mvp.project.ProjectDetailActivity;
import com.example.stardream.mvp.user.UserPagesActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTest {

    /** Starts the app, whose first tab is Home, until the first page of projects shows. */
    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView projects = activity.findViewById(R.id.recycler_home);
        // Three items: the header at position 0 and the first page's projects at positions 1 and
        // 2.
        waitFor(() -> projects.getAdapter().getItemCount() == 3);
        return activity;
    }

    /** Scrolls the home list to a row (the header comes first) and gives its view. */
    private static View row(RecyclerView projects, int position) {
        projects.scrollToPosition(position);
        // advance() moves the main clock 50 ms per pass so scrolling and layout finish; it returns
        // true so it can lead the condition.
        waitFor(() -> advance() && projects.findViewHolderForAdapterPosition(position) != null);
        return projects.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list up (the layout's load-more) and lets its animation run to the request. */
    private static void pullUp(SmartRefreshLayout refresh) {
        // autoLoadMore only starts the animation; a second of idle clock lets it reach the point
        // where the request is sent.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeIsTheFirstTabWithBannerStarsAndProjectsPageByPage() {
        MainActivity activity = home();
        RecyclerView projects = activity.findViewById(R.id.recycler_home);
        assertTrue(projects.isShown());
        Banner banner = activity.findViewById(R.id.banner_home);
        // The cast relies on the Banner's first child being its inner ViewPager; 3 pages are
        // expected from the seed data.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView popular = activity.findViewById(R.id.recycler_popular_star_home);
        RecyclerView tomorrow = activity.findViewById(R.id.recycler_tomorrow_star_home);
        // texts() gives shown texts in layout order, so the popular list yields names only and the
        // tomorrow list yields name and line pairs.
        assertEquals(Arrays.asList("林晓梦", "陈星河", "苏雨桐", "星梦测试号"), texts(popular));
        assertEquals(Arrays.asList("星梦测试号", "热爱表演的追梦人", "陈星河", "独立导演，喜欢拍短片", "苏雨桐", "新人演员，请多关照"),
                texts(tomorrow));
        // Row 1 is the first project after the header.
        assertTrue(texts(row(projects, 1)).containsAll(Arrays.asList("逐光", "周远", "投资方 : 星梦文化投资")));
        assertTrue(texts(row(projects, 2)).contains("星河"));

        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_home);
        pullUp(refresh);
        // The wait needs both a fourth item and the layout back at None, so the spinner has
        // stopped; page 2 adds one project.
        waitFor(() -> advance() && projects.getAdapter().getItemCount() == 4 && refresh.getState() == RefreshState.None);
        assertTrue(texts(row(projects, 3)).contains("归途"));
        // autoRefresh returns true when a refresh starts; the reload brings the list back to the
        // first page's three items, dropping page 2.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> advance() && projects.getAdapter().getItemCount() == 3 && refresh.getState() == RefreshState.None);
    }

    @Test
    public void aProjectOpensItsDetailAndAStarTheirUserPage() {
        MainActivity activity = home();
        RecyclerView popular = activity.findViewById(R.id.recycler_popular_star_home);
        // The first popular star is user 2, whose page must show the name 林晓梦.
        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("userId"));
        Activity user = Robolectric.buildActivity(UserPagesActivity.class, intent).setup().get();
        waitFor(() -> texts(user.findViewById(R.id.text_user_name_user_pages)).contains("林晓梦"));

        RecyclerView tomorrow = activity.findViewById(R.id.recycler_tomorrow_star_home);
        // Position 1 in the tomorrow list is user 3.
        tomorrow.findViewHolderForAdapterPosition(1).itemView.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPagesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("userId"));

        RecyclerView projects = activity.findViewById(R.id.recycler_home);
        // Row 2 is the second project, movie id 2, whose detail toolbar shows 星河.
        row(projects, 2).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("movieId"));
        Activity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail.findViewById(R.id.text_center_title_toolbar)).contains("星河"));
    }

    @Test
    public void theMoreLinksOpenTheMoreScreensOfTwelveRowsThatGoBack() {
        MainActivity activity = home();
        // Each More link must start its screen; the screen is then built from the captured intent.
        activity.findViewById(R.id.text_popular_star_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MorePopularStarActivity.class.getName(), intent.getComponent().getClassName());
        Activity popular = Robolectric.buildActivity(MorePopularStarActivity.class, intent).setup().get();
        RecyclerView popularRows = popular.findViewById(R.id.recycler_more_popular_star);
        // No wait comes before this check, so the 12 rows must be in place once setup returns.
        assertEquals(12, popularRows.getAdapter().getItemCount());
        List<String> shown = texts(popular.getWindow().getDecorView());
        assertTrue(shown.contains("热门明星"));
        assertTrue(shown.contains("角色"));
        // The left toolbar view must finish the screen at once, with no confirmation step.
        popular.findViewById(R.id.view_left_onclick_listener).performClick();
        assertTrue(popular.isFinishing());

        activity.findViewById(R.id.text_tomorrow_star_more).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreTomorrowStarActivity.class.getName(), intent.getComponent().getClassName());
        Activity tomorrow = Robolectric.buildActivity(MoreTomorrowStarActivity.class, intent).setup().get();
        RecyclerView tomorrowRows = tomorrow.findViewById(R.id.recycler_more_tomorrow_star);
        assertEquals(12, tomorrowRows.getAdapter().getItemCount());
        shown = texts(tomorrow.getWindow().getDecorView());
        assertTrue(shown.contains("明日之星"));
        assertTrue(shown.contains("参选角色"));
        tomorrow.findViewById(R.id.view_left_onclick_listener).performClick();
        assertTrue(tomorrow.isFinishing());
    }

    @Test
    public void aFailedPullUpStopsTheSpinnerAndTheNextOneLoadsTheSamePage() {
        MainActivity activity = home();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_home);
        // With the server down the load-more request fails, and the layout must still return to
        // None rather than keep spinning.
        offline(() -> {
            pullUp(refresh);
            waitFor(() -> advance() && refresh.getState() == RefreshState.None);
        });
        // After the failure the next pull-up must request page 2 again, so the list reaches four
        // items with no page skipped.
        pullUp(refresh);
        RecyclerView projects = activity.findViewById(R.id.recycler_home);
        waitFor(() -> advance() && projects.getAdapter().getItemCount() == 4);
    }
}
