/*
 * Shows one user from a list of praisers and opens that user's page when tapped. The constructor
 * makes the holder the click listener of its own row, and inflatePraiseItem supplies the binding
 * and the activity. bind records the list and position it was drawn from, so that onClick can find
 * the same entry.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.AvatarImageLoader;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.BeeFeedPraiseRecyclerItemBinding;
import org.privilio.beesport.feeds.model.BeeApiPraiseItemResultModel;

public class PraiseItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private List<BeeApiPraiseItemResultModel> praisers;
    private BeeFeedPraiseRecyclerItemBinding binding;
    private Activity activity;
    /**
     * Index into praisers, set by bind. onClick reads praisers.get(position) at click time, so it
     * follows the list as it stands then.
     */
    private int position;

    static {
        fixHelper.fixfunc(new int[]{3423, 3424, 3425, 3426});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public PraiseItemHolder(View itemView) {
        super(itemView);
        // Registered once here; bind only updates the data that the click reads.
        itemView.setOnClickListener(this);
    }

    public static PraiseItemHolder inflatePraiseItem(Activity activity, ViewGroup parent) {
        BeeFeedPraiseRecyclerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.bee_feed_praise_recycler_item, parent, false);
        PraiseItemHolder holder = new PraiseItemHolder(binding.getRoot());
        holder.setBinding(binding);
        holder.setActivity(activity);
        return holder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The praiser's avatar and nick. */
    public void bind(List<BeeApiPraiseItemResultModel> info, int pos) {
        praisers = info;
        position = pos;
        // pos must be a valid index into info; both the avatar and the nick come from that entry.
        AvatarImageLoader.loadAvatar(binding.avatarImage, activity, info.get(pos).getAvatarUrl(), 40);
        binding.nickText.setText(info.get(pos).getNickName());
    }

    public void setBinding(BeeFeedPraiseRecyclerItemBinding binding) {
        this.binding = binding;
    }

    /** The praiser's page. */
    @Override
    public void onClick(View v) {
        // Before the first bind, praisers is null and a tap does nothing.
        if (praisers != null) {
            // For example, a praiser with id 7 opens the USERINFO path followed by "?uid=7".
            UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + praisers.get(position).getUserId());
        }
    }
}
