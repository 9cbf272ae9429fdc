package com.example.stardream.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HomeTest extends AppTest {

    @Test
    public void moreScreensShowTheirTitleAndTwelveRowsAndGoBack() {
        Activity popular = Robolectric.buildActivity(MorePopularStarActivity.class).setup().get();
        RecyclerView popularRows = popular.findViewById(R.id.recycler_more_popular_star);
        assertEquals(12, popularRows.getAdapter().getItemCount());
        List<String> shown = texts(popular.getWindow().getDecorView());
        assertTrue(shown.contains("热门明星"));
        assertTrue(shown.contains("角色"));
        popular.findViewById(R.id.view_left_onclick_listener).performClick();
        assertTrue(popular.isFinishing());

        Activity tomorrow = Robolectric.buildActivity(MoreTomorrowStarActivity.class).setup().get();
        RecyclerView tomorrowRows = tomorrow.findViewById(R.id.recycler_more_tomorrow_star);
        assertEquals(12, tomorrowRows.getAdapter().getItemCount());
        shown = texts(tomorrow.getWindow().getDecorView());
        assertTrue(shown.contains("明日之星"));
        assertTrue(shown.contains("参选角色"));
        tomorrow.findViewById(R.id.view_left_onclick_listener).performClick();
        assertTrue(tomorrow.isFinishing());
    }
}
