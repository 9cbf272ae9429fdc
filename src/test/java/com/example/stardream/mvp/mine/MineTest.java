/*
 * Starts each Mine screen directly with Robolectric after loginAs has stored a user, waits for its
 * asynchronous lists, and reads rows back as joined strings. row and text go through
 * findViewHolderForAdapterPosition, so a row must be laid out before it is read; this is why tests
 * wait on holders or scroll first. Data beyond the seed is created with post and register.
 * pullWhileDown makes a pull fail while the server is offline, and the paging tests then retry and
 * check that exactly one more row arrives. Screens started for a result are answered by forwarding
 * the child's result code and intent through receiveResult.
 */
package com.example.stardream.mvp.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.stardream.AppTest;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.mine_dynamic.MineDynamicActivity;
import com.example.stardream.mvp.dynamic.DynamicDetailActivity;
import com.example.stardream.mvp.project.WorksPlayActivity;
import com.example.stardream.mvp.user.UserPagesActivity;
import com.example.stardream.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Mine tab's own screens, started directly: personal data, real name, my votes, my enrollments,
 * fans and follows, film works, my dynamics and settings. State-changing tests use seed user 5 (no dynamics, no fans) or undo what they do.
 */
public class MineTest extends AppTest {

    @Test
    public void editPersonalDataWithNewHeadPhoto() throws Exception {
        loginAs("5", "周小舟");
        File photo = PhotoChoiceTest.images("Camera/head.png")[0];
        MinePersonalActivity personal = Robolectric.buildActivity(MinePersonalActivity.class).setup().get();
        EditText nick = personal.findViewById(R.id.edit_nick_mine_personal);
        // The screen fills the nick from the stored user when it is created, so the field already
        // shows the name that loginAs saved.
        assertEquals("周小舟", nick.getText().toString());

        // Whitespace-only text counts as empty and is rejected with a toast at once, before any
        // request.
        nick.setText("  ");
        personal.findViewById(R.id.view_right_onclick_listener).performClick();
        assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());

