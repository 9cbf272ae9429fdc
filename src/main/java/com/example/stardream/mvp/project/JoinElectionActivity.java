/*
 * Lets a user sign up for a role in a film. On start it fetches the role's plot segments through
 * the presenter and shows them in a list; tapping a row stores that position in the adapter. The
 * user then picks one video and one photo from the device gallery, and storage read permission is
 * requested first when it is missing. On submit the form is checked and confirmed in a dialog,
 * then sent as a multipart request. Picked files, the isHaveVideo/isHavePhoto flags and the sketch
 * text live in fields between these steps, and both presenter callbacks parse JSON with Gson and
 * treat status "1" as success.
 */
package com.example.stardream.mvp.project;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.stardream.R;
import com.example.stardream.base.BaseMvpActivity;
import com.example.stardream.data.UploadCallBackData;
import com.example.stardream.mvp.Contract;
import com.example.stardream.mvp.project.adapter.BridgeSectionJoinElectionAdapter;
import com.example.stardream.mvp.project.data.BridgeSecTionData;
import com.example.stardream.mvp.project.presenter.JoinElectionPresenter;
import com.example.stardream.utils.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
*
*
*  参选提交界面
*
*
* */
public class JoinElectionActivity extends BaseMvpActivity<JoinElectionPresenter> implements Contract.JoinElectionBridgeSectionIView, View.OnClickListener {
    private RecyclerView recyclerBridgeSection;
    private BridgeSectionJoinElectionAdapter bridgeSectionJoinElectionAdapter;
    private Map<String, String> params;
    /**
     * Rows shown by the adapter. It is reassigned to the server's list on load and indexed by the
     * adapter's click position at upload time.
     */
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;
    private String roleId;
    private ImageView imageVideo, imagePhoto;
    private TextView textSubmit;
    private View viewClickType;
    private File fileVideo, filePhoto;
    /**
     * Set only when a gallery pick returns RESULT_OK. Submission is refused until both flags are
     * true.
     */
    private boolean isHaveVideo;
    private boolean isHavePhoto;
    /**
     * Multipart parts for the upload, keyed by part name. It is rebuilt on every upload.
     */
    private Map<String, RequestBody> joinElectionParams;
    private EditText editSketch;
    /**
     * Trimmed sketch text captured during validation and later sent as eleContent.
     */
    private String sketchContent;
    private RelativeLayout relativeVideo, relativePhoto;
    private LinearLayout linearBridgeSection;
    private boolean hasPermissions;
    private AlertDialog alertDialog;
    /**
     * Role title used in the title bar and both dialog titles. moviesName is sent as colName on
     * upload.
     */
    private String roleName;
    private String moviesName;
    private String movieId;

    @Override
    protected int layoutId() {
        return R.layout.join_election_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        // Both flags start false, so a fresh screen cannot submit before media is chosen.
        isHaveVideo = false;
        isHavePhoto = false;
        editSketch = findViewById(R.id.edit_sketch_join_election);
        recyclerBridgeSection = findViewById(R.id.recycler_bridge_section_join_election);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerBridgeSection.setLayoutManager(linearLayoutManager);
        relativeVideo = findViewById(R.id.relative_video_join_election);
        relativePhoto = findViewById(R.id.relative_photo_join_election);
        imageVideo = findViewById(R.id.image_video_join_election);
        imagePhoto = findViewById(R.id.image_photo_join_election);
        textSubmit = findViewById(R.id.text_submit_join_election);
    }

    @Override
    protected void initData() {
        roleId = getIntent().getStringExtra("roleId");
        movieId = getIntent().getStringExtra("movieId");
        roleName = getIntent().getStringExtra("roleName");
        moviesName = getIntent().getStringExtra("moviesName");
        // The title is 参选 followed by the role name. For example, role name A gives 参选A.
        setTitleBar("参选" + roleName, "", "", "", R.mipmap.back, 0);
        // Empty list handed to the adapter in setAdapter and replaced when the segment request
        // returns.
        bridgeSectionList = new ArrayList<>();
        requestBridgeSection();
    }

    /*
     *
     * 请求角色桥段列表数据
     *
     * */
    private void requestBridgeSection() {
        // Sends the role id from the intent as recId. The response comes back through
        // joinElectionBridgeSectionResult.
        params = new HashMap<>();
        params.put("recId", roleId);
        presenter.joinElectionBridgeSection("https://admin.backend.example/appMan/proColumMan/getPlot", params);
    }

