// Stands in for Banner 1.x's ImageLoader (com.youth.banner:banner 1.x, not served).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Banner 1.x's com.youth.banner.loader.ImageLoader (not served; 2.x has another API
 * under the same names). The app subclasses it to load each banner picture into the ImageView the
 * banner creates for the page.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
