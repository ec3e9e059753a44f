package org.privilio.beesport.base.view.activity.other;

import android.os.Bundle;
import android.view.View;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.BaseActivity;

public class BeeBlankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_blank;
    }

    public void onBack(View v){
        onBack();
    }

}
