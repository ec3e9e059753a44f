/*
 * Shows decoded QR text that is not a link. onCreate builds a vertical layout in code, with the
 * app logo above a TextView filled from the "result" intent extra. The 16dp padding is converted
 * to pixels first.
 */
package org.privilio.beesport.base.view.ui.qrcode.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.ScreenUtil;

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

    // The text the code holds ("result"), selectable to copy.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code rather than inflated, so there is no layout resource for
        // this screen.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dpToPx(16);
        layout.setPadding(padding, padding, padding, padding);
        resultImage = new ImageView(this);
        resultImage.setImageResource(R.mipmap.bee_img_start_app_logo);
        layout.addView(resultImage);
        resultText = new TextView(this);
        resultText.setTextIsSelectable(true);
        // A missing extra gives null, which TextView shows as empty text.
        resultText.setText(getIntent().getStringExtra("result"));
        layout.addView(resultText);
        setContentView(layout);
    }
}
