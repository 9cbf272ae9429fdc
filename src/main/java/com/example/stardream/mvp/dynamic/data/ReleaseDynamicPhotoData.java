/*
 * Serializable holder for one chosen photo's image source. Serializing it needs the stored Object
 * to be serializable too.
 */
package com.example.stardream.mvp.dynamic.data;

import java.io.Serializable;

public class ReleaseDynamicPhotoData implements Serializable {
    private Object imagePath;

    public Object getImagePath() {
        return imagePath;
    }

    public void setImagePath(Object imagePath) {
        this.imagePath = imagePath;
    }
}
