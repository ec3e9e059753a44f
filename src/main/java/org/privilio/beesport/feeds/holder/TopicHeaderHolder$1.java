package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;

class TopicHeaderHolder$1 implements View.OnClickListener {
    final TopicHeaderHolder holder;
    final String url;

    static {
        fixHelper.fixfunc(new int[]{3740, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    TopicHeaderHolder$1(TopicHeaderHolder topicHeaderHolder, String str) {
        holder = topicHeaderHolder;
        // The url is fixed when the listener is built. Each listener carries its own url rather
        // than reading one from the holder.
        url = str;
    }

    @Override
    public void onClick(View view) {
        UrlDispatcher.open(url);
    }
}