        // The permission is granted before the click, so the head row is expected to start the
        // picker directly.
        shadowOf(personal.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        personal.findViewById(R.id.relative_head_photo_personal).performClick();
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(PhotoChoiceActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("number"));
        PhotoChoiceActivity picker = PhotoChoiceTest.picker(pick, 1);
        PhotoChoiceTest.cell(picker, 0).findViewById(R.id.image_click_type_choice_adapter).performClick();
        picker.findViewById(R.id.text_complete_photo_choice_activity).performClick();
        // The picker's result is forwarded through the request intent, as the system would do when
        // the picker returns.
        shadowOf(personal).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        nick.setText("周舟");
        ((EditText) personal.findViewById(R.id.edit_label_personal)).setText("话剧演员 / 主持");
        personal.findViewById(R.id.view_right_onclick_listener).performClick();
        // Saving uploads the photo and posts the fields asynchronously, so the test waits for the
        // toast.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        SPUtils sp = SPUtils.getInstance();
        // Nick and label are joined so that one assertion shows both values on failure.
        assertEquals("周舟|话剧演员 / 主持", sp.getString("user_nick_name", "") + "|" + sp.getString("user_label", ""));
        String head = sp.getString("user_head_img", "");
        // The path is passed as the message so that a failure prints it; it must sit under /file/
        // and keep the picked file's name.
        assertTrue(head, head.startsWith("/file/") && head.endsWith("head.png"));
        // Reading the path back from the upload base and comparing bytes checks that the server
        // kept the exact file.
        try (InputStream served = new URL("https://admin.app.example/upload" + head).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
        // One second of looper time runs any delayed close, after which the result code left for
        // the caller is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(personal.isFinishing());
        assertEquals(4001, shadowOf(personal).getResultCode());
    }

    @Test
    public void realNameScreenOpens() {
        MineRealActivity real = Robolectric.buildActivity(MineRealActivity.class).setup().get();
        assertEquals("身份认证", ((TextView) real.findViewById(R.id.text_center_title_toolbar)).getText().toString());
        real.findViewById(R.id.view_left_onclick_listener).performClick();
        assertTrue(real.isFinishing());
    }

    @Test
    public void myVotesGotAndCastInTwoTabsARowOpensTheWorks() {
        loginAs("1", "星梦测试号");
        MineVoteActivity votes = Robolectric.buildActivity(MineVoteActivity.class).setup().get();
        RecyclerView got = votes.findViewById(R.id.recycler_mine_get_vote);
        // Waiting for position 1 means both rows of the first page are bound, not just counted.
        waitFor(() -> got.findViewHolderForAdapterPosition(1) != null);
        assertEquals("逐光|竞选角色: 林夏|截止时间: 2024-07-31", vote(got, 0));
        assertEquals("星河|竞选角色: 顾远|截止时间: 2024-08-15", vote(got, 1));
        // The row root takes the click; uId, eId and pId are joined so that one assertion checks
        // all three extras.
        row(got, 0).performClick();
        Intent play = shadowOf(votes).getNextStartedActivity();
        assertEquals(WorksPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1|8|1", play.getStringExtra("uId") + "|" + play.getStringExtra("eId") + "|" + play.getStringExtra("pId"));

        ((TabLayout) votes.findViewById(R.id.tab_vote_mine)).getTabAt(1).select();
        RecyclerView cast = votes.findViewById(R.id.recycler_mine_vote);
        waitFor(() -> cast.findViewHolderForAdapterPosition(0) != null);
        assertEquals("星河|竞选角色: 沈星|截止时间: 2024-08-15", vote(cast, 0));
        assertEquals("已投票数: 50", text(cast, 0, R.id.text_mine_get_votes_mine_vote_adapter));
    }

    @Test
    public void myEnrollmentsARowOpensTheWorks() {
        loginAs("1", "星梦测试号");
        MineEnrollActivity enroll = Robolectric.buildActivity(MineEnrollActivity.class).setup().get();
        RecyclerView list = enroll.findViewById(R.id.recycler_mine_enroll);
        // texts walks both rows in order, so each row's four strings appear one after another.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("[逐光, 竞选角色: 林夏, 开始竞选时间: 2024-05-01, 结束竞选时间: 2024-07-31, "
                + "星河, 竞选角色: 顾远, 开始竞选时间: 2024-05-15, 结束竞选时间: 2024-08-15]", texts(list).toString());
        row(list, 1).performClick();
        Intent play = shadowOf(enroll).getNextStartedActivity();
        assertEquals(WorksPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1|5|5", play.getStringExtra("uId") + "|" + play.getStringExtra("eId") + "|" + play.getStringExtra("pId"));
    }

    @Test
    public void fansFollowBackThenUnfollowARowOpensTheUserPage() {
        loginAs("3", "陈星河"); // fans 1, 2 and 4; follows 2
        MineFansFollowActivity fans = fansFollow("fans", 3);
        RecyclerView list = fans.findViewById(R.id.recycler_mine_fans_follow);
        // The toolbar title is prefixed to the rows; each fan row gives the name, then the text of
        // its follow button.
        assertEquals("粉丝[星梦测试号, 关注, 林晓梦, 关注, 苏雨桐, 关注]", title(fans) + texts(list));
        // Tapping the third fan's button follows that fan back; only the log line under the follow
        // tag is awaited, so the request completes before the follows list opens.
        row(list, 2).findViewById(R.id.btn_add_clean_follow_adapter).performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("关注、取消关注数据").isEmpty());

        MineFansFollowActivity follows = fansFollow("follow", 2);
        RecyclerView followed = follows.findViewById(R.id.recycler_mine_fans_follow);
        // The user just followed back is listed first, ahead of the earlier follow, and both rows
        // show the same button text.
        assertEquals("关注[苏雨桐, 已关注, 林晓梦, 已关注]", title(follows) + texts(followed));
        // Unfollowing removes the row from the adapter; position 0 must be rebound before the
        // remaining name is read.
        row(followed, 0).findViewById(R.id.btn_add_clean_follow_adapter).performClick();
        waitFor(() -> followed.getAdapter().getItemCount() == 1 && followed.findViewHolderForAdapterPosition(0) != null);
        assertEquals("林晓梦", text(followed, 0, R.id.text_name_mine_fans_follow_adapter));
        row(followed, 0).performClick();
        Intent page = shadowOf(follows).getNextStartedActivity();
        assertEquals(UserPagesActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("userId"));
    }

    @Test
    public void fansLoadMoreAfterAFailedOneAddsTheSecondPage() throws IOException {
        String star = elevenFans();
        loginAs(star, "13700000100");
        // Ten of the eleven fans make up the first page, which leaves one for the next page.
        MineFansFollowActivity fans = fansFollow("fans", 10);
        RecyclerView list = fans.findViewById(R.id.recycler_mine_fans_follow);
        SmartRefreshLayout refresh = fans.findViewById(R.id.smart_refresh_fans_follow);
        // The load-more runs while the server is offline, so it fails; the single toast counted is
        // its error message.
        pullWhileDown(refresh, refresh::autoLoadMore);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(star, elevenFans()); // the fresh stand-in gets the same users again
        // The retry after the failure must still ask for the second page; exactly eleven rows
        // means the failed try neither advanced the page nor added rows.
        refresh.autoLoadMore();
        waitFor(() -> advance() && list.getAdapter().getItemCount() == 11);
        // Row 10 is off screen, so scrolling lays it out before its holder can be read; scrolling
        // back does the same for row 0.
        list.scrollToPosition(10);
        waitFor(() -> list.findViewHolderForAdapterPosition(10) != null);
        // Fan names are their phone numbers, so the last and first rows are the eleventh and first
        // fan.
        assertEquals("13700000111", text(list, 10, R.id.text_name_mine_fans_follow_adapter));
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("13700000101", text(list, 0, R.id.text_name_mine_fans_follow_adapter));
    }

    @Test
    public void filmWorksListAddEditAndSwipeDelete() {
        loginAs("5", "周小舟");
        FilmWorksListActivity works = Robolectric.buildActivity(FilmWorksListActivity.class).setup().get();
        SwipeRecyclerView list = works.findViewById(R.id.recycler_film_works);
        // The two existing works of user 5 load first; the work added below is appended as the
        // third row.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("夜行列车|饰演 : 乘务员小周|上映时间 : 2023-07-14", film(list, 0));

        works.findViewById(R.id.btn_add_film_works).performClick();
        // Type "0" opens the create screen; the month argument 2 is zero-based and appears as the
        // third month.
        save(works, "0", "星河", "阿舟", 2024, 2, 8, "添加成功");
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("星河|饰演 : 阿舟|上映时间 : 2024-03-08", film(list, 2));

        // the swipe list wraps the row; the row's own root (the name's grandparent) takes the click
        ((View) row(list, 2).findViewById(R.id.text_movies_name_film_works_adapter).getParent().getParent()).performClick();
        // Type "1" edits the clicked row; a null name keeps the existing one while the role and
        // date change.
        CreateModifyFilmWorksActivity edit = save(works, "1", null, "导演阿舟", 2024, 3, 1, "修改成功");
        assertEquals("编辑影视作品", ((TextView) edit.findViewById(R.id.text_center_title_toolbar)).getText().toString());
        // The list refreshes asynchronously after the edit, so row 2 is polled until it shows the
        // new role and date.
        waitFor(() -> film(list, 2).equals("星河|饰演 : 导演阿舟|上映时间 : 2024-04-01"));

        // The right menu is opened in code; a second of looper time lets it settle before its
        // items are searched.
        list.smoothOpenRightMenu(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The delete label is found by its text anywhere in the row's tree; the click goes to its
        // parent, not to the text view.
        View delete = find(row(list, 2), "删除");
        ((View) delete.getParent()).performClick();
        // The test waits for the toast and the drop to two rows together.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void myDynamicsPagesLikeAndOpenDetail() {
        loginAs("3", "陈星河");
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_mine_dynamic);
        // The four seeded dynamics fill less than a page, so the load-more below finds nothing
        // new.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("新短片《星河》剧本完成，招募两位主演，欢迎报名。", text(list, 0, R.id.text_title_mine_dynamic_adapter));
        assertEquals("陈星河", text(list, 0, R.id.text_dynamic_name_dynamic_detail_adapter));

        ((SmartRefreshLayout) mine.findViewById(R.id.smart_mine_dynamic)).autoLoadMore();
        // A second of looper time lets the load-more request go out; then the test waits for the
        // no-more toast, and the count stays at four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getItemCount());

        assertEquals("2", text(list, 0, R.id.text_give_num_mine_dynamic_adapter));
        // Two taps toggle the like on and off: the count goes from 2 to 3, then back to 2.
        row(list, 0).findViewById(R.id.relative_give_mine_dynamic_adapter).performClick();
        waitFor(() -> text(list, 0, R.id.text_give_num_mine_dynamic_adapter).equals("3"));
        row(list, 0).findViewById(R.id.relative_give_mine_dynamic_adapter).performClick();
        waitFor(() -> text(list, 0, R.id.text_give_num_mine_dynamic_adapter).equals("2"));

        row(list, 0).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("dynamicId")); // ids are shared with comments
    }

