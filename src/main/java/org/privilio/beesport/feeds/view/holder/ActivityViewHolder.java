/*
 * Base for list item holders that work on an activity. A subclass supplies its item through
 * getData, and clicks() passes a tap on only while that returns non-null, through a HasDataFilter
 * built around the holder. share() checks login first. For a guest it only posts
 * BeeAppEventUserAuthInvalid on the default EventBus. For a logged-in user it starts
 * BeeShareActivity with a BeeShareMessageModel filled from the four text arguments.
 */
package org.privilio.beesport.feeds.view.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ali.fixHelper;

import android.content.Intent;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;

import rx.Observable;
import rx.functions.Func1;
import com.jakewharton.rxbinding.view.RxView;

public abstract class ActivityViewHolder extends RecyclerView.ViewHolder {

    /**
     * The activity given at construction; share() starts the share screen from it.
     */
    protected Activity activity;

    static {
        fixHelper.fixfunc(new int[]{2446, 2447});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ActivityViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    /**
     * The item now shown, or null while none is bound; the click filter reads it on every tap.
     */
    protected abstract Object getData();

    /**
     * The taps on a view of the item, once it shows its data.
     */
    protected Observable<Void> clicks(View v) {
        // The filter runs on each tap, so a tap made before the holder is bound is dropped, not
        // queued.
        return RxView.clicks(v).filter(new HasDataFilter(this));
    }

    /**
     * The share screen for the item; a guest is asked to log in.
     */
    protected void share(String title, String content, String imageUrl, String url,
            View v) {
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
            return;
        }
        BeeShareMessageModel message = new BeeShareMessageModel();
        message.setTitle(title);
        message.setText(content);
        message.setImageUrl(imageUrl);
        message.setUrl(url);
        // The model travels as an extra keyed by its class's full name, so the share screen must
        // read it back under that same key.
        activity.startActivity(new Intent(activity, BeeShareActivity.class).putExtra(BeeShareMessageModel.class.getName(), message));
    }

    /**
     * Predicate for clicks(): it keeps a tap only when the holder's getData returns non-null at
     * that moment.
     */
    static class HasDataFilter implements Func1 {
        final ActivityViewHolder holder;

        static {
            fixHelper.fixfunc(new int[]{2054, 2055});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    
        HasDataFilter(ActivityViewHolder holder) {
            super();
            this.holder = holder;
        }

        public Boolean apply(Void input) {
            return holder.getData() != null;
        }

        @Override
        public Object call(Object o) {
            // The raw Func1 receives an Object, and the cast hands it to the typed apply; the
            // tap's value itself is never read.
            return apply((Void) o);
        }
    }
}
