/*
 * Card view for one goods item. The constructor inflates view_item into this layout and keeps the
 * base view, picture, title and price views. bind clears the card, loads the picture with Picasso,
 * sets the title and a formatted price, and attaches a BeeItemClickListener to the base view.
 * clear also cancels a picture still loading, so a reused card does not show the previous item's
 * picture. setImage, setTitleViews and setIndicator change single parts from outside.
 */
package org.privilio.beesport.item.view.other;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.privilio.beesport.R;
import org.privilio.beesport.base.d.ActionRegistry.ActionName;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.item.model.BeeBaseItemModel;
import org.privilio.beesport.item.price.BeePriceSpanHelper;

public class BeeItemView extends LinearLayout {
    private ImageView picImageView;
    private LinearLayout picImageControl;
    private ImageView priceView;
    private View baseView;
    private TextView titleTextView;
    private TextView priceTextView;
    private Context context;

    static {
        fixHelper.fixfunc(new int[]{2467, 2468, 2469, 2470, 2471});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeItemView(Context context) {
        this(context, null);
    }

    public BeeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Kept for Picasso and for building the price span in bind.
        this.context = context;
        // Inflating with this as the root attaches the layout's children here, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_item, this);
        baseView = findViewById(R.id.bee_item_base_view);
        picImageView = (ImageView) findViewById(R.id.bee_item_pic_imageview);
        titleTextView = (TextView) findViewById(R.id.bee_item_title_textview);
        priceTextView = (TextView) findViewById(R.id.bee_item_price_textview);
    }

    // a picture of the app's own in place of the item's
    public void setImage(int drawableResource) {
        picImageView.setImageResource(drawableResource);
    }

    // the visibility of the title (top) and of the price (bottom)
    public void setTitleViews(int topView, int bottomView) {
        titleTextView.setVisibility(topView);
        priceTextView.setVisibility(bottomView);
    }

    // an indicator icon before the price, shown when indicated is VISIBLE
    public void setIndicator(int indicator, int indicated) {
        // Only VISIBLE shows the icon; any other value passes 0, which removes the left drawable.
        priceTextView.setCompoundDrawablesWithIntrinsicBounds(indicated == VISIBLE ? indicator : 0, 0, 0, 0);
    }

    public void clear() {
        // a recycled card drops the picture it was still loading
        Picasso.with(context).cancelRequest(picImageView);
        picImageView.setImageDrawable(null);
        titleTextView.setText("");
        priceTextView.setText("");
        baseView.setOnClickListener(null);
    }

    /**
     * The suffix, when given, is appended to the picture's address (a sized copy of it).
     */
    public void bind(BeeBaseItemModel baseItemModel, String simapleImageSuffix) {
        // Clearing first matters because a blank picture address or a price of 0 or less sets
        // nothing below, and the fields must not keep the previous item's values.
        clear();
        String picUrl = baseItemModel.getPicUrl();
        if (StringUtil.isNotBlank(picUrl)) {
            // With a suffix, the suffix is appended to the address as is; a blank suffix loads the
            // plain address.
            Picasso.with(context).load(StringUtil.isNotBlank(simapleImageSuffix) ? picUrl + simapleImageSuffix : picUrl).into(picImageView);
        }
        titleTextView.setText(StringUtil.defaultIfBlank(baseItemModel.getTitle(), ""));
        // An item without a price shows none.
        if (baseItemModel.getPrice() > 0) {
            // A price of 12.5 becomes "¥12.50"; Locale.CHINA fixes the decimal separator as a dot.
            priceTextView.setText(BeePriceSpanHelper.buildPriceSpan(context, String.format(Locale.CHINA, "¥%.2f", baseItemModel.getPrice())));
        }
        // Taps are reported under the action_goods_recommend statistics key.
        baseView.setOnClickListener(new BeeItemClickListener(this, baseItemModel, ActionName.action_goods_recommend.getName()));
    }
}
