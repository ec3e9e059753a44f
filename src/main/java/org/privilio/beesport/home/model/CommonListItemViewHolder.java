/*
 * Holds the views of one common-list row and fills them from a BeeApiCommonListItemResultModel.
 * create inflates the row layout, and the constructor looks up each child view once. bind sets the
 * texts, loads the avatar and two optional icons, and installs a click listener that opens the
 * row's cell link. bind uses the context passed to the two-argument constructor for all image
 * loading. Since bind sets every view it holds, including hiding absent icons, no value from a
 * previously bound row is left behind.
 */
package org.privilio.beesport.home.model;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.StringUtil;

public class CommonListItemViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nickView;

        ImageView iconView;
        TextView iconDescView;

        TextView descView;
        TextView areaView;

        ImageView avatarTagView;
        ImageView markView;
        View layout;

        private Context context;

        // 注册本地方法实现
        static {
                fixHelper.fixfunc(new int[]{6837, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                }
        }

        public static CommonListItemViewHolder create(ViewGroup parent,Context context){
                // Inflated against the parent for its layout params but not attached, since
                // RecyclerView adds the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bee_group_common_list_item,parent, false);
                return new CommonListItemViewHolder(view,context);

        }

        /**
         * This is the constructor create uses; the context stored here is what bind passes to the
         * avatar and icon loaders.
         */
        public CommonListItemViewHolder(View v,Context context) {

                this(v);
                this.context=context;
        }

        /**
         * Looks up each child view once, so a recycled holder only has values set on it.
         */
        public CommonListItemViewHolder(View view) {

                super(view);

                layout = view.findViewById(R.id.bee_common_list_layout);
                avatarView = (ImageView)view.findViewById(R.id.bee_common_list_avatar_imageview);
                nickView = (TextView)view.findViewById(R.id.bee_common_list_nick_textview);
                iconView = (ImageView)view.findViewById(R.id.bee_common_list_icon_imageview);
                iconDescView = (TextView)view.findViewById(R.id.bee_common_list_icon_desc_textview);
                descView = (TextView)view.findViewById(R.id.bee_common_list_desc_textview);
                areaView = (TextView)view.findViewById(R.id.bee_common_list_area_textview);
                avatarTagView = (ImageView)view.findViewById(R.id.bee_common_list_avatar_tag_imageview);
                markView = (ImageView)view.findViewById(R.id.bee_common_list_mark_imageView);
        }

        public void bind(BeeApiCommonListItemResultModel model) {
                AvatarImageLoader.loadAvatar(avatarView, context, model.getAvatarUrl(), 60);
                nickView.setText(model.getName());
                descView.setText(model.getDescription());
                iconDescView.setText(model.getTagString());
                areaView.setText(model.getMarkString());
                // Type 0 rows count members and type 1 rows give a distance, as in the found list.
                iconView.setImageResource(model.getType() == 1 ? R.mipmap.bee_distance_icon : R.mipmap.bee_icon_group_list_member_icon);
                showIcon(avatarTagView, model.getAvatarTagUrl());
                showIcon(markView, model.getMarkIconUrl());
                // A new listener on each bind ties the tap to this model, so a reused holder opens
                // the link of the row it now shows.
                layout.setOnClickListener(new CellLinkListener(this, model));
        }

        /** Shows the icon at the url, or hides the view when there is none. */
        private void showIcon(ImageView view, String url) {
                // Visibility is set on every call because holders are reused: a holder that showed
                // an icon must hide it when the next row has none, and GONE frees its space.
                view.setVisibility(StringUtil.isNotBlank(url) ? View.VISIBLE : View.GONE);
                if (StringUtil.isNotBlank(url)) {
                        Picasso.with(context).load(url).into(view);
                }
        }

        /**
         * Keeps the model it was created with, so the link it opens stays fixed for that bind.
         */
        static class CellLinkListener implements View.OnClickListener {
                final CommonListItemViewHolder holder;
                final BeeApiCommonListItemResultModel model;

                // 注册本地方法实现
                static {
                        fixHelper.fixfunc(new int[]{6084, 1});
                        if (Build.VERSION.SDK_INT <= 0) {
                                Exists0.class.toString();
                        }
                }

                CellLinkListener(CommonListItemViewHolder holder, BeeApiCommonListItemResultModel model) {
                        this.holder=holder;
                        this.model=model;
                }


                @Override
                public void onClick(View v) {
                        UrlDispatcher.open(model.getCellLink());
                }
        }
}
