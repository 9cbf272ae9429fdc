/*
 * Tests the works screen, which is opened with uId, eId and pId extras. The helper open waits
 * until the header shows a vote count and the gift list has been logged, and later clicks on the
 * vote button, the follow button and the rows depend on that. The other helpers read texts, turn
 * the header into a number, scroll list rows into layout, find gift cells in the popup panel,
 * inspect Glide requests and build touch events. The gift-vote test relies on order: a send is
 * refused, an order is paid through the server's pay and notify endpoints, and the same panel's
 * send then counts. Several tests wrap steps in offline to check how errors are handled.
 */
package com.example.stardream.mvp.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.AppTest;
import com.example.stardream.R;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.report.ReportActivity;
import com.example.stardream.utils.SPUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorksPlayTest extends AppTest {

    /** Opens a candidate's works and waits for it and the gift list to arrive. */
    private static WorksPlayActivity open(String uId, String eId, String pId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksPlayActivity.class)
                .putExtra("uId", uId).putExtra("eId", eId).putExtra("pId", pId);
        WorksPlayActivity activity = Robolectric.buildActivity(WorksPlayActivity.class, intent).setup().get();
        // Both conditions matter: the " 票" suffix means the works header has been bound, and the
        // log entry means the gift list request finished, which the vote panel needs.
        waitFor(() -> text(activity, R.id.text_get_votes_works_play_head).endsWith(" 票")
                && !ShadowLog.getLogsForTag("获取礼物信息").isEmpty());
        return activity;
    }

    private static String text(WorksPlayActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Gives an empty string while the header view is missing, so the wait in open can run
        // before the list has bound its header without throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static int votes(WorksPlayActivity activity) {
        // For example, "45 票" becomes 45. Any other text throws NumberFormatException.
        return Integer.parseInt(text(activity, R.id.text_get_votes_works_play_head).replace(" 票", ""));
    }

    private static View row(WorksPlayActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_works_play);
        // Scrolling first lets a position off screen get bound. Without it
        // findViewHolderForAdapterPosition stays null and the wait never ends.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A gift cell on the gift panel's first page, once it is laid out. */
    private static View gift(View panel, int position) {
        RecyclerView gifts = panel.findViewById(R.id.recycler_gift_works_play);
        // Both the missing list and the unbound cell give null, so waitFor(() -> gift(panel, 1) !=
        // null) can start right after the popup opens.
        RecyclerView.ViewHolder holder = gifts == null ? null : gifts.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether the Glide request on the image asks for this picture resource. */
    private static boolean shows(ImageView image, int res) {
        // The check looks for "model=" plus the resource id and a comma. The trailing comma stops
        // an id such as 12 from matching a request for 123.
        return String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("model=" + res + ",");
    }

    /** Touches the view at a point of its own and lifts the finger, as a user taps it. */
    private static void tap(View view, float x, float y) {
        // Both events use the same point and the up event is stamped 100 ms after the down event.
        // Idling the main looper afterwards runs the click work the player posts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes a null view with position and id both equal to item, which is enough for the dialog
     * list's item listener to pick that entry.
     */
    private static void clickItem(Dialog dialog, int item) {
        ((AlertDialog) dialog).getListView().performItemClick(null, item, item);
    }

    @Test
    public void showsPerformerFilmPlotCommentsAndPlaysTheVideo() throws IOException {
        WorksPlayActivity activity = open("2", "1", "1");
        String shown = texts(activity.findViewById(R.id.recycler_works_play)).toString();
        for (String s : new String[]{"表演者 : 林晓梦", "林夏", "逐光", "周远", "星梦影业", "雨夜重逢"}) {
            assertTrue(s, shown.contains(s));
        }
        // Row 1 is the first comment row, and it holds a seeded comment.
        assertTrue(texts(row(activity, 1)).contains("支持晓梦！"));

        StandardGSYVideoPlayer player = activity.findViewById(R.id.gsy_video_works_play_player);
        // After the tap, the player's VideoView child is found by scanning its children. If
        // several were present the last one would win, and the test expects exactly one.
        tap(player, player.getWidth() / 4f, player.getHeight() / 4f); // on the app's thumbnail
        VideoView video = null;
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof VideoView) video = (VideoView) player.getChildAt(i);
        }
        String url = shadowOf(video).getVideoURIString();
        assertEquals("https://admin.server.example/upload/video/ele1.mp4", url);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Opening the URL proves the server really serves that path as MP4, not just that the
        // player was handed a string.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("video/mp4", c.getContentType());
    }

    @Test
    public void followAndUnfollowThePerformerAGuestLogsInFirst() {
        // With only a token stored, the first follow tap is sent to LoginActivity instead of
        // changing the follow state.
        SPUtils.getInstance().putString("user_token", "123456");
        WorksPlayActivity activity = open("4", "2", "2");
        TextView follow = activity.findViewById(R.id.btn_follow_works_play_head);
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loginAs("1", "星梦测试号");
        // The same button toggles: its text and the toast change on each successful reply.
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("关注"));
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voteByGiftIsRefusedWithoutStarMoneyAndCountsAfterAPaidOrder() throws IOException {
        loginAs("4", "苏雨桐"); // 5 star money
        WorksPlayActivity activity = open("2", "1", "1");
        int before = votes(activity);
        activity.findViewById(R.id.btn_vote_works_play_head).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> gift(panel, 1) != null);
        // One tap of the add button per extra gift. From 1 the count goes to 3, so the send asks
        // for 3 × 2 = 6 star money against a balance of 5.
        gift(panel, 1).performClick(); // 掌声: 2 votes for 2 star money
        panel.findViewById(R.id.image_add_gift_user_pages).performClick();
        panel.findViewById(R.id.image_add_gift_user_pages).performClick();
        assertEquals("3", ((TextView) panel.findViewById(R.id.text_gift_number_user_pages)).getText().toString());

        panel.findViewById(R.id.btn_send_out_gift).performClick();
        // The refusal comes as an AlertDialog. The wait skips any other dialog, such as a loading
        // one, that may appear first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(refused.getWindow().getDecorView()).toString().contains("星币余额不足"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // post returns the pay response. The regex takes the order number from its out_trade_no
        // parameter, and posting to notify with it completes the payment of 60 star money for user
        // 4.
        Matcher order = Pattern.compile("out_trade_no=(\\w+)")
                .matcher(post("payCon/pay", "{\"payMoney\":\"6\",\"starNoteNum\":\"60\",\"payType\":\"1\",\"uid\":\"4\"}"));
        assertTrue(order.find());
        post("payCon/notify?out_trade_no=" + order.group(1), "{}");

        // The panel is still the same one, with the same gift and count. Now the 6 star money is
        // covered and the send adds 3 × 2 = 6 votes.
        panel.findViewById(R.id.btn_send_out_gift).performClick();
        waitFor(() -> votes(activity) == before + 6);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentOnTheVideoThenLikeAndUnlikeIt() {
        loginAs("3", "陈星河");
        WorksPlayActivity activity = open("2", "1", "1");
        activity.findViewById(R.id.btn_publish_comment_works_play).performClick();
        // An empty comment is rejected on the screen with a toast, before anything is sent.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_comment_works_play)).setText("这段哭戏太有感染力了");
        activity.findViewById(R.id.btn_publish_comment_works_play).performClick();
        // The new comment takes row 1, above the seeded one, and its first text is the commenter's
        // name.
        waitFor(() -> texts(row(activity, 1)).contains("这段哭戏太有感染力了"));
        assertEquals("陈星河", texts(row(activity, 1)).get(0));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Each tap on the like area toggles it. The wait checks the Glide model switching between
        // the clicked and unclicked like images rather than a text.
        row(activity, 1).findViewById(R.id.linear_give_fabulous_works_play_comment_adapter).performClick();
        waitFor(() -> shows(row(activity, 1).findViewById(R.id.image_like_works_play_comment_adapter), R.mipmap.give_fabulous_click));
        row(activity, 1).findViewById(R.id.linear_give_fabulous_works_play_comment_adapter).performClick();
        waitFor(() -> shows(row(activity, 1).findViewById(R.id.image_like_works_play_comment_adapter), R.mipmap.give_fabulous_no_click));
    }

    @Test
    public void reportTheVideoAndAComment() {
        loginAs("3", "陈星河");
        WorksPlayActivity activity = open("4", "2", "2");
        activity.findViewById(R.id.linear_video_report_works_play_head).performClick();
        // Choosing entry 0 of the report dialog starts ReportActivity with type "4" for a video.
        clickItem(ShadowDialog.getLatestDialog(), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra("type"));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.edit_report_reason)).setText("视频内容与角色无关");
        report.findViewById(R.id.btn_submit_report).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // server.reports() is read last entry first. Type, id and reason are joined in one string
        // so a single assertion covers the stored report.
        Map<String, String> last = server.reports().get(server.reports().size() - 1);
        assertEquals("electVideo 2 视频内容与角色无关",
                last.get("type") + " " + last.get("id") + " " + last.get("repContent"));

        // Row 1's more menu reports the comment instead: type "5", with the comment's text passed
        // as reportContent.
        row(activity, 1).findViewById(R.id.linear_more_works_play_adapter).performClick();
        clickItem(ShadowDialog.getLatestDialog(), 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", intent.getStringExtra("type"));
        assertEquals("加油，新人也有机会！", intent.getStringExtra("reportContent"));
    }

    @Test
    public void networkErrorsShowAToastAndFreeTheScreen() {
        loginAs("4", "苏雨桐");
        WorksPlayActivity activity = open("2", "1", "1");
        activity.findViewById(R.id.btn_vote_works_play_head).performClick();
        // The panel is opened while still online, so only the send inside offline fails.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        offline(() -> {
            // a vote that never reaches the server no longer leaves the loading dialog up
            panel.findViewById(R.id.btn_send_out_gift).performClick();
            // The loading dialog is captured right after the click, before the failure hides it.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));

            // the gift list's error shows as a toast instead of being parsed as a gift list
            ShadowToast.reset();
            WorksPlayActivity bare = Robolectric.buildActivity(WorksPlayActivity.class, activity.getIntent()).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));

            // with neither the works nor the gift list, voting opens no gift panel and reporting no dialog
            bare.findViewById(R.id.btn_vote_works_play_head).performClick();
            bare.findViewById(R.id.linear_video_report_works_play_head).performClick();
            // assertSame shows the latest popup and dialog are still the ones from earlier, so the
            // bare screen opened neither.
            assertSame(panel, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            assertSame(loading, ShadowDialog.getLatestDialog());
        });
    }
}
