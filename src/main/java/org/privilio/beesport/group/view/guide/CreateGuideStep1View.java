/*
 * Inflates the step-one create guide layout into this RelativeLayout and keeps its next button,
 * which the getter hands out so the caller can attach click handling.
 */
package org.privilio.beesport.group.view.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.privilio.beesport.R;

public class CreateGuideStep1View extends RelativeLayout {
    private ImageView nextImageView;
    public CreateGuideStep1View(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // below can reach the button.
        inflater.inflate(R.layout.group_create_guide_step_1, this);
        nextImageView = (ImageView)findViewById(R.id.bee_next);
    }

    public ImageView getNextImageView() {
        return nextImageView;
    }
}