    @Override
    protected void setAdapter() {
        bridgeSectionJoinElectionAdapter = new BridgeSectionJoinElectionAdapter(this, bridgeSectionList);
        recyclerBridgeSection.setAdapter(bridgeSectionJoinElectionAdapter);
    }

    @Override
    protected void setOnClickListener() {
        relativeVideo.setOnClickListener(this);
        relativePhoto.setOnClickListener(this);
        textSubmit.setOnClickListener(this);
        // Uses the adapter, so setAdapter must already have run. A tap only records the position
        // in the adapter, and uploadJoinElectionData reads it back from there.
        bridgeSectionJoinElectionAdapter.setOnItemBridgeSectionJoinElectionClick(new BridgeSectionJoinElectionAdapter.OnItemBridgeSectionJoinElectionListener() {
            @Override
            public void onClick(View view, int position) {
                bridgeSectionJoinElectionAdapter.setIntOnClickPosition(position);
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
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_video_join_election:
                // Both gallery buttons need storage read permission. Without it a permission
                // request goes out, and onRequestPermissionsResult opens the matching gallery if
                // the user grants it.
                hasPermissions = hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasPermissions) {
                    //访问视频相册
                    visitVideoAlbum();
                } else {
                    // Request code 2000 is matched to the video branch of
                    // onRequestPermissionsResult, and 3000 further down to the photo branch.
                    int requestCode = 2000;
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(requestCode, permissions);
                }
                break;
            case R.id.relative_photo_join_election:
                hasPermissions = hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasPermissions) {
                    //访问相册
                    visitPhotoAlbum();
                } else {
                    //申请权限
                    int requestCode = 3000;
                    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(requestCode, permissions);
                }
                break;
            case R.id.text_submit_join_election:
                submitJoinElection();
                break;
            default:
                break;
        }
    }

    private void submitJoinElection() {
        //提交数据
        sketchContent = editSketch.getText().toString().trim();
        // Checks run in order and only the first failure is toasted. For example, with text typed
        // and a video picked but no photo, only the photo prompt appears. The segment check passes
        // as soon as any segments have loaded.
        if (bridgeSectionList.isEmpty()) {
            Toast.makeText(this, "请选择桥段", Toast.LENGTH_SHORT).show();
        } else if (sketchContent.equals("")) {
            Toast.makeText(this, "请简述您的桥段内容", Toast.LENGTH_SHORT).show();
        } else if (!isHaveVideo) {
            Toast.makeText(this, "请上传视频桥段", Toast.LENGTH_SHORT).show();
        } else if (!isHavePhoto) {
            Toast.makeText(this, "请上传您的照片", Toast.LENGTH_SHORT).show();
        } else {
            // Non-cancelable, so back presses and outside taps do not close it. Only the confirm
            // button starts the upload.
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("参选" + roleName)
                    .setMessage("请确认您的参选内容,一经报名不可取消！")
                    .setCancelable(false)
                    .setPositiveButton("已确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            uploadJoinElectionData();
                        }
                    })
                    .setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    private void uploadJoinElectionData() {
        //提交上传文件数据
        if (joinElectionParams == null) {
            joinElectionParams = new HashMap<>();
        }
        joinElectionParams.clear();
        joinElectionParams = new HashMap<>();
        // User id, nickname and label come from stored preferences and default to empty strings
        // when absent.
        joinElectionParams.put("uId", toRequestBodyText(spUtils.getString("USER_ID", "")));
        // The segment id and name sent come from the row of bridgeSectionList at the adapter's
        // last recorded tap position.
        int intOnClickPosition = bridgeSectionJoinElectionAdapter.getIntOnClickPosition();
        joinElectionParams.put("ploId", toRequestBodyText(bridgeSectionList.get(intOnClickPosition).getPloId()));
        joinElectionParams.put("ploName", toRequestBodyText(bridgeSectionList.get(intOnClickPosition).getPloName()));
        joinElectionParams.put("eleContent", toRequestBodyText(sketchContent));
        joinElectionParams.put("colName", toRequestBodyText(moviesName));
        joinElectionParams.put("nickName", toRequestBodyText(spUtils.getString("user_nick_name", "")));
        joinElectionParams.put("labelContent", toRequestBodyText(spUtils.getString("user_label", "")));
        // The key splices the file's own name after the part name, so each file part carries its
        // filename. If the photo and video have the same name, the second put replaces the first
        // entry.
        joinElectionParams.put("file\"; filename=\"" + filePhoto.getName(), toRequestBodyFile(filePhoto));
        joinElectionParams.put("file\"; filename=\"" + fileVideo.getName(), toRequestBodyFile(fileVideo));
        // The server reply arrives in submitJoinElectionResult.
        presenter.submitJoinElection("https://admin.backend.example/appMan/proColumMan/saveElection", joinElectionParams);
    }

