/*
 * A login chooser with no title bar, holding up to three third-party login buttons and a cancel
 * button. A button is made visible and given its listener only when its show flag is true; with a
 * false flag the view keeps whatever visibility the layout gives it. Tapping cancel or touching
 * outside closes the dialog.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;

public class LoginDialog extends Dialog {
    private View.OnClickListener weiboListener;
    private View.OnClickListener qqListener;
    private View.OnClickListener wechatListener;
    private boolean showWechat;
    private boolean showQq;
    private boolean showWeibo;

    /**
     * The listeners come in weibo, qq, wechat order but the flags in wechat, qq, weibo order, so
     * callers must match them by position with care.
     */
    public LoginDialog(Context context, int theme, View.OnClickListener weiboListener, View.OnClickListener qqListener, View.OnClickListener wechatListener, boolean showWechat, boolean showQq, boolean showWeibo) {
        super(context, theme);
        this.weiboListener = weiboListener;
        this.qqListener = qqListener;
        this.wechatListener = wechatListener;
        this.showWechat = showWechat;
        this.showQq = showQq;
        this.showWeibo = showWeibo;
        // Must stay after the field assignments, because setupViews reads the flags and the
        // listeners.
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Comes before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_login, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.BeeLoginDialogStyle);

        if (showWeibo) {
            View weibo = view.findViewById(R.id.bee_guide_login_weibo);
            weibo.setVisibility(View.VISIBLE);
            weibo.setOnClickListener(weiboListener);
        }

        if (showQq) {
            View qq = view.findViewById(R.id.bee_guide_login_qq);
            qq.setVisibility(View.VISIBLE);
            qq.setOnClickListener(qqListener);
        }

        if (showWechat) {
            View weixin = view.findViewById(R.id.bee_guide_login_wechat);
            weixin.setVisibility(View.VISIBLE);
            weixin.setOnClickListener(wechatListener);
        }
        view.findViewById(R.id.bee_guide_login_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{1714, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
