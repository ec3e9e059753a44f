/*
 * Sets up the shared running screen for indoor runs. It supplies the indoor layout and reports
 * itself as indoor. When the page starts it asks for the indoor permission set, and it closes the
 * page if any of those permissions is refused. The title is set only when the tracker reports no
 * kept-alive session.
 */
package org.privilio.beesport.sport.view.activity;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

public class BeeIndoorRunningActivity extends BaseRunningActivity {

    public static final String TAG5 = BeeIndoorRunningActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!BeeSportTracker.keepAlive) toolbarHelper.setTitle("室内跑步");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_running_indoor;
    }

    @Override
    protected boolean isIndoor() {
        return true;
    }

    @Override
    protected void onPageStart() {
        requirePermissions(Permissions.INDOOR_PERMISSIONS);
    }

    @Override
    public void onCountdownTick(int visibility) {
        View topText = findViewById(R.id.sporting_top_text_view);
        topText.setVisibility(visibility);
    }

    @Override
    protected void onPermissionRefused(List<String> deniedPermissions) {
        if (!CollectionUtil.isEmpty(deniedPermissions)) {
            finish();
        }
    }
}
