package com.example.stardream.data;

import java.io.Serializable;

/**
 * A photo chosen in the picker: its local path and its position in the grid. Serializable, as the
 * picker hands the chosen ones back in an ArrayList extra ("imagePhoto").
 */
public class SelectedPhotoData implements Serializable {
    private String photoPath;
    private int photoIndex;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }
}
