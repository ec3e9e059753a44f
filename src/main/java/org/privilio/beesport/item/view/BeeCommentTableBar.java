/*
 * A bar under a feed that shows comment and praise counts, each with its own tap area. setFeedId
 * wires the taps: the comment area opens either the comment publishing page or the feed page, and
 * the praise area sends the toggled praise through FeedApi. When the server replies, the bar flips
 * its own praise state and count and posts a BeeEventPraisedData on the default EventBus. Counts
 * are kept in fields next to their text, so updateCounts, changeCommentCount and setPraised work
 * from the last shown values.
 */
package org.privilio.beesport.item.view;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.BeeApiResponseModel;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.model.BeeApiPraiseParamModel;

import rx.Subscriber;
import rx.functions.Action1;

public class BeeCommentTableBar extends FrameLayout {


    private ImageView mPraiseImageView;
    private TextView mCommentTextView;
    private TextView mPraiseTextView;
    private View     mPraiseBaseView;
    private View     mCommentBaseView;
    private         boolean gotoSingleCommentPage;
    private         long    commentCount;
    private         long    praiseCount;
    private boolean isPraised;

    public BeeCommentTableBar(Context context) {
        this(context, null);
    }

    public BeeCommentTableBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeeCommentTableBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view, so the findViewById lookups below find its children. These must
        // succeed before any setter runs.
        LayoutInflater.from(context).inflate(R.layout.item_comment_layout, this);

        mPraiseImageView = ((ImageView) findViewById(R.id.bee_common_praise_imageview));
        mCommentTextView = ((TextView) findViewById(R.id.bee_common_comment_textview));
        mPraiseTextView = ((TextView) findViewById(R.id.bee_common_praise_textview));
        mPraiseBaseView = findViewById(R.id.bee_common_praise_icon_baseview);
        mCommentBaseView = findViewById(R.id.bee_common_comment_baseview);
    }

    public void setFeedId(final long feedId) {
        // throttleFirst passes the first tap and drops any others within 500 ms, so a double tap
        // opens one page. feedId is captured here, while gotoSingleCommentPage is read at tap
        // time.
        com.jakewharton.rxbinding.view.RxView.clicks(mCommentBaseView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            static {
                fixHelper.fixfunc(new int[]{2726, 2727});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void accept(Void aVoid) {
                // On the feed's own page the bar writes a comment; elsewhere it opens the feed
                // with its comments.
                Bundle data = new Bundle();
                data.putString("feedId", String.valueOf(feedId));
                UrlDispatcher.open(gotoSingleCommentPage ? PageRouter.Page.PUBLISHCOMMENT.getPath() : PageRouter.Page.USERFEED.getPath(), data);
            }

            @Override
            public void call(Object event) {
                accept((Void) event);
            }
        });

        // There is no throttle here. Instead, sendPraise makes the area unclickable until the
        // request ends.
        com.jakewharton.rxbinding.view.RxView.clicks(mPraiseBaseView).subscribe(new Action1() {
            static {
                fixHelper.fixfunc(new int[]{2696, 2697});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void accept(Void aVoid) {
                // Sends the opposite of the current state, so each tap toggles the praise.
                sendPraise(!isPraised, feedId);
            }

            @Override
            public void call(Object event) {
                accept((Void) event);
            }
        });
    }

    /**
     * When no FeedApi is registered, no request is sent.
     */
    private void sendPraise(boolean isPraised, long feedId) {
        // Blocks repeat taps. Completion, error and a missing FeedApi each make the area clickable
        // again.
        mPraiseBaseView.setClickable(false);
        BeeApiPraiseParamModel model = new BeeApiPraiseParamModel();
        model.setFeedId(feedId);
        // isPraised here is the parameter, the requested new state, not the field.
        model.setPraise(isPraised);
        FeedApi feedsManager = ManagerBus.getManager(FeedApi.class);
        if (feedsManager != null) {
            feedsManager.praise(new Subscriber() {
                static {
                    fixHelper.fixfunc(new int[]{2657, 2658, 2659, 2660});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiResponseModel response) {
                    // The server took it: the bar and the pages showing this feed follow.
                    setPraised(isPraised);
                    EventBus.getDefault().post(new BeeEventPraisedData(feedId, BeeEventPraisedData.BEE_PRAISE_FEED, isPraised, null));
                }

                @Override
                public void onCompleted() {
                    mPraiseBaseView.setClickable(true);
                }

                @Override
                public void onError(Throwable throwable) {
                    mPraiseBaseView.setClickable(true);
                }

                @Override
                public void onNext(Object value) {
                    // the praise call answers an empty result, which carries nothing to read
                    onResult(null);
                }
            }, model);
        } else {
            mPraiseBaseView.setClickable(true);
        }
    }

    private void updatePraiseState(boolean praised, long count) {
        // Writes the fields and the display together, so the stored count always matches the text
        // shown.
        this.isPraised = praised;
        this.praiseCount = count;
        mPraiseTextView.setText(String.format(Locale.CHINA, "%d", Long.valueOf(count)));
        if (praised) {
            mPraiseImageView.setImageResource(R.mipmap.bee_icon_detail_praised);
            mPraiseTextView.setTextColor(ColorUtil.getColor(R.color.colorBoldText));
        } else {
            mPraiseImageView.setImageResource(R.mipmap.bee_icon_detail_unpraise);
            mPraiseTextView.setTextColor(ColorUtil.getColor(R.color.colorCommonText));
        }
    }

    /**
     * Sets both counts directly, unlike setPraised, which only moves the count by one.
     */
    public void updateCounts(long count, long praiseCount, boolean isPraised) {
        setCommentCount(count);
        updatePraiseState(isPraised, praiseCount);
    }

    public void setCommentCount(long count) {
        this.commentCount = count;
        mCommentTextView.setText(String.format(Locale.CHINA, "%d", Long.valueOf(count)));
    }

    public void changeCommentCount(boolean isNeedAdd) {
        if (isNeedAdd) {
            // Works from the stored count, so 7 becomes 8 here and 6 in the other branch.
            setCommentCount(commentCount + 1L);
        } else {
            setCommentCount(commentCount - 1L);
        }
    }

    public void setGotoSingleCommentPage(boolean gotoSingleCommentPage) {
        // Read at every comment tap, so it can be set before or after setFeedId.
        this.gotoSingleCommentPage = gotoSingleCommentPage;
    }

    public void setPraised(boolean isPraised) {
        // Only a change of state moves the count. With 10 praises and not praised,
        // setPraised(true) shows 11, and a second setPraised(true) leaves it at 11.
        if (isPraised != this.isPraised) {
            long praiseCount = this.praiseCount;
            updatePraiseState(isPraised, isPraised ? praiseCount + 1L : praiseCount - 1L);
        }
    }
}
