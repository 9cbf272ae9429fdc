/*
 * Drives the project screens under Robolectric with no real device: a detail screen is built from
 * a movieId extra, and clicks on its role rows start the next screen. The helper open takes that
 * started intent from the shadow, builds the screen and waits for its list. The election test runs
 * in a fixed order: a login round trip, choosing a section, three rejected submits, two picker
 * results, then confirmation. It then checks the outcome on a fresh detail screen and by fetching
 * the uploaded photo. Tests share the SPUtils token store and the shadow records of the latest
 * toast and dialog.
 */
package com.example.stardream.mvp.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.R;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Project detail, a role's bridge sections and ranking, and joining an election, started directly.
 * The join uses seed user 5 (in no election yet) and restarts the stand-in afterwards, so other tests see the seed.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ProjectTest extends AppTest {

    /**
     * setup() runs create, start and resume. The wait needs both the expected toolbar title and a
     * laid-out holder at position 1, because callers click role controls on row 1 right away.
     */
    private static ProjectDetailActivity detail(String movieId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("movieId", movieId);
        ProjectDetailActivity activity = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        waitFor(() -> title.equals(text(activity, R.id.text_center_title_toolbar)) && row(activity, 1) != null);
        return activity;
    }

    /**
     * Casts without a check, so the id must belong to a TextView in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives null rather than throwing while the position has no bound holder, so it can sit inside
     * a waitFor condition until the list has loaded.
     */
    private static View row(Activity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recycler_project_detail)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Starts the screen a row's view opens and waits until its list shows rows. */
    private static <T extends Activity> T open(Activity from, Class<T> screen, int listId) {
        // getNextStartedActivity takes the next recorded start off the shadow, so each call
        // consumes one intent in order. The class check fails fast when a click opened a different
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(listId);
        // Both checks are needed: an item count above zero only shows that data arrived, and
        // position 0 having a holder shows it has been laid out.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    /**
     * ShadowDialog.getLatestDialog() is null before any dialog is shown (the offline test asserts
     * exactly that), so this throws if no dialog has appeared yet.
     */
    private static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void detailShowsTheFilmAndItsRolesTitledWithItsName() {
        SPUtils.getInstance().putString("user_token", "123456");
        ProjectDetailActivity activity = detail("1", "逐光");
        // containsAll ignores order and extra entries. Passing shown.toString() as the message
        // prints the actual texts when it fails.
        List<String> shown = texts(activity.findViewById(R.id.recycler_project_detail));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2024-05-01至2024-07-31", "周远", "许晴川", "剧情", "浙江横店",
                "星梦制作", "一个小镇女孩追逐电影梦的故事。", "林夏", "女主角，倔强而温柔的小镇姑娘。", "陈默")));
    }

    @Test
    public void leavingBeforeTheFilmComesDoesNotCrash() {
        // Built without setup() so each lifecycle step can be driven by hand in the block below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("movieId", "1");
        assertEquals(Collections.emptyList(), crashes(() -> {
            // opened and left before the looper runs again, so the reply comes to a screen that is gone
            Robolectric.buildActivity(ProjectDetailActivity.class, intent).create().start().resume().pause().stop().destroy();
            // The wait ends once a GET response body has been logged under this tag, which proves
            // the reply arrived after destroy() while crashes(...) was watching.
            waitFor(() -> !ShadowLog.getLogsForTag("GET-打印请求成功数据Body").isEmpty());
        }));
    }

    @Test
    public void aRolesBridgeSections() {
        ProjectDetailActivity activity = detail("1", "逐光");
        // Tapping the bridge-section text on the role row starts BridgeSectionActivity, whose
        // toolbar then carries the role's name.
        row(activity, 1).findViewById(R.id.text_bridge_section_project_detail_adapter).performClick();
        BridgeSectionActivity sections = open(activity, BridgeSectionActivity.class, R.id.recycler_bridge_section);
        assertEquals("林夏", text(sections, R.id.text_center_title_toolbar));
        // assertEquals on the list checks exact order: each section contributes its title and then
        // its description.
        assertEquals(Arrays.asList("雨夜重逢", "雨夜的车站，林夏与多年未见的父亲重逢，强忍泪水说出第一句话。",
                        "试镜风波", "林夏在试镜现场被质疑，她当场即兴表演，赢得导演认可。"),
                texts(sections.findViewById(R.id.recycler_bridge_section)));
    }

    @Test
    public void aRolesRankingIsOrderedByVotes() {
        ProjectDetailActivity activity = detail("2", "星河");
        // In film 2, the ranking icon on row 2 opens the ranking. The expected list puts the
        // 45-vote entry before the 12-vote one, so it checks descending vote order.
        row(activity, 2).findViewById(R.id.image_ranking_list_project_detail_adapter).performClick();
        RoleRankingListActivity ranking = open(activity, RoleRankingListActivity.class, R.id.recycler_role_ranking_list);
        assertEquals("排行榜", text(ranking, R.id.text_center_title_toolbar));
        assertEquals(Arrays.asList("陈星河", "票数：", "45", "星梦测试号", "票数：", "12"), texts(ranking.findViewById(R.id.recycler_role_ranking_list)));
    }

    @Test
    public void joinAnElectionWithAVideoAndAPhoto() throws Exception {
        // The files get fixed contents so that the copy served after upload can be compared byte
        // for byte at the end.
        File dir = Files.createTempDirectory("picked").toFile();
        File video = new File(dir, "scene.mp4"), photo = new File(dir, "me.png");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        // Even with a token stored, the first election tap below still starts LoginActivity for a
        // result, so the token alone does not let the tap through.
        SPUtils.getInstance().putString("user_token", "123456");
        ProjectDetailActivity activity = detail("1", "逐光");
        row(activity, 1).findViewById(R.id.text_election_project_detail_adapter).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Switches to seed user 5 before delivering the login result. receiveResult then hands the
        // detail screen result code 2001 with no data intent, as if the login screen had finished.
        loginAs("5", "周小舟");
        shadowOf(activity).receiveResult(login.intent, 2001, null);

        row(activity, 1).findViewById(R.id.text_election_project_detail_adapter).performClick();
        JoinElectionActivity join = open(activity, JoinElectionActivity.class, R.id.recycler_bridge_section_join_election);
        assertEquals("参选林夏", text(join, R.id.text_center_title_toolbar));
        RecyclerView sections = join.findViewById(R.id.recycler_bridge_section_join_election);
        // Position 1 of the section list is bound separately from position 0, which open already
        // waited for, before it is tapped to choose a section.
        waitFor(() -> sections.findViewHolderForAdapterPosition(1) != null);
        sections.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Each submit meets the next unmet check, and the checks fire in this order: sketch text,
        // then video, then photo. Each toast is asserted before that gap is filled.
        join.findViewById(R.id.text_submit_join_election).performClick();
        assertEquals("请简述您的桥段内容", ShadowToast.getTextOfLatestToast());
        ((EditText) join.findViewById(R.id.edit_sketch_join_election)).setText("我在试镜现场即兴演了一段独白。");
        join.findViewById(R.id.text_submit_join_election).performClick();
        assertEquals("请上传视频桥段", ShadowToast.getTextOfLatestToast());
        // The storage permission is granted before the first pick, so pick() finds the ACTION_PICK
        // intent as the next started activity.
        shadowOf(join.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(join, R.id.relative_video_join_election, "video/*", video);
        join.findViewById(R.id.text_submit_join_election).performClick();
        assertEquals("请上传您的照片", ShadowToast.getTextOfLatestToast());
        pick(join, R.id.relative_photo_join_election, "image/*", photo);

        join.findViewById(R.id.text_submit_join_election).performClick();
        // Once all inputs are set, submitting shows a confirm dialog. Only its positive button
        // sends the entry, and the success message arrives in a later dialog.
        assertTrue(dialogTexts().contains("请确认您的参选内容,一经报名不可取消！"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogTexts().contains("恭喜您，参选成功!"));

        // the user is now among the role's candidates, with the kept photo; a second try is refused
        ProjectDetailActivity again = detail("1", "逐光");
        row(again, 1).findViewById(R.id.image_ranking_list_project_detail_adapter).performClick();
        RoleRankingListActivity ranking = open(again, RoleRankingListActivity.class, R.id.recycler_role_ranking_list);
        RecyclerView list = ranking.findViewById(R.id.recycler_role_ranking_list);
        // The new candidate is expected at position 3 with zero votes, after the role's existing
        // candidates.
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        View mine = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(Arrays.asList("周小舟", "票数：", "0"), texts(mine));
        // Glide keeps its request in the view tag. Its string form holds "model=<url>," and the
        // group captures the upload URL ending in me.png. Fetching that URL and comparing bytes
        // proves the stored photo equals the picked file.
        Matcher url = Pattern.compile("model=(https://\\S+/upload/file/\\S+me\\.png),")
                .matcher(String.valueOf(mine.findViewById(R.id.image_cover_role_ranking_list_adapter).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)));
        assertTrue(url.find());
        try (InputStream served = new URL(url.group(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }

        // Row 2 is a different role of the same film, yet its election tap is still refused with
        // the already-registered dialog.
        row(again, 2).findViewById(R.id.text_election_project_detail_adapter).performClick();
        assertTrue(dialogTexts().contains("您已报过名了"));
    }

    @Test
    public void joiningWhenTheRolesBridgeSectionsFailedToLoadAsksForOneInsteadOfSubmitting() throws Exception {
        File dir = Files.createTempDirectory("picked").toFile();
        File video = new File(dir, "scene.mp4"), photo = new File(dir, "me.png");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        loginAs("5", "周小舟");
        // Only the screen's loads run inside offline, so the bridge-section request fails. The
        // single toast awaited below is that failure's message.
        offline(() -> {
            // Started directly with the four extras the detail screen would pass: role and movie
            // ids, plus their names.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinElectionActivity.class)
                    .putExtra("roleId", "1").putExtra("movieId", "1").putExtra("roleName", "林夏").putExtra("moviesName", "逐光");
            JoinElectionActivity join = Robolectric.buildActivity(JoinElectionActivity.class, intent).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            ((EditText) join.findViewById(R.id.edit_sketch_join_election)).setText("我在试镜现场即兴演了一段独白。");
            shadowOf(join.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            pick(join, R.id.relative_video_join_election, "video/*", video);
            pick(join, R.id.relative_photo_join_election, "image/*", photo);

            // Sketch, video and photo are all set, so the only gap left is the unchosen section.
            // The toast names it, and no confirm dialog may open.
            join.findViewById(R.id.text_submit_join_election).performClick();
            assertEquals("请选择桥段", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        });
    }

    /** Taps the pick view and hands back the device picker's answer: the file's Uri. */
    private static void pick(JoinElectionActivity join, int id, String type, File file) {
        // Tapping the pick view must start a picker for a result. Action and type are joined in
        // one string so that a mismatch shows both values.
        join.findViewById(id).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " " + type, pick.intent.getAction() + " " + pick.intent.getType());
        // RESULT_OK with a data intent holding a file Uri plays the picker's reply. The screen
        // receives it through its result callback.
        shadowOf(join).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
