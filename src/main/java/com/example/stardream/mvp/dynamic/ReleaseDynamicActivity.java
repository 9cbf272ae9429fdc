/*
 * Lets the user write a dynamic, attach photos picked in PhotoChoiceActivity, and post the text
 * and photos as multipart parts. Tapping the add image checks the storage permission, asking for
 * it if needed, then opens the picker with the number of places left. Picked paths come back
 * through onActivityResult into the list the grid adapter shows. The title bar's right button
 * builds the parts and calls the presenter, whose raw reply arrives at releaseDynamicResult or
 * showError; either one ends the loading state.
 */
package com.example.stardream.mvp.dynamic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.PhotoChoiceActivity;
import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.data.SelectedPhotoData;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.dynamic.adapter.ReleaseDynamicPhotoAdapter;
import com.example.stardream.mvp.dynamic.data.ReleaseDynamicData;
import com.example.stardream.mvp.dynamic.data.ReleaseDynamicPhotoData;
import com.example.stardream.mvp.dynamic.presenter.ReleaseDynamicPresenter;
import com.example.stardream.mvp.model.StarDreamApiService;
import com.example.stardream.utils.PermissionContract;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布动态：文字加最多9张照片，成功后返回5001
 */
public class ReleaseDynamicActivity extends BaseMvpActivity<ReleaseDynamicPresenter> implements Contract.ReleaseDynamicIView {

    private EditText editContent;
    private ImageView imageAddPhoto;
    private RecyclerView recyclerPhoto;

    private ReleaseDynamicPhotoAdapter releaseDynamicPhotoAdapter;
    /**
     * Every photo picked so far; its size sets how many more the picker may offer.
     */
    private ArrayList<ReleaseDynamicPhotoData> releaseDynamicPhotoDataList;

    //按选择顺序上传照片
    private Map<String, RequestBody> params;

    @Override
    protected int layoutId() {
        return R.layout.release_dynamic_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("发布动态", "发布", "", "", R.mipmap.back, 0);

        editContent = findViewById(R.id.edit_content_release_dynamic);
        imageAddPhoto = findViewById(R.id.image_add_photo_release_dynamic);
        recyclerPhoto = findViewById(R.id.recycler_photo_release_dynamic);
        recyclerPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // dp_10 is the gap between the three columns of the photo grid.
        recyclerPhoto.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_10)));
    }

    @Override
    protected void initData() {
        releaseDynamicPhotoDataList = new ArrayList<>();
    }

    @Override
    protected void setAdapter() {
        releaseDynamicPhotoAdapter = new ReleaseDynamicPhotoAdapter(this, releaseDynamicPhotoDataList);
        recyclerPhoto.setAdapter(releaseDynamicPhotoAdapter);
    }

    @Override
    protected void setOnClickListener() {
        imageAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    readAlbum();
                } else {
                    requestPermissions(PermissionContract.READ_EXTERNAL_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
            }
        });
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
                releaseDynamic();
            }
        };
    }

    private void releaseDynamic() {
        // Built once and cleared on each submit, so a second tap after an error sends only the
        // current content and photos.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.clear();
        // An empty string is sent when no USER_ID is stored.
        params.put("uId", toRequestBodyText(spUtils.getString("USER_ID", "")));
        params.put("dynContent", toRequestBodyText(editContent.getText().toString().trim()));
        //照片（删除后剩下的）
        for (ReleaseDynamicPhotoData releaseDynamicPhotoData : releaseDynamicPhotoAdapter.getReleasePhotoData()) {
            File file = new File((String) releaseDynamicPhotoData.getImagePath());
            // For a file named a.jpg the key becomes file"; filename="a.jpg, so the part name also
            // carries the filename. Two photos with the same file name make the same key, and the
            // later one replaces the earlier in the map.
            params.put("file" + "\"; filename=\"" + file.getName(), toRequestBodyFile(file));
        }
        showLoading();
        presenter.releaseDynamic(StarDreamApiService.RELEASE_DYNAMIC, params);
    }

    /**
     * File parts are read from disk when the request body is written, not here.
     */
    private RequestBody toRequestBodyFile(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * Text fields go as string bodies typed as JSON in UTF-8.
     */
    private RequestBody toRequestBodyText(String requestBodyText) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), requestBodyText);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionContract.READ_EXTERNAL_STORAGE) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readAlbum();
            } else {
                Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void readAlbum() {
        Intent intent = new Intent(this, PhotoChoiceActivity.class);
        // Sent as a string. With 3 photos already picked it is "6"; with 9 it is "0".
        intent.putExtra("number", String.valueOf(9 - releaseDynamicPhotoDataList.size()));
        startActivityForResult(intent, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is this screen's request code and 3001 the picker's success code; any other result,
        // such as leaving the picker with back, adds nothing.
        if (requestCode == 3000 && resultCode == 3001) {
            ArrayList<SelectedPhotoData> selectedPhotoDataList = (ArrayList<SelectedPhotoData>) data.getSerializableExtra("imagePhoto");
            for (SelectedPhotoData selectedPhotoData : selectedPhotoDataList) {
                ReleaseDynamicPhotoData releaseDynamicPhotoData = new ReleaseDynamicPhotoData();
                releaseDynamicPhotoData.setImagePath(selectedPhotoData.getPhotoPath());
                releaseDynamicPhotoDataList.add(releaseDynamicPhotoData);
            }
            // The whole accumulated list is handed over, earlier picks included, not just the new
            // ones.
            releaseDynamicPhotoAdapter.addData(releaseDynamicPhotoDataList);
        }
    }

    @Override
    protected ReleaseDynamicPresenter createPresenter() {
        return new ReleaseDynamicPresenter();
    }

    @Override
    public void releaseDynamicResult(String result) {
        Log.e("发布动态返回数据", "" + result);
        // Loading ends before parsing, so the screen is not left blocked.
        dismissLoading();
        ReleaseDynamicData releaseDynamicData = new Gson().fromJson(result, ReleaseDynamicData.class);
        // The server's message is shown whether or not the release succeeded.
        Toast.makeText(this, "" + releaseDynamicData.getMessage(), Toast.LENGTH_SHORT).show();
        // Only status "1" closes the screen with result 5001; any other status keeps the text and
        // photos for another try.
        if (releaseDynamicData.getStatus().equals("1")) {
            setResult(5001);
            finish();
        }
    }

    @Override
    public void showError(String error) {
        // Network errors also end the loading state, and the screen stays open for a retry.
        dismissLoading();
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }
}
