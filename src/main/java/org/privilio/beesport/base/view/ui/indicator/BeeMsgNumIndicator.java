package org.privilio.beesport.base.view.ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.ScreenUtil;

public class BeeMsgNumIndicator extends RelativeLayout {

    public BeeMsgNumIndicator(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BeeMsgNumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_msg_number, this, true);
    }

    public void setNumber(int number) {
        View backgroundView = findViewById(R.id.bee_msg_number_baseview);

        TextView numberView = (TextView) findViewById(R.id.bee_msg_number_textview);
        if(number > 99){
            numberView.setText("99+");
            backgroundView.setPadding(ScreenUtil.dpToPx(2.0f), ScreenUtil.dpToPx(1.0f), ScreenUtil.dpToPx(2.0f), ScreenUtil.dpToPx(1.0f));
        }else {
            numberView.setText(String.format(Locale.CHINA, "%d", number));
            backgroundView.setPadding(0, 0, 0, 0);
        }
    }

}
