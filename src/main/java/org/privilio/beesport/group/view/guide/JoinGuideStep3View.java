/*
 * Inflates the step-three join guide layout into this RelativeLayout and keeps its finish button,
 * which the getter hands out so the caller can attach click handling.
 */
package org.privilio.beesport.group.view.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.privilio.beesport.R;

public class JoinGuideStep3View extends RelativeLayout {
    private ImageView finishImageView;
    public JoinGuideStep3View(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // below can reach the finish button.
        inflater.inflate(R.layout.group_join_guide_step_3, this);
        finishImageView = (ImageView)findViewById(R.id.bee_finish);
    }

    public ImageView getFinishImageView() {
        return finishImageView;
    }
}
