/*
 * List row for one follower. create inflates the row with data binding, stores the binding and the
 * activity, and makes the row's root the click target. bind stores the model, loads the avatar at
 * size 40 and shows the nickname. A tap opens that user's home page. bind reads both binding and
 * activity, so a holder made with the plain constructor needs setBinding and setActivity first.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.databinding.MyFansListRecyclerItemBinding;
import org.privilio.beesport.my.model.BeeApiFansListItemResultModel;

public class FansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private Activity activity;
    private MyFansListRecyclerItemBinding binding;
    private BeeApiFansListItemResultModel fan;

    static {
        fixHelper.fixfunc(new int[]{5607, 5608, 5609, 5610});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FansViewHolder(View itemView) {
        super(itemView);
    }

    public static FansViewHolder create(Activity activity, ViewGroup parent){
        MyFansListRecyclerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                        R.layout.bee_my_fans_list_recycler_item,
                        parent,
                        false);
        FansViewHolder holder = new FansViewHolder(binding.getRoot());
        holder.setBinding(binding);
        holder.setActivity(activity);
        return holder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBinding(MyFansListRecyclerItemBinding binding) {
        this.binding = binding;
        // The listener is attached once here; onClick reads fan at tap time, so rebinding to
        // another model changes the target without attaching it again.
        binding.rootLayout.setOnClickListener(this);
    }

    public void bind(BeeApiFansListItemResultModel model) {
        this.fan = model;
        AvatarImageLoader.loadAvatar(binding.avatarImageView, activity, model.getAvatarUrl(), 40);
        binding.nickTextView.setText(model.getNickName());
    }

    @Override
    public void onClick(View v) {
        // a tap opens that user's home page
        if (fan != null) {
            // For user id 42 the address is the USERINFO path followed by "?uid=42".
            UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + fan.getUserId());
        }
    }
}