    @Test
    public void myDynamicsLoadMoreAfterAFailedOneAddsTheSecondPage() throws IOException {
        loginAs("5", "周小舟");
        // Eleven dynamics give a full first page of ten, with one left over.
        publishEleven();
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_mine_dynamic);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = mine.findViewById(R.id.smart_mine_dynamic);
        // This first load-more fails because the server is offline.
        pullWhileDown(refresh, refresh::autoLoadMore);
        // The server is fresh after pullWhileDown, so the same eleven dynamics are published again
        // before the retry.
        publishEleven();
        refresh.autoLoadMore();
        // Exactly eleven rows means the retry fetched the second page once.
        waitFor(() -> advance() && list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void myVotesAFailedPullStopsTheSpinnerWithAMessageInBothTabs() {
        loginAs("1", "星梦测试号");
        MineVoteActivity votes = Robolectric.buildActivity(MineVoteActivity.class).setup().get();
        RecyclerView got = votes.findViewById(R.id.recycler_mine_get_vote);
        waitFor(() -> got.findViewHolderForAdapterPosition(1) != null);
        SmartRefreshLayout gotPull = votes.findViewById(R.id.smart_refresh_get_vote_fragment);
        // The failed pull must end with the layout's state back at None and one error toast.
        pullWhileDown(gotPull, gotPull::autoRefresh);
        assertEquals(1, ShadowToast.shownToastCount());

        ((TabLayout) votes.findViewById(R.id.tab_vote_mine)).getTabAt(1).select();
        // The second tab has its own refresh layout, and its failure adds a second toast.
        SmartRefreshLayout castPull = votes.findViewById(R.id.smart_refresh_person_vote_fragment);
        pullWhileDown(castPull, castPull::autoRefresh);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsCacheVersionAboutAndLogOut() throws Exception {
        loginAs("2", "林晓梦");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // 3072 bytes is 3 × 1024, which shows as 3.00KB when this is the only file counted.
        Files.write(new File(cache, "page.tmp").toPath(), new byte[3072]);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.text_cache_set);
        assertEquals("3.00KB", size.getText().toString());
        assertEquals("1.0", ((TextView) set.findViewById(R.id.text_version_set)).getText().toString());

        set.findViewById(R.id.relative_clean_cache_set).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the clearing started by the confirm button; afterwards the file is gone and
        // the size text is empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "page.tmp").exists());
        assertEquals("", size.getText().toString());

        set.findViewById(R.id.relative_about_set).performClick();
        // The about screen is built from the intent that the settings screen started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("Version：1.0", ((TextView) about.findViewById(R.id.text_version_code_about)).getText().toString());

        set.findViewById(R.id.btn_quit_login).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After log-out is confirmed, the token falls back to the value MineTabTest uses for a
        // guest and the user id is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set.isFinishing());
        assertEquals("123456|", SPUtils.getInstance().getString("user_token", "") + "|" + SPUtils.getInstance().getString("USER_ID", ""));
        // A new settings screen with no user hides the log-out button.
        SetActivity guest = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.btn_quit_login).getVisibility());
    }

    /**
     * Opens the create/modify screen just started by the list, fills it (name null keeps it), picks
     * the release date in the picker, saves, and hands the result back to the list.
     */
    private static CreateModifyFilmWorksActivity save(FilmWorksListActivity works, String type, String name, String role,
                                                      int year, int month, int day, String toast) {
        // The intent is kept so that the result can be routed back to the list through
        // receiveResult.
        Intent intent = shadowOf(works).getNextStartedActivityForResult().intent;
        // Callers pass "0" to open a new work and "1" to edit one.
        assertEquals(type, intent.getStringExtra("createModifyType"));
        CreateModifyFilmWorksActivity screen = Robolectric.buildActivity(CreateModifyFilmWorksActivity.class, intent).setup().get();
        if (name != null) ((EditText) screen.findViewById(R.id.edit_movies_name_create_modify)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_role_name_create_modify)).setText(role);
        screen.findViewById(R.id.text_release_time_create_modify).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month.
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler write the date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        // The month is shifted back to one-based and padded: month 2 and day 8 format as -03-08.
        assertEquals(String.format("%d-%02d-%02d", year, month + 1, day), ((TextView) screen.findViewById(R.id.text_release_time_create_modify)).getText().toString());
        screen.findViewById(R.id.view_right_onclick_listener).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // A second of looper time runs the screen's delayed close before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // The screen's own result code and data are forwarded to the list through the kept request
        // intent.
        shadowOf(works).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static String film(RecyclerView list, int position) {
        return text(list, position, R.id.text_movies_name_film_works_adapter) + "|" + text(list, position, R.id.text_movies_player_film_works_adapter)
                + "|" + text(list, position, R.id.text_movies_time_film_works_adapter);
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.text_center_title_toolbar)).getText().toString();
    }

    /** Opens the fans or follows list and waits for its rows. */
    private static MineFansFollowActivity fansFollow(String type, int rows) {
        // The type extra chooses between fans and follows, and the toolbar title follows it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFansFollowActivity.class).putExtra("type", type);
        MineFansFollowActivity screen = Robolectric.buildActivity(MineFansFollowActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_mine_fans_follow);
        // The caller needs both the exact count and a bound first row before it reads texts.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    /** Registers a user and eleven fans of theirs on the stand-in and gives the user's id. */
    private static String elevenFans() throws IOException {
        // The user is registered first so that its id can go into every follow post.
        String star = register("13700000100");
        for (int i = 1; i <= 11; i++) {
            // Phones run from 13700000101 to 13700000111: i = 5 is padded to …105 and i = 11 gives
            // …111. Each post pairs the user's id as byConPerId with the new fan's id as conPerId,
            // with conState "1".
            post("Comment/concern", "{\"byConPerId\":\"" + star + "\",\"conPerId\":\"" + register("137000001" + (i < 10 ? "0" : "") + i) + "\",\"conState\":\"1\"}");
        }
        return star;
    }

    /** Publishes eleven dynamics of seed user 5 on the stand-in. */
    private static void publishEleven() throws IOException {
        // The contents are numbered 1 to 11, so every post is distinct.
        for (int i = 1; i <= 11; i++) post("Comment/OutDynamic", "{\"uId\":\"5\",\"dynContent\":\"动态" + i + "\"}");
    }

    /** Pulls with the stand-in down until the spinner stops, then starts a fresh stand-in on the same port. */
    private static void pullWhileDown(SmartRefreshLayout refresh, Runnable pull) {
        offline(() -> {
            // The pull starts inside offline, so its request finds no server.
            pull.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The layout's state returning to None shows that the spinner stopped after the
            // failure.
            waitFor(() -> advance() && refresh.getState() == RefreshState.None);
        });
    }

    /** Registers a user through the stand-in's account paths (its SMS code read from the server) and gives its id. */
    private static String register(String mobile) throws IOException {
        post("appRegister/sendCode", "{\"mobile\":\"" + mobile + "\"}");
        // The code requested by the line above is read straight from the server and sent with the
        // same password twice.
        post("appRegister/register", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + server.lastCode(mobile)
                + "\",\"password\":\"abc123\",\"confirmPass\":\"abc123\"}");
        // The login reply is searched for a quoted numeric userId: "userId":"12" yields 12.
        Matcher id = Pattern.compile("\"userId\":\"(\\d+)\"").matcher(post("appRegister/login", "{\"userName\":\"" + mobile + "\",\"password\":\"abc123\"}"));
        // find fails the test when the reply carries no numeric id, for example after a rejected
        // registration.
        assertTrue(id.find());
        return id.group(1);
    }

    private static String vote(RecyclerView list, int position) {
        return text(list, position, R.id.text_election_movies_mine_vote_adapter) + "|" + text(list, position, R.id.text_election_role_mine_vote_adapter)
                + "|" + text(list, position, R.id.text_end_time_mine_vote_adapter);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so reading
        // such a row throws; callers wait or scroll first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly this text (shown or not). */
    private static View find(View root, String text) {
        // The search is depth-first: a matching TextView returns itself, children are searched in
        // order, and the first hit wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when no view under root carries the text.
        return null;
    }
}
