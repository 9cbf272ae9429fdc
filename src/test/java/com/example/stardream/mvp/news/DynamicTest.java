/*
 * Exercises the "动态" feed on the News tab and the detail screen that a feed row opens. feed starts
 * MainActivity and taps into the tab, detail taps a row and builds the started
 * DynamicDetailActivity from its intent, and loadMore pulls the feed up for its second page. Rows
 * are reached by adapter position, so the helpers wait until the positions they touch are bound.
 * Likes are checked by the count text and by the colour of the like icon's centre pixel. Reports
 * are checked by the four extras the report screen receives and by what the server kept.
 */
package com.example.stardream.mvp.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.MainActivity;
import com.example.stardream.PhotoBrowseActivity;
import com.example.stardream.R;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.report.ReportActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * The News tab's second tab "动态": the feed, its like / shield / report, and a dynamic's detail.
 * Each test that changes the stand-in's state uses its own viewer, so the order does not matter.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class DynamicTest extends AppTest {

    /**
     * Opaque ARGB colours, compared with a like icon's pixel and a like count's text colour; both
     * have full alpha, so neither ever equals the 0 that iconColor returns for a non-bitmap
     * drawable.
     */
    private static final int RED = 0xffa12e33;
    private static final int GREY = 0xff999999;

    @Test
    public void browsePagesAndLikeAfterLogin() {
        MainActivity activity = feed();
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        // The first page holds 10 dynamics.
        assertEquals(10, list.getAdapter().getItemCount());

        // A guest's like tap opens the login screen instead of liking.
        click(list, 0, R.id.relative_give_news_dynamic_adapter);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Logs in while the feed stays open; the count is unchanged and the next tap likes without
        // a reload.
        loginAs("4", "苏雨桐");
        assertEquals("2", text(list, 0, R.id.text_give_num_news_dynamic_adapter));
        click(list, 0, R.id.relative_give_news_dynamic_adapter);
        // Liking raises the count by one and turns the icon red; a second tap undoes both.
        waitFor(() -> text(list, 0, R.id.text_give_num_news_dynamic_adapter).equals("3") && iconColor(list, 0) == RED);
        click(list, 0, R.id.relative_give_news_dynamic_adapter);
        waitFor(() -> text(list, 0, R.id.text_give_num_news_dynamic_adapter).equals("2") && iconColor(list, 0) == GREY);

        // Page two adds one row, making 11, so position 10 is its only row.
        loadMore(activity);
        // Scrolls so that position 10 gets a bound view holder before it is read.
        list.scrollToPosition(10);
        waitFor(() -> list.findViewHolderForAdapterPosition(10) != null);
        assertEquals("今天的试镜通过了，开心到转圈圈！", text(list, 10, R.id.text_news_dynamic_title_adapter));
    }

    @Test
    public void aFailedPullUpOfTheFeedLetsTheNextOneLoadTheSamePage() {
        MainActivity activity = feed();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_dynamic_news);
        offline(() -> {
            // autoLoadMore returns true when it starts; offline the load fails, and the wait
            // advances time until the layout is idle again, so the spinner does not keep running.
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> advance() && refresh.getState() == RefreshState.None);
        });
        // Back online, the next pull-up still reaches 11 rows, so the failed attempt did not move
        // past page two.
        loadMore(activity);
    }

    @Test
    public void shieldUserFromFeed() {
        loginAs("3", "陈星河");
        MainActivity activity = feed();
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        // Row 2's author is the one to be shielded, and the viewer is a different user.
        assertEquals("苏雨桐", text(list, 2, R.id.text_comment_name_dynamic_detail_adapter));
        // Loads page two first, so the shield is checked across both pages.
        loadMore(activity);

        click(list, 2, R.id.linear_report_news_dynamic_adapter);
        // Item 0 of the report menu shields the author.
        choose(0);
        // The count drops from 11 to 7 and the name is gone from every row, so all of that
        // author's rows are removed, not just the tapped one.
        waitFor(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 7);
        assertFalse(texts(list).contains("苏雨桐"));
    }

    @Test
    public void reportUserAndDynamicFromFeed() {
        loginAs("2", "林晓梦");
        MainActivity activity = feed();
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);

        click(list, 1, R.id.linear_report_news_dynamic_adapter);
        // Item 1 reports the user: the extras carry the name, an empty content, and "3" as both
        // type and id.
        choose(1);
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("陈星河||||||3|||3", extras(user));

        click(list, 1, R.id.linear_report_news_dynamic_adapter);
        // Item 2 reports the dynamic itself, with its text as content and type "1".
        choose(2);
        Intent dynamic = shadowOf(activity).getNextStartedActivity();
        String content = "新短片《星河》剧本完成，招募两位主演，欢迎报名。";
        assertTrue(extras(dynamic).startsWith("陈星河|||" + content + "|||1|||"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, dynamic).setup().get();
        // The report screen shows the author and the content joined by a full-width colon.
        assertEquals("陈星河：" + content, ((TextView) report.findViewById(R.id.text_report_content)).getText().toString());
        report.findViewById(R.id.btn_submit_report).performClick();
        // An empty reason is refused with a toast.
        assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit_report_reason)).setText("虚假招募");
        report.findViewById(R.id.btn_submit_report).performClick();
        // Success is an androidx AlertDialog whose view tree holds the success text, so the wait
        // checks both the type and the content.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报成功"));
        // The server's last report shows type "1" arriving as "dynamic", together with the
        // dynamic's id, the viewer's uid 2 from loginAs and the reason typed.
        Map<String, String> kept = server.reports().get(server.reports().size() - 1);
        assertEquals("dynamic|" + dynamic.getStringExtra("id") + "|2|虚假招募",
                kept.get("type") + "|" + kept.get("id") + "|" + kept.get("repUid") + "|" + kept.get("repContent"));
    }

    @Test
    public void detailLikeAndComment() {
        loginAs("1", "星梦测试号");
        // Opens the detail of feed row 1, whose like count starts at 2.
        DynamicDetailActivity detail = detail(1);
        RecyclerView list = detail.findViewById(R.id.recycler_dynamic_detail);
        TextView likes = detail.findViewById(R.id.text_like_num_dynamic_detail_head);
        assertEquals("2", likes.getText().toString());

        detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
        // The header's like count text turns red as it goes up.
        waitFor(() -> likes.getText().toString().equals("3") && likes.getCurrentTextColor() == RED);
        detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
        waitFor(() -> likes.getText().toString().equals("2"));

        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        // An empty comment is refused with a toast.
        assertEquals("评论的内容不能为空哟", ShadowToast.getTextOfLatestToast());
        EditText edit = detail.findViewById(R.id.edit_comment_dynamic_detail);
        edit.setText("我想报名试试");
        detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();
        // The list reaches three items once the comment is added, and position 1 must be bound
        // before its text can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A sent comment clears the input.
        assertEquals("", edit.getText().toString());
        assertEquals("我想报名试试", text(list, 1, R.id.text_comment_content_dynamic_detail_adapter));
        // The header's comment count reads 2 once the new comment is in.
        assertEquals("2", ((TextView) detail.findViewById(R.id.text_comment_num_dynamic_detail_head)).getText().toString());
    }

    @Test
    public void detailLikeAndReportComment() {
        loginAs("4", "苏雨桐");
        // Row 0's detail has a comment at position 1 by a user other than the viewer.
        DynamicDetailActivity detail = detail(0);
        RecyclerView list = detail.findViewById(R.id.recycler_dynamic_detail);
        assertEquals("夜戏最考验状态了", text(list, 1, R.id.text_comment_content_dynamic_detail_adapter));

        // Comment likes toggle the same way as dynamic likes: 0 to 1 and back.
        click(list, 1, R.id.linear_give_fabulous_dynamic_detail_adapter);
        waitFor(() -> text(list, 1, R.id.text_like_num_dynamic_detail_adapter).equals("1"));
        click(list, 1, R.id.linear_give_fabulous_dynamic_detail_adapter);
        waitFor(() -> text(list, 1, R.id.text_like_num_dynamic_detail_adapter).equals("0"));

        click(list, 1, R.id.linear_more_dynamic_detail_adapter);
        // Item 0 of the comment's menu reports it.
        choose(0);
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A comment report carries type "2", where a dynamic uses "1" and a user "3".
        assertTrue(extras(report).startsWith("陈星河|||夜戏最考验状态了|||2|||"));
    }

    @Test
    public void detailWithoutItsReplyIgnoresTapsAndStopsRefreshing() {
        loginAs("1", "星梦测试号");
        offline(() -> {
            // Started straight from an intent, since the feed cannot load offline; only the
            // dynamicId extra is given.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("dynamicId", "1");
            DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
            RecyclerView comments = detail.findViewById(R.id.recycler_dynamic_detail);
            // A failure toast together with a bound position 0 means the screen has settled with
            // no data.
            waitFor(() -> ShadowToast.shownToastCount() > 0 && comments.findViewHolderForAdapterPosition(0) != null);
            // These taps have no loaded data to act on; the test passes only if none of them
            // throws.
            detail.findViewById(R.id.relative_give_dynamic_detail_head).performClick();
            detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
            ((EditText) detail.findViewById(R.id.edit_comment_dynamic_detail)).setText("我想报名试试");
            detail.findViewById(R.id.btn_publish_comment_dynamic_detail).performClick();

            SmartRefreshLayout refresh = detail.findViewById(R.id.smart_refresh_dynamic_detail);
            // A manual refresh that fails must still bring the layout back to its idle state.
            assertTrue(refresh.autoRefresh());
            waitFor(() -> advance() && refresh.getState() == RefreshState.None);
        });
    }

    @Test
    public void detailShieldAuthorFinishes() {
        loginAs("2", "林晓梦");
        DynamicDetailActivity detail = detail(2);
        // The header names row 2's author, whom item 0 of the report menu then shields.
        assertEquals("苏雨桐", ((TextView) detail.findViewById(R.id.image_publish_name_dynamic_detail_head)).getText().toString());
        detail.findViewById(R.id.linear_report_dynamic_detail).performClick();
        choose(0);
        // Shielding from the detail screen finishes the activity and toasts success.
        waitFor(detail::isFinishing);
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPhotoOpensBrowserAndComesBack() {
        // No login here, so viewing photos is tested as a guest.
        DynamicDetailActivity detail = detail(0);
        RecyclerView photos = detail.findViewById(R.id.recycler_publish_photo_dynamic_detail);
        // Waits until the second photo cell is bound.
        waitFor(() -> photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), open.getComponent().getClassName());
        // "urls" holds every photo of the dynamic; index 1 is the one tapped.
        assertEquals("https://admin.app.example/upload/dyn2.png", open.getStringArrayListExtra("urls").get(1));

        PhotoBrowseActivity browse = Robolectric.buildActivity(PhotoBrowseActivity.class, open).setup().get();
        // Going back from the browser sets a result whose "index" is the photo shown, still 1
        // here.
        browse.onBackPressed();
        Intent back = shadowOf(browse).getResultIntent();
        assertEquals(1, back.getIntExtra("index", -1));
        // Passes that result to the detail's shared-element return hook directly; the screen must
        // stay open afterwards.
        detail.onActivityReenter(Activity.RESULT_OK, back);
        assertFalse(detail.isFinishing());
    }

    /** Starts the app and switches to the "动态" tab, as a user does, until the feed shows. */
    private static MainActivity feed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.text_news_main).performClick();
        // Idles so the News page is attached before its tab layout is used; tab 1 is "动态".
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) activity.findViewById(R.id.tab_news)).getTabAt(1).view.performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        // A bound position 2 means rows 0 to 2, the ones the tests touch, are ready.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        return activity;
    }

    /** Pulls the feed up (the layout's load-more) until the second page has come. */
    private static void loadMore(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_dynamic_news)).autoLoadMore();
        // Advances the main looper by one second so delayed work posted by the load-more can run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 11 rows are the first page's 10 plus one from page two; the helper assumes the feed
        // holds exactly the first page when it is called.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    /** Taps a feed row and opens the detail screen it starts. */
    private static DynamicDetailActivity detail(int row) {
        MainActivity activity = feed();
        RecyclerView list = activity.findViewById(R.id.recycler_dynamic_news);
        // Taps the whole row, not a child view, to open the detail.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recycler_dynamic_detail);
        // A non-empty like count shows the header is filled; a bound position 0 shows the list is
        // laid out.
        waitFor(() -> ((TextView) detail.findViewById(R.id.text_like_num_dynamic_detail_head)).length() > 0
                && comments.findViewHolderForAdapterPosition(0) != null);
        return detail;
    }

    /**
     * Taps a child of a bound row; throws NullPointerException when the row is not bound or has no
     * view with that id.
     */
    private static void click(RecyclerView list, int row, int id) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Centre pixel of the row's like icon (the icons are solid: red when liked). */
    private static int iconColor(RecyclerView list, int row) {
        ImageView icon = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_give_fabulous_type_news_dynamic_adapter);
        // A non-bitmap drawable yields 0, which matches neither RED nor GREY, so a waitFor on the
        // colour keeps waiting.
        if (!(icon.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // For a 48 by 48 bitmap this reads pixel (24, 24); the icons are solid, so the centre
        // shows the icon's colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Taps an item of the shown list dialog. */
    private static void choose(int which) {
        // Works only while the latest dialog is an androidx AlertDialog with a list;
        // performItemClick with a freshly made item view fires the dialog's item listener as a
        // real tap would.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
    }

    /**
     * Joins the four report extras with "|||"; an absent extra shows up as "null", so the empty
     * content in the user report is an empty string, not a missing extra.
     */
    private static String extras(Intent intent) {
        return intent.getStringExtra("nickName") + "|||" + intent.getStringExtra("reportContent") + "|||"
                + intent.getStringExtra("type") + "|||" + intent.getStringExtra("id");
    }

}
