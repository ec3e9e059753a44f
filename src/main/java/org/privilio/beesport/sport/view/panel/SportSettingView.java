/*
 * Inflates the sport_setting_view layout into itself and exposes its settings icon, home icon and
 * background container through getters, so callers can attach listeners or change them from
 * outside. The only constructor takes just a Context, so the view is built in code. Any id missing
 * from the layout makes its getter return null.
 */
package org.privilio.beesport.sport.view.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.privilio.beesport.base.R;

public class SportSettingView extends RelativeLayout {

    private ImageView settingIcon;

    private ImageView homeIcon;

    private RelativeLayout bg;

    public ImageView getSettingIcon() {
        return settingIcon;
    }

    public ImageView getHomeIcon() {
        return homeIcon;
    }

    public RelativeLayout getBg() {
        return bg;
    }

    public SportSettingView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sport_setting_view, this);
        settingIcon = (ImageView) findViewById(R.id.setting);
        homeIcon = (ImageView) findViewById(R.id.home);
        bg = (RelativeLayout) findViewById(R.id.guide_bg);
    }
}
