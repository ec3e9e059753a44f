/*
 * Shows one best-record entry of the "my" page, built from a model passed to the constructor. The
 * constructor inflates the layout and at once binds the title, content and subtitle, then sends
 * taps to the model's target URL. A null model leaves the layout unfilled and without a tap
 * handler.
 */
package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;

import rx.functions.Action1;

/**
 * Bee 我的 页面， 最佳纪录展示 组件
 *
 */
public class BestRecordView extends LinearLayout {

    public BestRecordView(Context context, BeeMyExtraInfoItemModel itemModel) {
        super(context);
        bindModel(context, itemModel);
    }

    private void bindModel(Context context, BeeMyExtraInfoItemModel itemModel) {
        // With attachToRoot set to true, the layout's children are added to this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_sportinfo_best_record, this, true);

        if (itemModel != null) {
            TextView title = (TextView) findViewById(R.id.bee_best_record_title);
            title.setText(itemModel.getTitle());

            TextView content = (TextView) findViewById(R.id.bee_best_record_content);
            // Null, empty or "0" content shows "--", while a value such as "5" is shown as it is.
            if("0".equals(itemModel.getContent())||StringUtil.isNullOrEmpty(itemModel.getContent())){
                content.setText("--");
            }else {
                content.setText(itemModel.getContent());
            }

            TextView subTitle = (TextView) findViewById(R.id.bee_best_record_sub_title);
            subTitle.setText(itemModel.getSubTitle());

            // The click subscription exists only when a model was given.
            com.jakewharton.rxbinding.view.RxView.clicks(this).subscribe(new Action1() {
                static {
                        fixHelper.fixfunc(new int[]{3962, 3963});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                /** A tap opens the item's page, when it has one. */
                public void accept(Void event) {
                    // A blank target URL makes the tap do nothing.
                    if (StringUtil.isNotBlank(itemModel.getTargetUrl())) {
                        UrlDispatcher.open(itemModel.getTargetUrl());
                    }
                }

                @Override
                public void call(Object event) {
                    // Passes each click event on to accept.
                    accept((Void) event);
                }
            });
        }
    }

}
