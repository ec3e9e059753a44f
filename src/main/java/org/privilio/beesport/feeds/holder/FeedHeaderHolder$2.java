package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

import java.util.List;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.model.BeeApiFeedHeaderTopicResultModel;

/**
 * Click listener that keeps the topic list reference it was built with. The constructor stores
 * that reference and makes no copy.
 */
class FeedHeaderHolder$2
        implements AdapterView.OnItemClickListener {
    final FeedHeaderHolder holder;
    final /* synthetic */ List topics;

    static {
        fixHelper.fixfunc(new int[]{1534, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedHeaderHolder$2(FeedHeaderHolder feedHeaderHolder, List list) {
        this.holder = feedHeaderHolder;
        this.topics = list;
    }

    @Override
    /**
     * A topic of the header opens its feeds.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeeApiFeedHeaderTopicResultModel topic = (BeeApiFeedHeaderTopicResultModel) topics.get(position);
        FeedHeaderHolder.access$2000(holder, "feed_header_topic", 0,
                PageRouter.Page.TOPICFEEDS.getPath() + "?name=" + StringUtil.urlEncode(topic.getName()) + "&type=HOT");
    }
}
