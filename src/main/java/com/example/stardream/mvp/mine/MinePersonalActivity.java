/*
 * Shows the signed-in user's stored avatar, nickname and skill label, lets the user pick a new
 * avatar, and sends the edits as multipart request bodies through the presenter. initData fills
 * the fields from spUtils. Tapping the avatar row leads, after a permission check, to readAlbum,
 * and the picker result in onActivityResult sets filePhoto and isModifyHead. The title bar's right
 * button calls submitModify, which rebuilds params and calls the presenter. The reply arrives in
 * mineModifyPersonalResult: on status "1" it writes the returned profile back to spUtils and
 * closes with result code 4001, otherwise it shows a dialog that can resubmit the current fields.
 */
package com.example.stardream.mvp.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.data.SelectedPhotoData;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.mine.data.ModifyPersonalData;
import com.example.stardream.mvp.mine.presenter.MineModifyPersonalPresenter;
import com.example.stardream.utils.PermissionContract;
import com.example.stardream.weight.image.RoundImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改个人信息
 */

public class MinePersonalActivity extends BaseMvpActivity<MineModifyPersonalPresenter> implements View.OnClickListener,
        Contract.MineModifyPersonalIView {

    //头像
    private RoundImageView imageHeadPhoto;
    //昵称
    private EditText editNick;
    //技能标签
    private EditText editLabel;

    private RelativeLayout relativeHeadPhoto;
    private RelativeLayout relativeNick;
    private RelativeLayout relativeLabel;
    private RelativeLayout relativeMoviesWorks;

    //记录是否修改过头像
    private boolean isModifyHead = false;

    /**
     * Image chosen in the photo picker; submitModify reads it only when isModifyHead is true, and
     * both are set together in onActivityResult.
     */
    private File filePhoto;

    /**
     * Kept as a field so the cancel button's listener can dismiss the dialog built in
     * mineModifyPersonalResult; a new dialog replaces it on each failed reply.
     */
    private AlertDialog alertDialog;

    /**
     * Reused across submissions and cleared at the start of each submitModify, so a retry never
     * carries a part left over from an earlier attempt.
     */
    private Map<String, RequestBody> params;

    @Override
    protected int layoutId() {
        return R.layout.mine_personal_activity;
    }

    @Override
    protected void initView() {

        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        // The right-hand text "完成" is wired through setRightOnClickListener to submitModify, and
        // the back icon through setLeftOnClickListener to finish.
        setTitleBar("编辑个人资料", "完成", "", "",
                R.mipmap.back, 0);

        relativeHeadPhoto = findViewById(R.id.relative_head_photo_personal);
        relativeNick = findViewById(R.id.relative_nick_personal);
        relativeLabel = findViewById(R.id.relative_label_personal);
        relativeMoviesWorks = findViewById(R.id.relative_film_works_personal);

        imageHeadPhoto = findViewById(R.id.image_head_photo_personal);
        editNick = findViewById(R.id.edit_nick_mine_personal);
        editLabel = findViewById(R.id.edit_label_personal);
    }

    @Override
    protected void initData() {

        //初始化头像
        Glide.with(this)
                .load("https://admin.app.example/upload" + spUtils.getString("user_head_img", ""))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(imageHeadPhoto);

        //昵称
        editNick.setText(spUtils.getString("user_nick_name", ""));

        //技能标签
        editLabel.setText(spUtils.getString("user_label", ""));
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setOnClickListener() {
        // Only the avatar and film-works rows have a case in onClick; taps on the nickname and
        // label rows fall to the default branch and do nothing, since those values are typed
        // straight into the EditTexts.
        relativeHeadPhoto.setOnClickListener(this);
        relativeNick.setOnClickListener(this);
        relativeLabel.setOnClickListener(this);
        relativeMoviesWorks.setOnClickListener(this);
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitModify();
            }
        };
    }

    private void submitModify() {
        // The map is created lazily on the first submission.
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        //ID
        params.put("uId", toRequestBodyText(spUtils.getString("USER_ID", "")));
        //昵称、标签
        if (editNick.getText().toString().trim().equals("")) {
            Toast.makeText(this, "昵称不可为空", Toast.LENGTH_SHORT).show();
        } else {
            // A nickname of only spaces counts as empty and blocks the whole request; otherwise it
            // is sent trimmed, so "  Star " goes out as "Star". The label is trimmed too but may
            // be empty.
            String nick = editNick.getText().toString().trim();
            params.put("nickName", toRequestBodyText(nick));

            String label = editLabel.getText().toString().trim();
            params.put("labelContent", toRequestBodyText(label));

            //头像
            if (isModifyHead) {
                // The key closes the quoted part name and appends a filename attribute, so for a
                // picked file "a.jpg" the key reads file"; filename="a.jpg and the part carries
                // the image's own file name.
                params.put("file" + "\"; filename=\"" + filePhoto.getName(), toRequestBodyFile(filePhoto));
            }
            // The presenter reports back through mineModifyPersonalResult on a reply or showError
            // on failure.
            presenter.mineModifyPersonal("https://admin.app.example/appMan/appUser/updateUserInfo", params);
        }
    }

    private RequestBody toRequestBodyFile(File file) {
        if (!file.exists() || file.length() == 0) {
            Toast.makeText(this, "文件是空的", Toast.LENGTH_SHORT).show();
        }
        // The picked image is sent as a multipart/form-data body; the toast above does not stop
        // the body from being created and returned.
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * 将字符转为RequestBody
     */
    private RequestBody toRequestBodyText(String requestBodyText) {
        // Each text field, including the user ID, becomes its own part with a JSON UTF-8 content
        // type.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), requestBodyText);
        Log.e("requestBody", requestBody.toString());
        return requestBody;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_head_photo_personal:
                //修改头像
                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    readAlbum();
                } else {
                    // The same request code is matched in onRequestPermissionsResult, which opens
                    // the album once the permission is granted.
                    requestPermissions(PermissionContract.READ_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
                break;
            case R.id.relative_film_works_personal:
                //影视作品列表
                startActivity(new Intent(this, FilmWorksListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionContract.READ_EXTERNAL_STORAGE) {
            // The result array can be empty when the permission request is interrupted, so its
            // length is checked before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readAlbum();
            } else {
                Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void readAlbum() {
        Intent intent = new Intent(this, PhotoChoiceActivity.class);
        // Asks the picker for a single photo; the "number" extra is passed as a string, and
        // request code 3000 is matched in onActivityResult.
        intent.putExtra("number", "1");
        startActivityForResult(intent, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code 3001 is handled; any other outcome, such as leaving the
        // picker, keeps the previous avatar and the isModifyHead flag unchanged. Only the first
        // selected photo is used.
        if (requestCode == 3000 && resultCode == 3001) {
            ArrayList<SelectedPhotoData> selectedPhotoDataList = (ArrayList<SelectedPhotoData>) data.getSerializableExtra("imagePhoto");
            String absolutePath = selectedPhotoDataList.get(0).getPhotoPath();
            //读取头像并显示
            Glide.with(this)
                    .load(absolutePath)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_head)
                            .error(R.mipmap.default_head))
                    .into(imageHeadPhoto);

            filePhoto = new File(absolutePath);

            isModifyHead = true;
        }
    }

    @Override
    protected MineModifyPersonalPresenter createPresenter() {
        return new MineModifyPersonalPresenter();
    }

    @Override
    public void showError(String error) {
        // Concatenating with "" turns a null message into the text "null".
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void mineModifyPersonalResult(String result) {
        Log.e("修改个人信息数据", result);
        ModifyPersonalData personalData = new Gson().fromJson(result, ModifyPersonalData.class);
        // Status "1" marks success; any other status shows the server's message in a dialog.
        if (personalData.getStatus().equals("1")) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

            storageUserInfo(personalData);

            //延迟1秒返回结果并关闭页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page stays open for 1000 ms after the success toast; then the caller
                    // receives result code 4001 with an empty intent.
                    Intent intent = new Intent();

                    setResult(4001, intent);
                    finish();
                }
            }, 1000);

        } else {
            // Choosing "重新修改" calls submitModify again, which rebuilds every part from the current
            // field contents and picked file.
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("修改资料提示")
                    .setMessage(personalData.getMessage())
                    .setPositiveButton("重新修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            submitModify();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }

    /**
     * 将用户基本信息存储到sp中
     */
    private void storageUserInfo(ModifyPersonalData personalData) {
        //用户昵称
        spUtils.putString("user_nick_name", personalData.getResult().getNickName());

        //用户标签
        spUtils.putString("user_label", personalData.getResult().getLabelContent());

        //用户头像
        spUtils.putString("user_head_img", personalData.getResult().getHeadUrl());

        spUtils.putString("", personalData.getResult().getBackPict());

        //用户ID
        spUtils.putString("USER_ID", personalData.getResult().getUserId());

        //关注数
        spUtils.putString("user_follow", personalData.getResult().getFollowNum());

        // Fan count.
        spUtils.putString("user_fan", personalData.getResult().getFansNum());

        //真实姓名
        spUtils.putString("user_real_name", personalData.getResult().getRealname());
    }
}
