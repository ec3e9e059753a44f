package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;

/**
 * info view that holds two infos,
 * the content info can be made clickable
 */
public class ClickableInfoView extends LinearLayout {

    /**
     * The listener is a separate class and this field is private, so it reads the flag through
     * access$2000.
     */
    private boolean isEnableClick;

    static {
        fixHelper.fixfunc(new int[]{7242, 7243, 7244});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // accessor used by the click listener
    static boolean access$2000(ClickableInfoView clickableInfoView) {
        return clickableInfoView.isEnableClick;
    }

    /**
     * Both models and the click flag are passed straight to init.
     */
    public ClickableInfoView(Context context, BeeMyExtraInfoItemModel coachInfoItemModel, BeeMyExtraInfoItemModel historyInfoItemModel, boolean enableClick) {
        super(context);
        init(context, coachInfoItemModel, historyInfoItemModel, enableClick);
    }

    private View.OnClickListener createClickListener(String url) {
        return new OpenUrlListener(this, url);
    }

    /** The two infos side by side: title, content (opening its page when clicks are on) and subtitle; a missing one shows "--". */
    private void init(Context context, BeeMyExtraInfoItemModel coachInfoItemModel, BeeMyExtraInfoItemModel historyInfoItemModel, boolean enableClick) {
        isEnableClick = enableClick;
        for (BeeMyExtraInfoItemModel model : new BeeMyExtraInfoItemModel[]{coachInfoItemModel, historyInfoItemModel}) {
            LinearLayout info = new LinearLayout(context);
            info.setOrientation(VERTICAL);
            info.setGravity(Gravity.CENTER);
            TextView title = new TextView(context);
            title.setText(model != null ? model.getTitle() : null);
            TextView content = new TextView(context);
            emphasize(content);
            content.setText(model == null || StringUtil.isNullOrEmpty(model.getContent()) || "0".equals(model.getContent()) ? "--" : model.getContent());
            TextView subTitle = new TextView(context);
            subTitle.setText(model != null ? model.getSubTitle() : null);
            info.addView(title);
            info.addView(content);
            info.addView(subTitle);
            if (model != null && StringUtil.isNotBlank(model.getTargetUrl())) {
                content.setOnClickListener(createClickListener(model.getTargetUrl()));
            }
            addView(info, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** The content's look: large and bold. */
    private void emphasize(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Click listener of {@link ClickableInfoView}: opens the info's page while its view takes clicks.
     */
    static class OpenUrlListener implements View.OnClickListener {
        final ClickableInfoView view;
        final String url;

        static {
            fixHelper.fixfunc(new int[]{1741, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Each listener is bound to one view and one URL, and both are fixed at construction.
         */
        OpenUrlListener(ClickableInfoView view, String url) {
            this.view = view;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (ClickableInfoView.access$2000(view)) {
                UrlDispatcher.open(url);
            }
        }
    }
}
