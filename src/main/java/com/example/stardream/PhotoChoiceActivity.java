/*
 * Shows the device's local photos in a three-column grid, lets the user pick up to a limit passed
 * in by the caller, and returns the picked photos. initData starts LoadLocalPhoto, whose callbacks
 * fill the shared photo list and the folder list. The title bar's left button opens
 * PhotoListChoiceActivity with those lists, and the album chosen there comes back through
 * onActivityResult to replace the grid's contents. The adapter reports the selection, which the
 * complete button returns with result code 3001. Tapping a photo opens PhotoBrowseActivity with a
 * shared-element transition that is remapped on return to the cell last viewed.
 */
package com.example.stardream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.adapter.PhotoChoiceAdapter;
import com.example.stardream.base.BaseActivity;
import com.example.stardream.data.ImageFolder;
import com.example.stardream.data.PhotoChoiceData;
import com.example.stardream.data.SelectedPhotoData;
import com.example.stardream.weight.LoadLocalPhoto;
import com.example.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoChoiceActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerPhotoList;
    private TextView textComplete;
    private TextView textPreview;
    private PhotoChoiceAdapter photoChoiceAdapter;
    /**
     * Photos currently shown in the grid; replaced by whatever album list comes back from the
     * album picker.
     */
    private ArrayList<PhotoChoiceData> photoChoiceList;
    /**
     * Full set of device photos, kept so the album picker can still offer an all-photos entry
     * after the grid has switched to one album.
     */
    private ArrayList<PhotoChoiceData> wholePhotoList;
    private List<ImageFolder> imageFolders;
    private int photoNumber;
    /**
     * Selection limit parsed from the launching intent and passed to the adapter on every data
     * load.
     */
    private Integer number;
    /**
     * Extras from the returning browse screen, held only until the next shared-element mapping
     * consumes them.
     */
    private Bundle mReenterState;

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转相册选择框
                Intent intent = new Intent(PhotoChoiceActivity.this, PhotoListChoiceActivity.class);
                // The cast throws ClassCastException unless the folder list object is
                // Serializable; the extra keys must match those read in
                // PhotoListChoiceActivity.initData.
                intent.putExtra("imageFolder", (Serializable) imageFolders);
                intent.putExtra("imageWholeFolder", wholePhotoList);
                // Request code 1000 is checked together with result code 1001 in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the album picker's reply is handled; leaving that screen with back gives no 1001,
        // so the grid keeps its current photos.
        if (requestCode == 1000 && resultCode == 1001) {
            // Reassigning the field also changes which paths the item click handler sends to
            // PhotoBrowseActivity, so browse order follows the grid.
            photoChoiceList = (ArrayList<PhotoChoiceData>) data.getSerializableExtra("intentImageContent");
            photoChoiceAdapter.addData(photoChoiceList, number);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("相机胶卷", "取消", "", "", R.mipmap.back, 0);
        recyclerPhotoList = findViewById(R.id.recycler_photo_list);
        textComplete = findViewById(R.id.text_complete_photo_choice_activity);
        // Both bottom buttons start disabled; showPhotoNumber enables complete once the count is
        // above zero.
        textComplete.setEnabled(false);
        textPreview = findViewById(R.id.text_preview_photo_choice_activity);
        textPreview.setEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerPhotoList.setLayoutManager(gridLayoutManager);
        // A 5dp spacing is handed to the decoration for the three-column layout.
        recyclerPhotoList.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
    }

    @Override
    protected void initData() {
        String limit = getIntent().getStringExtra("number");
        // The caller must pass "number" as a numeric string; a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException and the screen fails to start.
        number = Integer.valueOf(limit);

        photoChoiceList = new ArrayList<>();
        // Both fields point at the same list object at first, so filling photoChoiceList in
        // wholeImage also fills wholePhotoList; a later reassignment of photoChoiceList leaves
        // wholePhotoList holding the full set.
        wholePhotoList = photoChoiceList;
        imageFolders = new ArrayList<>();

        new LoadLocalPhoto(this).setLoadFinishCallback(new LoadLocalPhoto.LoadFinishCallback() {
            @Override
            public void finish(List<ImageFolder> folders) {
                imageFolders = folders;
            }

            @Override
            public void wholeImage(List<String> images) {
                //图片所有路径
                if (photoChoiceList.size() == 0) {
                    for (int i = 0; i < images.size(); i++) {
                        PhotoChoiceData photoChoiceData = new PhotoChoiceData();
                        photoChoiceData.setPhotoPath(images.get(i));
                        // Every loaded photo starts with the flag "0", the same value the album
                        // picker gives its entries.
                        photoChoiceData.setIsClick("0");
                        photoChoiceList.add(photoChoiceData);
                    }
                    // The adapter field is read when this callback runs, so it has to be assigned
                    // by then.
                    photoChoiceAdapter.addData(photoChoiceList, number);
                }
            }
        });
        // Called while photoNumber is still 0, so the complete button starts disabled with its
        // plain label.
        showPhotoNumber();
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
        // Public so the current selection count can be pushed in from outside; each change
        // refreshes the button immediately.
        showPhotoNumber();
    }

    private void showPhotoNumber() {
        // For a count of 3 the button is enabled and its label gets "(3)" appended; a negative
        // count leaves the button as it was.
        if (photoNumber == 0) {
            textComplete.setEnabled(false);
            textComplete.setText("完成");
            textComplete.setTextColor(getResources().getColor(R.color.transparent_50_red_a12e33));
        } else if (photoNumber > 0) {
            textComplete.setEnabled(true);
            textComplete.setText("完成(" + photoNumber + ")");
            textComplete.setTextColor(getResources().getColor(R.color.red_a12e33));
        }
    }

    @Override
    protected void setAdapter() {
        photoChoiceAdapter = new PhotoChoiceAdapter(this, this, photoChoiceList);
        recyclerPhotoList.setAdapter(photoChoiceAdapter);
    }

    @Override
    protected void setOnClickListener() {
        textComplete.setOnClickListener(this);
        setAdapterOnClickListener();
    }

    private void setAdapterOnClickListener() {
        photoChoiceAdapter.setOnItemPhotoChoiceClickListener(new PhotoChoiceAdapter.OnItemPhotoChoiceClickListener() {
            @Override
            public void onClick(View view, int position) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (int i = 0; i < photoChoiceList.size(); i++) {
                    stringArrayList.add(photoChoiceList.get(i).getPhotoPath());
                }
                // The view at the tapped position is the shared element the browse screen animates
                // from.
                PhotoBrowseActivity.startWithElement(PhotoChoiceActivity.this, stringArrayList, position, recyclerPhotoList.getLayoutManager().findViewByPosition(position));
            }
        });
        //设置退出共享元素动画
        setSharedElementCallback(this);
    }

    private void setSharedElementCallback(Activity activity) {
        ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Null on the first exit, so the default mapping is kept; only a return from the
                // browse screen with saved state replaces it.
                if (mReenterState != null) {
                    // The returned "index" picks the grid cell to animate back into; without it
                    // the first cell, 0, is used.
                    int index = mReenterState.getInt("index", 0);
                    Log.e("索引index", "" + index);
                    sharedElements.clear();
                    sharedElements.put("tansition_view", recyclerPhotoList.getLayoutManager().findViewByPosition(index));
                    // Cleared so a later transition does not reuse stale state.
                    mReenterState = null;
                }
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.e("执行方法OnActivityReenter", "---------");
        // Runs before the shared-element mapping on return, which is why the extras are copied
        // here and read in onMapSharedElements.
        mReenterState = new Bundle(data.getExtras());
    }

    @Override
    protected int layoutId() {
        return R.layout.photo_choice_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_complete_photo_choice_activity:
                ArrayList<SelectedPhotoData> photoDataList = photoChoiceAdapter.getPhotoList();
                // An empty selection only shows a toast and keeps the screen open.
                if (photoDataList.size() == 0) {
                    Toast.makeText(PhotoChoiceActivity.this, "请选择您要发布的动态照片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("imagePhoto", photoDataList);
                    // The caller receives result code 3001 with the selection under the key
                    // "imagePhoto".
                    setResult(3001, intent);
                    finish();
                }
                break;
            case R.id.text_preview_photo_choice_activity:
                break;
        }
    }
}
