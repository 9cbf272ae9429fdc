/*
 * Robolectric tests of MainActivity's vote tab. Each test opens the tab through voteTab, which
 * waits until the vote list holds six items, and then pulls up through pullUp to load more. The
 * first test checks the row texts, expects eight items after one pull-up, and checks that clicking
 * the first row starts WorksPlayActivity with the uId, eId and pId extras. The second test pulls
 * up inside offline and expects the refresh layout to reach RefreshState.None, then pulls up again
 * and expects eight items. Both tests use waitFor, texts and offline, which are inherited from
 * AppTest.
 */
package com.example.stardream.mvp.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.MainActivity;
import com.example.stardream.R;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

public class VoteTest extends AppTest {

    /**
     * Builds and sets up the activity, clicks the vote text to switch tabs, and returns only once
     * the list adapter reports six items, so every test starts from the same first page.
     */
    private static MainActivity voteTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_vote_main).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_vote);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        return activity;
    }

    private static void pullUp(MainActivity activity) {
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_vote)).autoLoadMore();
        // Triggering load-more only posts work, so the main looper is idled for one second to let
        // that work run before the caller inspects the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void voteTabListsCandidatesPageByPageAndOpensOne() {
        MainActivity activity = voteTab();
        RecyclerView list = activity.findViewById(R.id.recycler_vote);
        waitFor(() -> texts(list).containsAll(Arrays.asList("星梦测试号", "逐光", "8票")));

        pullUp(activity);
        // One pull-up adds two rows to the first page, so the count goes from 6 to 8.
        waitFor(() -> list.getAdapter().getItemCount() == 8);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The three extras are joined with spaces so that one assertion checks all of them: the
        // first row must carry uId 1, eId 8 and pId 1.
        assertEquals("1 8 1", intent.getStringExtra("uId") + " " + intent.getStringExtra("eId") + " " + intent.getStringExtra("pId"));
    }

    @Test
    public void aFailedPullUpStopsTheSpinnerAndTheNextOneLoadsTheSamePage() {
        MainActivity activity = voteTab();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_vote);
        offline(() -> {
            pullUp(activity);
            waitFor(() -> {
                // Each check first idles the main looper for 100 ms, giving the failed load time
                // to end so the layout can leave its loading state.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return refresh.getState() == RefreshState.None;
            });
        });
        // Back online, a pull-up must still take the list from 6 to 8, which shows that the failed
        // attempt did not move on past the page it missed.
        pullUp(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_vote);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }
}
