package org.privilio.beesport.base.view.ui.qrcode.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 二维码解码结果展示界面
 */
public class BeeQrCodeResultActivity extends Activity {

    private TextView resultText;
    private ImageView resultImage;

    static {
        fixHelper.fixfunc(new int[]{3078, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
