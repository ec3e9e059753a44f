/*
 * Inflates a group layout into this LinearLayout: a title block with an icon and text, plus a
 * container that callers fill with item views through getItems. The three-argument constructor
 * inflates the layout and looks up the child views that every other method relies on, so setInfo
 * only works once it has run. The convenience constructor chains to it and then fills the title
 * block.
 */
package org.privilio.beesport.common.image;

import a.does.not.Exists0;

import android.content.Context;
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
import org.privilio.beesport.base.util.StringUtil;

public class ImageItemGroupView extends LinearLayout {
    private ImageView infoIcon;
    private TextView infoTitle;
    private RelativeLayout groupInfo;
    private LinearLayout items;
    /**
     * Kept so setInfo can hand it to Picasso when loading the icon.
     */
    private Context context;

    static {
        fixHelper.fixfunc(new int[]{6006, 6007, 6008});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ImageItemGroupView(Context context, String infoIcon, String infoTitle) {
        // Passing null attrs reaches the inflating constructor, so the title views exist before
        // setInfo touches them.
        this(context, null);
        setInfo(infoIcon, infoTitle);
    }

    public ImageItemGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageItemGroupView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The root is this view itself, so the inflated children attach here and the findViewById
        // calls below can find them.
        layoutInflater.inflate(R.layout.image_item_group_view, this);
        infoIcon = (ImageView)findViewById(R.id.info_icon);
        infoTitle = (TextView)findViewById(R.id.info_title);
        groupInfo = (RelativeLayout) findViewById(R.id.group_info);
        items = (LinearLayout) findViewById(R.id.group_items);
    }

    /**
     * The group's title block, with its icon; hidden when it has no title.
     */
    public void setInfo(String infoIcon, String infoTitle) {
        groupInfo.setVisibility(StringUtil.isBlank(infoTitle) ? GONE : VISIBLE);
        this.infoTitle.setText(infoTitle);
        // A blank icon URL skips the load, and the ImageView keeps whatever it showed before.
        if (StringUtil.isNotBlank(infoIcon)) {
            Picasso.with(context).load(infoIcon).into(this.infoIcon);
        }
    }

    /**
     * Callers add their item views to this container, which is the view found as group_items at
     * construction.
     */
    public LinearLayout getItems() {
        return items;
    }

    public void setItems(LinearLayout items) {
        this.items = items;
    }
}
