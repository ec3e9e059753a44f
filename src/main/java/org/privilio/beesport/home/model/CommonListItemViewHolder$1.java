package org.privilio.beesport.home.model;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;

/**
 * Click listener bound to one holder and one model. Both fields are final, so another model needs
 * a new listener.
 */
class CommonListItemViewHolder$1 implements View.OnClickListener {
        final CommonListItemViewHolder holder;
        final BeeApiCommonListItemResultModel model;

        // 注册本地方法实现
        static {
                fixHelper.fixfunc(new int[]{6084, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                }
        }

        CommonListItemViewHolder$1(CommonListItemViewHolder holder, BeeApiCommonListItemResultModel model) {
                this.holder=holder;
                this.model=model;
        }


        @Override
        public void onClick(View v) {
                UrlDispatcher.open(model.getCellLink());
        }
}
