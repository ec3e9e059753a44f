package org.privilio.beesport.sport.view.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.privilio.beesport.base.R;

/**
 * Inflates video_compress_view into itself and keeps its progress bar and container in fields with
 * getters and setters. The setters only replace the field and leave the inflated hierarchy as it
 * is, so a bar set from outside is not shown by this view. It has only a Context constructor.
 */
public class VideoCompressView extends RelativeLayout {



    private ProgressBar bar;

    private RelativeLayout view;

    public RelativeLayout getView() {
        return view;
    }

    public void setView(RelativeLayout view) {
        this.view = view;
    }

    public ProgressBar getBar() {
        return bar;
    }

    public void setBar(ProgressBar bar) {
        this.bar = bar;
    }

    public VideoCompressView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_compress_view, this);
        bar = (ProgressBar) findViewById(R.id.progressBar);
        view = (RelativeLayout)findViewById(R.id.compress_view);

    }
}
