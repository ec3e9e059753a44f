/*
 * Static helper that sets a drawable resource on an ImageView.
 */
package org.privilio.beesport.base.view.image;

import android.widget.ImageView;

public class ImageUtils {

    public static void setImageRes(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

}
