/*
 * Covers the News tab's first list as a guest: its first page of ten, the web page a row opens,
 * and paging through the SmartRefreshLayout's pull-up and pull-down. Each test starts
 * MainActivity, taps the News entry, idles the main looper and waits for ten items before acting.
 * Paging is checked by item counts: 10 after the first load or a refresh, 12 after page two.
 */
package com.example.stardream.mvp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.MainActivity;
import com.example.stardream.R;
import com.example.stardream.mvp.webview.WebViewActivity;
import com.example.stardream.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * No test here logs in, so every check runs as a guest.
 */
public class NewsTest extends AppTest {

    @Test
    public void newsTabShowsNewsAsGuest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_news_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the tab as a guest has already stored a user token in SPUtils.
        assertEquals("123456", SPUtils.getInstance().getString("user_token", ""));
        RecyclerView news = activity.findViewById(R.id.recycler_news_news);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 10);
        // The tab labels are in the window's view tree, so the "动态" tab is present.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("动态"));

        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Tapping a row opens WebViewActivity with the page address in "url" and "0" in
        // "isRequestUrl".
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("isRequestUrl"));
        assertTrue(intent.getStringExtra("url").startsWith("https://admin.newsapp.example/upload/news/"));
    }

    @Test
    public void newsLoadMorePagesAndRefreshGoesBackToFirstPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_news_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView news = activity.findViewById(R.id.recycler_news_news);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_news_news_fragment);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 10);

        // Page two adds 2 rows, from 10 to 12; the wait also requires the layout to be idle again.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> advance() && news.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        // A refresh replaces the list with page one instead of adding to it, going back to 10.
        waitFor(() -> advance() && news.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedPullUpStopsTheSpinnerAndTheNextOneLoadsTheSamePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_news_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView news = activity.findViewById(R.id.recycler_news_news);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_news_news_fragment);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 10);

        offline(() -> {
            // Offline, the pull-up fails, yet the layout must still return to its idle state.
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> advance() && refresh.getState() == RefreshState.None);
        });
        // Back online, the next pull-up again reaches 12, just as page two did, so the failed
        // attempt skipped no page.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> advance() && news.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
    }
}
