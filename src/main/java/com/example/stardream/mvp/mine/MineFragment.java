/*
 * Builds the "mine" profile screen, which shows a logged-out prompt or a user card depending on
 * the stored token. The card is first filled from values cached in spUtils. Those values are then
 * replaced when the presenter's user-info response arrives in mineInfoResult, which also writes
 * the fresh values back to the cache. Clicks on the screen's parts lead either to the login
 * screen, with request code 2000, or to the feature screens. onActivityResult then refreshes the
 * card after login (2000/2001) or after the personal page returns (4000/4001), and uploads a new
 * cover after a photo is picked (3000/3001).
 */
package com.example.stardream.mvp.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.MainActivity;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.base.BaseMvpFragment;
import com.example.stardream.data.SelectedPhotoData;
import com.example.stardream.mine_dynamic.MineDynamicActivity;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.login.LoginActivity;
import com.example.stardream.mvp.mine.data.MineInfoData;
import com.example.stardream.mvp.mine.presenter.MineInfoPresenter;
import com.example.stardream.weight.image.NiceImageView;
import com.example.stardream.weight.image.RoundImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the MVP view for MineInfoPresenter, as the click handler for every tappable widget, and
 * as MainActivity's listener for taps on the "mine" tab.
 */
public class MineFragment extends BaseMvpFragment<MineInfoPresenter> implements Contract.MineInfoIVew, View.OnClickListener,
        MainActivity.OnMineClickListener {
    private RelativeLayout relativeDynamic, relativeVote, relativeWallet, relativeEnroll, relativeHeadPhoto, relativeRealAuthentication, relativeUserInfo;
    private ImageView imageSet;
    private TextView textEditPersonalData, textFans, textFollow, textUnLogin, textLabel, textName;
    private LinearLayout linearLabel;
    private NiceImageView imageBackgroundPhoto;
    private RoundImageView roundImageView;
    private AlertDialog alertDialog;
    /**
     * One shared Intent field is reassigned by every click branch and by the dialog callback; no
     * branch reads a previous value.
     */
    private Intent intent;
    /**
     * Reused on each requestMineInfo call; only the "uid" entry is ever put, so each call
     * overwrites it.
     */
    private Map<String, String> params;
    /**
     * Cleared and refilled before each cover upload, so parts from an earlier upload are never
     * resent.
     */
    private Map<String, RequestBody> uploadBackgroundPhotoParams;

    @Override
    protected int layoutID() {
        return R.layout.mine_fragment;
    }

    @Override
    protected MineInfoPresenter createPresenter() {
        return new MineInfoPresenter();
    }

    /**
     * Binds all widgets and registers this fragment with MainActivity, which requires the host
     * activity to be MainActivity or the cast fails. It then applies the login check so the right
     * block is visible before any network data arrives.
     */
    @Override
    protected void initView(View view) {
        relativeDynamic = view.findViewById(R.id.relative_dynamic_mine);
        relativeVote = view.findViewById(R.id.relative_vote_mine);
        relativeWallet = view.findViewById(R.id.relative_wallet_mine);
        relativeEnroll = view.findViewById(R.id.relative_enroll_mine);
        relativeHeadPhoto = view.findViewById(R.id.relative_head_mine);
        relativeRealAuthentication = view.findViewById(R.id.relative_real_authentication);
        linearLabel = view.findViewById(R.id.linear_label_mine);
        imageSet = view.findViewById(R.id.image_set_mine);
        textEditPersonalData = view.findViewById(R.id.text_edit_personal_data_mine);
        textFans = view.findViewById(R.id.text_fans_mine);
        textFollow = view.findViewById(R.id.text_follow_mine);
        textUnLogin = view.findViewById(R.id.text_un_login_mine);
        relativeUserInfo = view.findViewById(R.id.relative_user_info_mine);
        textLabel = view.findViewById(R.id.text_label_mine);
        textName = view.findViewById(R.id.text_name_mine);
        roundImageView = view.findViewById(R.id.round_head_photo_mine);
        imageBackgroundPhoto = view.findViewById(R.id.image_background_photo_mine_fragment);
        ((MainActivity) getActivity()).setOnMineClickListener(this);
        //判断用户是否登录
        if (spUtils.getString("user_token", "").equals("123456")) {
            //未登录
            relativeUserInfo.setVisibility(View.GONE);
            textUnLogin.setVisibility(View.VISIBLE);
            // In the logged-out state, the cover shows a bundled default image instead of a server
            // path.
            Glide.with(this).load(R.mipmap.user_info_default_bg).into(imageBackgroundPhoto);
        } else {
            //已登录
            relativeUserInfo.setVisibility(View.VISIBLE);
            textUnLogin.setVisibility(View.GONE);
            //显示用户信息
            updateUserInfoData();
        }

    }

    /**
     * Fills the card purely from cached preferences, with no network call, so it reflects whatever
     * storageUserInfo last saved or the defaults if nothing was saved.
     */
    private void updateUserInfoData() {
        // The avatar URL is the fixed upload base plus the stored relative path, e.g. a stored
        // "/head/7.png" becomes base + "/head/7.png". The default head image shows while loading
        // and on failure.
        Glide.with(this).load("https://server.example/upload" + spUtils.getString("user_head_img", ""))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)).into(roundImageView);
        // The cover path is read from the same preference key that storageUserInfo writes the
        // background picture to, so the two must stay in step if the key changes.
        Glide.with(this).load("https://server.example/upload" + spUtils.getString("", ""))
                .apply(new RequestOptions()
                        .placeholder(R.color.black_565656)
                        .error(R.color.black_565656)).into(imageBackgroundPhoto);
        textName.setText(spUtils.getString("user_nick_name", ""));
        // An empty cached label shows an "edit label" prompt instead of a "label : ..." line.
        if (spUtils.getString("user_label", "").equals("")) {
            textLabel.setText("编辑标签");
        } else {
            textLabel.setText("标签 : " + spUtils.getString("user_label", ""));
        }
        // The counts are shown exactly as stored strings after the fixed prefix; no number parsing
        // happens here.
        textFans.setText("粉丝   " + spUtils.getString("user_fan", ""));
        textFollow.setText("关注   " + spUtils.getString("user_follow", ""));
    }

    /**
     * Starts the user-info request once the view exists; the display is updated later in
     * mineInfoResult.
     */
    @Override
    protected void initData(View view) {
        requestMineInfo();

    }

    /**
     * Sends the cached user id to the user-info endpoint; the response is parsed in
     * mineInfoResult.
     */
    private void requestMineInfo() {
        //请求我的信息数据
        if (params == null) {
            // Created lazily on the first call and kept for later calls.
            params = new HashMap<>();
        }
        params.put("uid", spUtils.getString("USER_ID", ""));
        presenter.mineInfo("https://server.example/appMan/appUser/getByIdUserInfo", params);
    }

    @Override
    protected void setAdapter() {

    }

    /**
     * Every listener is this fragment, so all dispatch goes through onClick(View) by view id.
     */
    @Override
    protected void setOnClickListener() {
        relativeDynamic.setOnClickListener(this);
        relativeVote.setOnClickListener(this);
        relativeWallet.setOnClickListener(this);
        relativeEnroll.setOnClickListener(this);
        relativeRealAuthentication.setOnClickListener(this);
        relativeHeadPhoto.setOnClickListener(this);
        imageSet.setOnClickListener(this);
        textEditPersonalData.setOnClickListener(this);
        textFans.setOnClickListener(this);
        textFollow.setOnClickListener(this);
        textUnLogin.setOnClickListener(this);
        textName.setOnClickListener(this);
        linearLabel.setOnClickListener(this);
        imageBackgroundPhoto.setOnClickListener(this);

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * Most entries are gated by the same token check. When logged out, they open LoginActivity for
     * result 2000 so onActivityResult can switch to the logged-in card. The head area, the label
     * row and the name open the personal page without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_dynamic_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    // Code 2000 pairs with result code 2001 in onActivityResult; any other result
                    // leaves the screen unchanged.
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineDynamicActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relative_vote_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineVoteActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relative_wallet_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineWalletActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relative_enroll_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineEnrollActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relative_real_authentication:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineRealActivity.class);
                    startActivity(intent);
                }
                break;
            // Code 4000 is answered with 4001 by the personal page to trigger a refresh from the
            // cache.
            case R.id.relative_head_mine:
                intent = new Intent(getContext(), MinePersonalActivity.class);
                startActivityForResult(intent, 4000);
                break;
            case R.id.image_set_mine:
                intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);
                break;
            // The logged-out prompt always goes straight to login, since it is only visible in
            // that state.
            case R.id.text_un_login_mine:
                intent = new Intent(getContext(), LoginActivity.class);
                startActivityForResult(intent, 2000);
                break;
            case R.id.text_follow_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineFansFollowActivity.class);
                    // The same activity serves both lists, and the "type" extra ("follow" here,
                    // "fans" below) selects which one.
                    intent.putExtra("type", "follow");
                    startActivity(intent);
                }
                break;
            case R.id.text_fans_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MineFansFollowActivity.class);
                    intent.putExtra("type", "fans");
                    startActivity(intent);
                }
                break;
            case R.id.text_edit_personal_data_mine:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    intent = new Intent(getContext(), MinePersonalActivity.class);
                    // The edit link uses the same 4000 code as the head, label and name entries,
                    // so all four share one refresh path.
                    startActivityForResult(intent, 4000);
                }

                break;
            case R.id.linear_label_mine:
                intent = new Intent(getContext(), MinePersonalActivity.class);
                startActivityForResult(intent, 4000);
                break;
            case R.id.text_name_mine:
                intent = new Intent(getContext(), MinePersonalActivity.class);
                startActivityForResult(intent, 4000);
                break;
            // Changing the cover first asks for confirmation in a dialog; the photo picker only
            // opens from its positive button.
            case R.id.image_background_photo_mine_fragment:
                if (spUtils.getString("user_token", "").equals("123456")) {
                    //未登录
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    //已登录
                    alertDialog = new AlertDialog
                            .Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否更换封面")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The storage-read permission must be held before the picker
                                    // opens; otherwise it is requested and the picker is not
                                    // started in this call.
                                    if (hasPermissions("android.permission.READ_EXTERNAL_STORAGE")) {
                                        intent = new Intent(getContext(), PhotoChoiceActivity.class);
                                        // The "number" extra is passed as the string "1", asking
                                        // the picker for a single photo.
                                        intent.putExtra("number", "1");
                                        // Code 3000 pairs with result 3001, whose data carries the
                                        // chosen photos under "imagePhoto".
                                        startActivityForResult(intent, 3000);
                                    } else {
                                        requestPermissions(2000, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The negative button reaches the dialog through the field,
                                    // which was assigned by create() before show().
                                    alertDialog.dismiss();
                                }
                            })
                            .create();
                    alertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a successful login the token is checked again. Only if it now marks the user as
        // logged in is the card shown, filled from cache, and then refreshed from the server.
        if (requestCode == 2000 && resultCode == 2001) {
            //登录成功/注册成功
            if (spUtils.getString("user_token", "").equals("123456")) {
                //未登录
                relativeUserInfo.setVisibility(View.GONE);
                textUnLogin.setVisibility(View.VISIBLE);
            } else {
                //已登录
                relativeUserInfo.setVisibility(View.VISIBLE);
                textUnLogin.setVisibility(View.GONE);
                //显示用户信息
                Glide.with(this).load("https://server.example/upload" + spUtils.getString("user_head_img", ""))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_head)
                                .error(R.mipmap.default_head)).into(roundImageView);
                textName.setText(spUtils.getString("user_nick_name", ""));
                if (spUtils.getString("user_label", "").equals("")) {
                    textLabel.setText("编辑标签");
                } else {
                    textLabel.setText("标签 : " + spUtils.getString("user_label", ""));
                }
                textFans.setText("粉丝   " + spUtils.getString("user_fan", ""));
                textFollow.setText("关注   " + spUtils.getString("user_follow", ""));
                //请求我的信息数据
                requestMineInfo();
            }
        } else if (requestCode == 3000 && resultCode == 3001) {
            //选择一张照片成功后上传背景墙
            ArrayList<SelectedPhotoData> list = (ArrayList<SelectedPhotoData>) data.getSerializableExtra("imagePhoto");
            // Only the first selected photo is used, matching the single-photo request made when
            // opening the picker.
            String imagePath = list.get(0).getPhotoPath();
            File file = new File(imagePath);
            if (uploadBackgroundPhotoParams == null) {
                uploadBackgroundPhotoParams = new HashMap<>();
            }
            // The map may still hold the previous upload's entries, so it is emptied first.
            uploadBackgroundPhotoParams.clear();
            // The user id is sent as its own text part next to the file.
            uploadBackgroundPhotoParams.put("uid", toRequestBodyText(spUtils.getString("USER_ID", "")));
            // The map key embeds quote characters. If it is written inside a quoted form-data
            // name, it closes the name and adds a filename: for "cover.jpg" the key is file";
            // filename="cover.jpg. The file body goes under this key.
            uploadBackgroundPhotoParams.put("file\"; filename=\"" + file.getName(), toRequestBodyFile(file));
            presenter.uploadMineBackgroundPhoto("https://server.example/appMan/appUser/uploadBackPict", uploadBackgroundPhotoParams);
        } else if (requestCode == 4000 && resultCode == 4001) {
            // The personal page may have changed cached values, so the card is redrawn from
            // preferences only, without a new request.
            updateUserInfoData();
        }
        // Called after local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps a file as a multipart/form-data body. A missing or empty file only triggers a short
     * toast, and a body is still built and returned.
     */
    private RequestBody toRequestBodyFile(File file) {
        if (!file.exists() || file.length() == 0) {
            Toast.makeText(getContext(), "文件是空的", Toast.LENGTH_SHORT).show();
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    private RequestBody toRequestBodyText(String content) {
        // Text parts are tagged with a JSON UTF-8 media type and logged before being returned.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
        Log.e("requestBody", requestBody.toString());
        return requestBody;
    }

    /**
     * Parses the response with Gson into MineInfoData. Only status "1" updates the card and the
     * cache; any other status leaves both unchanged.
     */
    @Override
    public void mineInfoResult(String result) {
        Log.e("我的信息数据", result + "");
        MineInfoData mineInfoData = new Gson().fromJson(result, MineInfoData.class);
        if (mineInfoData.getStatus().equals("1")) {
            //加载我的信息数据成功,进行展示数据
            Glide.with(this).load("https://server.example/upload" + mineInfoData.getResult().getHeadUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head)).into(roundImageView);
            // Unlike the logged-out branch, the cover here comes from the server path, with a dark
            // colour as placeholder and error image.
            Glide.with(this).load("https://server.example/upload" + mineInfoData.getResult().getBackPict())
                    .apply(new RequestOptions()
                            .placeholder(R.color.black_565656)
                            .error(R.color.black_565656)).into(imageBackgroundPhoto);
            // The name, label and counts mirror updateUserInfoData, but they take values from the
            // response instead of the cache.
            textName.setText(mineInfoData.getResult().getNickName());
            if (mineInfoData.getResult().getLabelContent().equals("")) {
                textLabel.setText("编辑标签");
            } else {
                textLabel.setText("标签 : " + mineInfoData.getResult().getLabelContent());
            }
            textFans.setText("粉丝   " + mineInfoData.getResult().getFansNum());
            textFollow.setText("关注   " + mineInfoData.getResult().getFollowNum());
            //存储用户信息
            storageUserInfo(mineInfoData);
        }
    }

    /**
     * The upload response is parsed with the same MineInfoData shape, and on status "1" the whole
     * card, not only the cover, is redrawn from it.
     */
    @Override
    public void uploadMineBackgroundPhotoResult(String result) {
        Log.e("上传背景墙", result + "");
        MineInfoData mineInfoData = new Gson().fromJson(result, MineInfoData.class);
        if (mineInfoData.getStatus().equals("1")) {
            //背景墙上传成功
            Glide.with(this).load("https://server.example/upload" + mineInfoData.getResult().getHeadUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head)).into(roundImageView);
            Glide.with(this).load("https://server.example/upload" + mineInfoData.getResult().getBackPict())
                    .apply(new RequestOptions()
                            .placeholder(R.color.black_565656)
                            .error(R.color.black_565656)).into(imageBackgroundPhoto);
            textName.setText(mineInfoData.getResult().getNickName());
            // The label is converted with toString() before the empty check; mineInfoResult
            // compares it directly.
            if (mineInfoData.getResult().getLabelContent().toString().equals("")) {
                textLabel.setText("编辑标签");
            } else {
                textLabel.setText("标签 : " + mineInfoData.getResult().getLabelContent());
            }
            textFans.setText("粉丝   " + mineInfoData.getResult().getFansNum());
            textFollow.setText("关注   " + mineInfoData.getResult().getFollowNum());
            //存储用户信息
            storageUserInfo(mineInfoData);
        }
    }

    /**
     * Writes the keys that updateUserInfoData and the login checks read back, so the cached card
     * matches the last successful response. The token itself is not touched here.
     */
    private void storageUserInfo(MineInfoData mineInfoData) {
        spUtils.putString("user_nick_name", mineInfoData.getResult().getNickName());
        spUtils.putString("user_label", mineInfoData.getResult().getLabelContent().toString());
        spUtils.putString("user_head_img", mineInfoData.getResult().getHeadUrl());
        // The background path is saved under the key that updateUserInfoData reads the cover from.
        spUtils.putString("", mineInfoData.getResult().getBackPict());
        // The returned user id overwrites the cached one, and that cached id is what
        // requestMineInfo and the upload send as "uid".
        spUtils.putString("USER_ID", mineInfoData.getResult().getUserId());
        spUtils.putString("user_follow", mineInfoData.getResult().getFollowNum());
        spUtils.putString("user_fan", mineInfoData.getResult().getFansNum());
        spUtils.putString("user_real_name", mineInfoData.getResult().getRealname());
    }

    /**
     * Called by MainActivity when its "mine" entry is tapped. Each tap sends a fresh user-info
     * request, without a login check.
     */
    @Override
    public void onClick() {
        //mainActivity点击我时
        requestMineInfo();
    }

    /**
     * Reapplies the login check on every resume, so logging in or out on another screen is
     * reflected here. The cached card is drawn while any network update is still pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断用户是否登录
        if (spUtils.getString("user_token", "").equals("123456")) {
            //未登录
            relativeUserInfo.setVisibility(View.GONE);
            textUnLogin.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.user_info_default_bg).into(imageBackgroundPhoto);
        } else {
            //已登录
            relativeUserInfo.setVisibility(View.VISIBLE);
            textUnLogin.setVisibility(View.GONE);
            //显示用户信息
            updateUserInfoData();
        }
    }
}