    private RequestBody toRequestBodyFile(File file) {
        // A missing or zero-length file only raises a toast. The body is still built from the file
        // and returned.
        if (!file.exists() || file.length() == 0) {
            Toast.makeText(this, "文件是空的", Toast.LENGTH_SHORT).show();
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    private RequestBody toRequestBodyText(String string) {
        // Each text field becomes a body holding the raw string, labelled as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), string);
        Log.e("requestBody", body.toString());
        return body;
    }

    private void visitVideoAlbum() {
        //访问视频
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("video/*");
        // Request code 2001 tells onActivityResult to treat the pick as the video.
        startActivityForResult(i, 2001);
    }

    private void visitPhotoAlbum() {
        //访问相册
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Request code 3001 tells onActivityResult to treat the pick as the photo.
        startActivityForResult(i, 3001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2000:
                // Counts as granted only if a first result exists and is granted. An empty results
                // array counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    visitVideoAlbum();
                } else {
                    Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    visitPhotoAlbum();
                } else {
                    Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or null data leaves the previous file, preview and flag unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2001:
                    //视频
                    String videoPath = FileUtils.getPathFromUri(JoinElectionActivity.this, data.getData());
                    fileVideo = new File(videoPath);
                    //根据视频路径获取缩略图
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    // The frame at the default time is used as the thumbnail. If it is null the
                    // preview stays as it was, but the video still counts as chosen.
                    Bitmap frameAtTime = retriever.getFrameAtTime();
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (frameAtTime != null) {
                        Glide.with(this).load(frameAtTime)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.default_one_wide_bg)
                                        .error(R.mipmap.default_one_wide_bg)).into(imageVideo);
                    }
                    isHaveVideo = true;
                    break;
                case 3001:
                    //相册
                    Uri uri = data.getData();
                    String realPath = FileUtils.getPathFromUri(this, uri);
                    filePhoto = new File(realPath);
                    // The preview loads straight from the Uri, while the upload uses the File
                    // built from the resolved path.
                    Glide.with(this).load(uri)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.default_one_wide_bg)
                                    .error(R.mipmap.default_one_wide_bg)).into(imagePhoto);
                    isHavePhoto = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected JoinElectionPresenter createPresenter() {
        return new JoinElectionPresenter();
    }

    @Override
    public void showError(String errorMessage) {
        Log.e("错误的信息", errorMessage + "");
        Toast.makeText(this, errorMessage + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void joinElectionBridgeSectionResult(String result) {
        Log.e("参选角色桥段数据", result + "");
        BridgeSecTionData bridgeSecTionData = new Gson().fromJson(result, BridgeSecTionData.class);
        // Only status 1 fills the list. Any other status leaves it empty, so submission stays
        // blocked by the segment check.
        if (bridgeSecTionData.getStatus().equals("1")) {
            // Keeps bridgeSectionList as the same list handed to addData, so later position
            // lookups index the rows the adapter was given.
            bridgeSectionList = bridgeSecTionData.getResult();
            bridgeSectionJoinElectionAdapter.addData(bridgeSectionList);
        }
    }

    @Override
    public void submitJoinElectionResult(String result) {
        Log.e("提交file文件返回数据", result + "");
        UploadCallBackData uploadCallBackData = new Gson().fromJson(result, UploadCallBackData.class);
        // Status 1 shows a success dialog whose button closes the screen. Any other status shows a
        // failure dialog.
        if (uploadCallBackData.getStatus().equals("1")) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("参选角色")
                    .setMessage("恭喜您，参选成功!")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                            // The Handler posts to the current thread's looper and calls finish
                            // one second after the dialog is dismissed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("参选角色")
                    .setMessage("参选失败,请检查您的参选信息!")
                    .setPositiveButton("重新参选", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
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
}
