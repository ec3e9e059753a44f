/*
 * A centred dialog with no title bar, holding an icon, a left button that dismisses it and a right
 * button whose action the caller supplies through setConfirmListener. Its body shows either a
 * single tip text (setTip) or a title with content (setContent), whichever was called last. Three
 * factories build preset dialogs: an update prompt whose confirm starts BeeUpdateService with the
 * download link, an install prompt whose confirm starts the given intent, and a location prompt.
 * init runs from the constructor, so the setters work on any constructed instance.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.service.BeeUpdateService;

public class RichTipDialog extends Dialog {
    private TextView tipView;
    private TextView titleView;
    private TextView contentView;
    private Button rightButton;
    private CommonDialog.BackListener backListener;

    public static RichTipDialog createUpdateDialog(Context context, String info, String latestInfo, String latestVersion, boolean rightAwayUpdate) {
        RichTipDialog dialog = new RichTipDialog(context, R.mipmap.bee_icon_update, "忽略此版本", "立即升级");
        dialog.setTip(info);
        dialog.setConfirmListener(new DismissClickListener(dialog) {
            static {
                fixHelper.fixfunc(new int[]{2820, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onConfirm() {
                // latestInfo carries the package's download link (see the callers).
                Intent intent = new Intent(context.getApplicationContext(), BeeUpdateService.class);
                intent.putExtra("apkUrl", latestInfo);
                // The service is started before super.onConfirm dismisses the dialog, so the
                // download request goes out even though the dialog closes on the same tap.
                context.startService(intent);
                super.onConfirm();
            }
        });

        dialog.setBackListener(new CommonDialog.BackListener() {
            static {
                fixHelper.fixfunc(new int[]{2860, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onBack() {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Factory for the install prompt; the intent is launched exactly as given, so the caller has
     * to build it completely.
     */
    public static RichTipDialog createInstallDialog(Context context, String info, Intent intent, String latestVersion, boolean rightAwayInstall) {
        RichTipDialog dialog = new RichTipDialog(context, R.mipmap.bee_icon_update, "忽略此版本", "点击安装");
        dialog.setTip(info);
        dialog.setConfirmListener(new DismissClickListener(dialog) {
            static {
                fixHelper.fixfunc(new int[]{6355, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onConfirm() {
                // Launches the caller's intent first, then super.onConfirm closes the dialog.
                context.startActivity(intent);
                super.onConfirm();
            }
        });
        dialog.setBackListener(new CommonDialog.BackListener() {
            static {
                fixHelper.fixfunc(new int[]{6414, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onBack() {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * No confirm listener is set here, so the right button does nothing until the caller calls
     * setConfirmListener.
     */
    public static RichTipDialog createGpsDialog(Context context) {
        RichTipDialog dialog = new RichTipDialog(context, R.mipmap.bee_icon_gps_permission, "暂不", "去开启");
        // Uses the title and content layout, not the tip layout used by the update and install
        // dialogs.
        dialog.setContent("请打开手机定位服务!", "云帆需要定位数据才能工作");
        return dialog;
    }

    public RichTipDialog(Context context, @android.support.annotation.DrawableRes int iconRes, String leftText, String rightText) {
        super(context);
        init(context, iconRes, leftText, rightText);
    }

    public void init(Context context, @android.support.annotation.DrawableRes int iconRes, String leftText, String rightText) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the buttons or a key close it; touches outside the dialog are ignored.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_rich, null);
        setContentView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.bee_rich_dialog_icon_imageview);
        imageView.setImageResource(iconRes);

        tipView = (TextView) view.findViewById(R.id.bee_rich_dialog_tip_list_textview);
        titleView = (TextView) view.findViewById(R.id.bee_rich_dialog_title_textview);
        contentView = (TextView) view.findViewById(R.id.bee_rich_dialog_content_textview);

        rightButton = (Button) view.findViewById(R.id.bee_rich_dialog_right_button);
        // The right button gets its text now but no click listener; setConfirmListener supplies
        // that.
        rightButton.setText(rightText);

        Button leftButton1 = (Button) view.findViewById(R.id.bee_rich_dialog_left_button);
        leftButton1.setText(leftText);
        leftButton1.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{6201, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        getWindow().setBackgroundDrawableResource(R.drawable.bee_dialog_background);
    }

    public void setConfirmListener(DismissClickListener listener) {
        // Replaces any earlier listener; the DismissClickListener closes the dialog it was built
        // with after its onConfirm work.
        rightButton.setOnClickListener(listener);
    }

    public void setBackListener(CommonDialog.BackListener listener) {
        backListener = listener;
    }

    /**
     * Shows the single tip text and hides the title and content views; a later call to setContent
     * reverses this.
     */
    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Mirror of setTip: title and content become visible and the tip is hidden.
     */
    public void setContent(String title, String content) {
        tipView.setVisibility(View.GONE);
        titleView.setText(title);
        contentView.setText(content);
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }
}
