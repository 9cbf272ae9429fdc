/*
 * Lists photo albums and returns the chosen album's photos to the activity that started it.
 * initData reads the folder list and the full photo list from the launching intent, and setAdapter
 * hands both to AlbumAdapter. A row tap builds the matching photo list and finishes with result
 * code 1001, putting that list under "intentImageContent".
 */
package com.example.stardream;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.stardream.adapter.AlbumAdapter;
import com.example.stardream.base.BaseActivity;
import com.example.stardream.data.ImageFolder;
import com.example.stardream.data.PhotoChoiceData;

import java.util.ArrayList;
import java.util.List;

public class PhotoListChoiceActivity extends BaseActivity {
    private RecyclerView recyclerListChoice;
    private List<ImageFolder> imageFolders;
    private ArrayList<PhotoChoiceData> photoChoiceList;
    private AlbumAdapter albumAdapter;

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // No right-side action on this screen's title bar.
        return null;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        setTitleBar("选择相册", "", "", "", R.mipmap.back, 0);
        recyclerListChoice = findViewById(R.id.recycler_photo_list_choice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerListChoice.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Keys match those put by PhotoChoiceActivity; both casts assume the extras were built
        // there.
        imageFolders = (List<ImageFolder>) getIntent().getSerializableExtra("imageFolder");
        photoChoiceList = (ArrayList<PhotoChoiceData>) getIntent().getSerializableExtra("imageWholeFolder");
    }

    @Override
    protected void setAdapter() {
        albumAdapter = new AlbumAdapter(this, imageFolders, photoChoiceList);
        recyclerListChoice.setAdapter(albumAdapter);
    }

    @Override
    protected void setOnClickListener() {
        albumAdapter.setOnItemAlbumClickListener(new AlbumAdapter.OnItemAlbumClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Row 0 is the all-photos entry, so the full list received at launch is sent back
                // unchanged.
                if (position == 0) {
                    //返回上一界面
                    Intent intent = new Intent();
                    intent.putExtra("intentImageContent", photoChoiceList);
                    setResult(1001, intent);
                    finish();
                } else {
                    // A fresh local list shadows the field, so the full list is left intact.
                    ArrayList<PhotoChoiceData> photoChoiceList = new ArrayList<>();
                    // Rows after the first map to folders one place lower: row 3 reads
                    // imageFolders.get(2).
                    List<?> imageFile = imageFolders.get(position - 1).images;
                    for (int i = 0; i < imageFile.size(); i++) {
                        PhotoChoiceData photoChoiceData = new PhotoChoiceData();
                        // Each image is turned into a path with toString and given the flag "0",
                        // matching the entries PhotoChoiceActivity builds for its full list.
                        photoChoiceData.setPhotoPath(imageFile.get(i).toString());
                        photoChoiceData.setIsClick("0");
                        photoChoiceList.add(photoChoiceData);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("intentImageContent", photoChoiceList);
                    // Result code 1001 is what PhotoChoiceActivity checks for before replacing its
                    // grid.
                    setResult(1001, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.photo_list_choice_activity;
    }
}
