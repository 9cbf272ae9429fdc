/*
 * Checks the Mine tab of MainActivity, first as a guest and then after log-in, and also the
 * cover-change flow. A guest sees the log-in prompt, and every gated entry starts LoginActivity
 * for a result. After loginAs stores a user, result code 2001 is fed back through the saved
 * request intent and the test waits for the header. The cover flow goes through the confirm
 * dialog, the storage permission, PhotoChoiceActivity and its returned result, then reads the
 * uploaded file back from the server. Image checks read the Glide request kept in the view's tag,
 * not pixels.
 */
package com.example.stardream.mvp.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.stardream.AppTest;
import com.example.stardream.MainActivity;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** The Mine tab in the started app: the profile header, log-in gate and the cover. */
public class MineTabTest extends AppTest {

    @Test
    public void guestIsSentToLogInThenTheProfileShows() {
        // This is the same token value that the settings log-out in MineTest leaves behind, so the
        // tab opens in the guest state.
        SPUtils.getInstance().putString("user_token", "123456");
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_un_login_mine).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relative_user_info_mine).getVisibility());
        // getNextStartedActivityForResult removes the intent it returns, so each pass sees only
        // the intent started by its own click.
        for (int gated : new int[]{R.id.relative_dynamic_mine, R.id.relative_vote_mine, R.id.relative_wallet_mine,
                R.id.relative_enroll_mine, R.id.relative_real_authentication, R.id.image_background_photo_mine_fragment}) {
            main.findViewById(gated).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        main.findViewById(R.id.text_un_login_mine).performClick();
        // The intent is kept because receiveResult matches the result to the request that this
        // intent made.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;

        // The user is stored before the result arrives; once the tab gets the result it is
        // expected to show this user.
        loginAs("2", "林晓梦");
        shadowOf(main).receiveResult(login, 2001, new Intent());
        // The profile loads asynchronously; the other header checks run only after the cover
        // request has appeared.
        waitFor(() -> shows(main.findViewById(R.id.image_background_photo_mine_fragment), "https://server.example/upload/back/2.png"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_user_info_mine).getVisibility());
        assertEquals("[林晓梦, 标签 : 演员 / 舞者, 编辑资料, 粉丝   3, 关注   2]", texts(main.findViewById(R.id.relative_user_info_mine)).toString());
        assertTrue(shows(main.findViewById(R.id.round_head_photo_mine), "https://server.example/upload/head/2.png"));
    }

    @Test
    public void changeTheCoverWithAPickedPhoto() throws Exception {
        loginAs("5", "周小舟");
        File photo = PhotoChoiceTest.images("Camera/cover.png")[0];
        MainActivity main = mineTab();
        main.findViewById(R.id.image_background_photo_mine_fragment).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否更换封面", shadowOf(ask).getMessage().toString());
        // The permission is granted before confirming, so the positive button is expected to lead
        // straight to the picker; idling runs the posted work that starts it.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("1", pick.getStringExtra("number"));
        PhotoChoiceActivity picker = PhotoChoiceTest.picker(pick, 1);
        PhotoChoiceTest.cell(picker, 0).findViewById(R.id.image_click_type_choice_adapter).performClick();
        picker.findViewById(R.id.text_complete_photo_choice_activity).performClick();
        // The picker's own result code and data are forwarded, as the system would do when the
        // picker returns.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The upload and save finish asynchronously; the stored cover path ending in the picked
        // file's name marks completion.
        waitFor(() -> SPUtils.getInstance().getString("", "").endsWith("cover.png"));
        String cover = SPUtils.getInstance().getString("", "");
        assertTrue(shows(main.findViewById(R.id.image_background_photo_mine_fragment), "https://server.example/upload" + cover));
        // The stored path is relative; reading it from the upload base and comparing bytes checks
        // that the server kept the exact file.
        try (InputStream served = new URL("https://server.example/upload" + cover).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void closingTheAppBeforeTheProfileComesDoesNotCrash() {
        // A stored user gives the destroyed screen a profile reply to wait for.
        loginAs("2", "林晓梦");
        assertEquals(Collections.emptyList(), crashes(() -> {
            // opened and left before the looper runs again, so the reply comes to a screen that is gone
            Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
            // the Mine tab's profile reply (the only one whose fansNum is a string)
            waitFor(() -> ShadowLog.getLogsForTag("GET-打印请求成功数据Body").stream().anyMatch(log -> log.msg.contains("\"fansNum\":\"")));
        }));
    }

    /** Starts the app and chooses the Mine tab. */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.text_mine_main).performClick();
        return main;
    }

    /** Whether the Glide request on the image asks for this URL. */
    private static boolean shows(ImageView image, String url) {
        // String.valueOf turns a missing tag into "null", which fails the check. The trailing
        // comma keeps a URL from matching a longer one it prefixes, so a request for …/2.png5 does
        // not count as …/2.png.
        return String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("model=" + url + ",");
    }
}
