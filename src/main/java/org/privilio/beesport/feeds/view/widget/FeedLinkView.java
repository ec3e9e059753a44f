/*
 * Card for a link in a feed: picture, title and text inflated from bee_feeds_link_layout. The
 * constructor sets up two tap streams, each throttled to the first tap in 500 ms. A tap on the
 * card opens the bound model's URL when that is not blank. A tap on the see-all area opens
 * feedDetailUrl when the card is merged and that URL is not blank. bind() sets the fields both
 * filters read, so taps before the first bind are filtered out, and it fills in the views.
 */
package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.R;
import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.functions.Action1;
import rx.functions.Func1;

public class FeedLinkView extends FrameLayout {

    private ImageView mImageView;

    private TextView mTitle;

    private TextView mContent;

    private View mSeeAllBaseView;

    /**
     * Model of the last bind; it is null until then, which the card's tap filter checks.
     */
    private BeeApiFeedImageResultModel mModel;

    /**
     * Target of the see-all tap; it is only used while isMerged is set.
     */
    private String feedDetailUrl;

    /**
     * Whether the card stands for several links; it controls both the see-all area's visibility
     * and its tap.
     */
    private boolean isMerged;

    static {
        fixHelper.fixfunc(new int[]{6382, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    public FeedLinkView(Context context) {
        this(context, null);
    }

    public FeedLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached to this view, so feedLinkView is this card itself and the card tap covers its
        // whole area.
        View feedLinkView = LayoutInflater.from(context)
                .inflate(R.layout.bee_feeds_link_layout, this, true);

        mImageView =
                (ImageView) feedLinkView.findViewById(R.id.bee_feeds_link_image_view);
        mTitle = (TextView) feedLinkView.findViewById(R.id.bee_feeds_link_title);
        mContent = (TextView) feedLinkView.findViewById(R.id.bee_feeds_link_conetnt);
        mSeeAllBaseView = feedLinkView.findViewById(R.id.bee_feeds_link_see_all_baseview);

        // throttleFirst passes the first tap and drops any others in the next 500 ms, so a double
        // tap opens the link once.
        RxView.clicks(feedLinkView).throttleFirst(500, TimeUnit.MILLISECONDS)
            .filter(new Func1() {
                static {
                    fixHelper.fixfunc(new int[]{3907, 3908});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                /** Only a card with a link opens it. */
                public Boolean apply(Void aVoid) {
                    return mModel != null && StringUtil.isNotBlank(mModel.getUrl());
                }

                @Override
                public Object call(Object o) {
                    return apply((Void) o);
                }
            }).subscribe(new Action1() {
                static {
                    fixHelper.fixfunc(new int[]{3806, 3807});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void accept(Void aVoid) {
                    // The filter has just checked mModel and its URL on the same tap, so both see
                    // the same bind.
                    UrlDispatcher.open(mModel.getUrl());
                }

                @Override
                public void call(Object o) {
                    accept((Void) o);
                }
            });
        // The see-all area gets the same 500 ms throttle.
        RxView.clicks(mSeeAllBaseView).throttleFirst(500,TimeUnit.MILLISECONDS)
            .filter(new Func1() {
                static {
                    fixHelper.fixfunc(new int[]{4107, 4108});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public Boolean apply(Void aVoid) {
                    // The flag is checked as well as the visibility, so a tap opens nothing unless
                    // the card is merged and has a detail URL.
                    return isMerged && StringUtil.isNotBlank(feedDetailUrl);
                }

                @Override
                public Object call(Object o) {
                    return apply((Void) o);
                }
            })
            .subscribe(new Action1() {
                static {
                    fixHelper.fixfunc(new int[]{4073, 4074});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                /** The feed's detail, which shows all its links. */
                public void accept(Void aVoid) {
                    UrlDispatcher.open(feedDetailUrl);
                }

                @Override
                public void call(Object o) {
                    accept((Void) o);
                }
            });
    }

    /**
     * Shows the link's picture, title and text; a card merged from several offers to see them all.
     */
    public void bind(BeeApiFeedImageResultModel model,boolean isMerged,String feedDetailUrl) {
        this.mModel = model;
        this.isMerged = isMerged;
        this.feedDetailUrl = feedDetailUrl;
        // model must not be null here, although the tap filter allows for null before the first
        // bind.
        mTitle.setText(model.getTitle());
        mContent.setText(model.getContent());
        // GONE takes the area out of the layout, so a single-link card is shorter.
        mSeeAllBaseView.setVisibility(isMerged ? View.VISIBLE : View.GONE);
        // A blank path clears the picture; cancelling first stops a load started by an earlier
        // bind from filling the view after it is cleared.
        if (StringUtil.isNotBlank(model.getPath())) {
            Picasso.with(getContext()).load(model.getPath()).into(mImageView);
        } else {
            Picasso.with(getContext()).cancelRequest(mImageView);
            mImageView.setImageDrawable(null);
        }
    }
}
