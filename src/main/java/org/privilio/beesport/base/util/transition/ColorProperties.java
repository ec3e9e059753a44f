/*
 * Exposes background color and text color as animatable int properties built through
 * PropertyHelper.create, so animators can read and write them on views.
 */
package org.privilio.beesport.base.util.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.widget.TextView;

public class ColorProperties {
    public static final Property<View, Integer> backgroundColor = PropertyHelper.create(new PropertyHelper.IntProperty<View>("backgroundColor") {

        @Override
        public void setValue(View object, int value) {
            // Only a ColorDrawable background is changed; any other background is left as is, and
            // get returns 0 for it.
            Drawable background = object.getBackground();
            if(background instanceof ColorDrawable) {
                object.setBackgroundColor(value);
            }

        }

        @Override
        public int get(View object) {
            Drawable background = object.getBackground();
            return background instanceof ColorDrawable?((ColorDrawable)background).getColor():0;
        }
    });
    public static final Property<TextView, Integer> textColor = PropertyHelper.create(new PropertyHelper.IntProperty<TextView>("textColor") {
        @Override
        public void setValue(TextView object, int value) {
            object.setTextColor(value);
        }

        @Override
        public int get(TextView object) {
            // Reads the color for the view's current state, not the whole color state list.
            return object.getCurrentTextColor();
        }
    });
}
