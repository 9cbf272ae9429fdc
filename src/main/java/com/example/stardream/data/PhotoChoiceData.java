package com.example.stardream.data;

import java.io.Serializable;

/**
 * One local photo in the picker grid; isClick is "1" when it is selected, else "0". Serializable,
 * as lists of it travel between the picker screens as Intent extras.
 */
public class PhotoChoiceData implements Serializable {
    private String photoPath;
    private String isClick;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }
}
