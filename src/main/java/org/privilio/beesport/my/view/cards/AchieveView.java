/*
 * Shows one achievement entry of the personal-center page. The constructor inflates the layout
 * into the view itself. bindModel then finds the child views by id, fills the icon, title and
 * value from a BeeMyExtraInfoItemModel, and subscribes to taps that open the model's target URL.
 * bindModel therefore depends on the constructor having run the inflation first.
 */
package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;

import rx.functions.Action1;

/**
 * 显示个人中心 页面成就展示模块
 *
 */
public class AchieveView extends RelativeLayout {

    /**
     * Kept from the constructor so that bindModel can hand it to the avatar loader.
     */
    private Context context;

    public AchieveView(Context context) {
        this(context, null);
    }

    public AchieveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AchieveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the layout's children directly to this view, which is
        // why the findViewById calls in bindModel find them.
        LayoutInflater.from(this.context).inflate(R.layout.view_my_achieve, this);
    }

    /**
     * 将model数据显示在View 上
     *
     * @param model
     */
    public void bindModel(BeeMyExtraInfoItemModel model) {
        ImageView icon = (ImageView) findViewById(R.id.bee_my_achieve_icon);
        AvatarImageLoader.loadAvatar(icon, context, model.getIconUrl(), 50);

        TextView achieveName = (TextView) findViewById(R.id.bee_my_achieve_title);
        achieveName.setText(model.getTitle());

        TextView achieveValue = (TextView) findViewById(R.id.bee_my_achieve_content);
        // Null, empty and "0" all show "--": content "0" gives "--", while "12" is shown as "12".
        // Putting "0" first in the equals check keeps a null content from throwing.
        if("0".equals(model.getContent())||StringUtil.isNullOrEmpty(model.getContent())){
            achieveValue.setText("--");
        }else {
            achieveValue.setText(model.getContent());
        }

        // The anonymous subscriber captures model, so a tap reads the target URL of the model
        // bound by this call.
        com.jakewharton.rxbinding.view.RxView.clicks(this).subscribe(new Action1() {
            static {
                fixHelper.fixfunc(new int[]{6057, 6058});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            /** A tap opens the item's page, when it has one. */
            public void accept(Void event) {
                if (StringUtil.isNotBlank(model.getTargetUrl())) {
                    UrlDispatcher.open(model.getTargetUrl());
                }
            }

            @Override
            public void call(Object event) {
                // Each click event arrives here and is passed on to accept; the event itself
                // carries no data that is used.
                accept((Void) event);
            }
        });

    }

}
