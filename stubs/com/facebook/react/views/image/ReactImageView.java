/*
 * Stand-in for React Native's ReactImageView: the native view of an <Image>, a plain ImageView here.
 */
package com.facebook.react.views.image;

import android.content.Context;
import android.widget.ImageView;

public class ReactImageView extends ImageView {

    public ReactImageView(Context context) {
        super(context);
    }
}
