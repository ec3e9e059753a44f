/*
 * Renders one goods special: a title block with an optional icon, then one
 * BeeGoodsRecommendAreaGroupView per part result. The constructor inflates
 * goods_recommend_area_view into this view and looks up the four children that bind fills.
 * BeeItemHeaderViewHolder creates one of these for each special and binds it right away.
 */
package org.privilio.beesport.item.view;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.common.model.BeeAreaInfoModel;
import org.privilio.beesport.item.model.BeeApiItemPartResultModel;
import org.privilio.beesport.item.model.BeeGoodsRecommendModel;

public class BeeGoodsRecommendAreaView extends LinearLayout {

    static {
        fixHelper.fixfunc(new int[]{7082, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeGoodsRecommendAreaView(Activity context) {
        this(context, null);
    }

    public BeeGoodsRecommendAreaView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Takes an Activity because the group views built in bind are created with it.
     */
    public BeeGoodsRecommendAreaView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.goods_recommend_area_view, this);
        infoIcon = (ImageView) findViewById(R.id.recommend_info_icon);
        infoTitle = (TextView) findViewById(R.id.recommend_info_title);
        recommendInfo = (RelativeLayout) findViewById(R.id.recommend_info);
        itemsView = (LinearLayout) findViewById(R.id.recommend_items);
    }

    private ImageView infoIcon;
    private TextView infoTitle;
    private RelativeLayout recommendInfo;
    private LinearLayout itemsView;

    private Activity context;

    public void bind(BeeGoodsRecommendModel model) {
        // the area's title block (none without infos), then a group for each part
        BeeAreaInfoModel infos = model.getInfos();
        // A null infos hides only the title block, and the groups below are still built.
        recommendInfo.setVisibility(infos == null ? GONE : VISIBLE);
        if (infos != null) {
            infoTitle.setText(infos.getTitle());
            // A blank icon URL skips loading and leaves infoIcon untouched.
            if (StringUtil.isNotBlank(infos.getIcon())) {
                Picasso.with(context).load(infos.getIcon()).into(infoIcon);
            }
        }
        // Cleared so that a second bind replaces the groups.
        itemsView.removeAllViews();
        if (CollectionUtil.isNotEmpty(model.getItems())) {
            for (BeeApiItemPartResultModel part : model.getItems()) {
                BeeGoodsRecommendAreaGroupView group = new BeeGoodsRecommendAreaGroupView(context);
                group.bind(part);
                // Width 0 and weight 1 split itemsView equally among the parts, so two parts take
                // half each.
                itemsView.addView(group, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

}
