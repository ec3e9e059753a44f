/*
 * Head of a person's home page: cover, avatar, nickname, gender badge, follow button, following
 * and follower counts, and three tabs. bind stores the model and the selected tab, looks up the
 * views and attaches the listeners on its first call, then fills every part. The listener and
 * subscriber classes reach the private state through the static accessors at the end. Tab taps go
 * through onCountChanged and HeaderListener, and the follow subscriber writes the model and
 * redraws the button and counts.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.view.ui.indicator.BeeTabIndicator;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    /**
     * Selected tab index: 0 best records, 1 feeds, 2 groups.
     */
    private int count;
    private ImageView coverView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView badgeView;
    Button followButton;
    private BeeApiPersonHomePageModel model;
    private HeaderListener listener;

    static {
        fixHelper.fixfunc(new int[]{6862, 6863, 6864, 6865, 6866, 6867, 6868, 6869, 6870, 6871, 6872, 6873, 6874});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Told which tab index was tapped, so the page can switch its content.
     */
    public interface HeaderListener{
        void onSelect(int index);
    }
    public HeaderViewHolder(View itemView, Activity activity, HeaderListener listener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
    }

    public static HeaderViewHolder create(ViewGroup parent, Activity activity, HeaderListener listener) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bee_person_home_header, parent, false);

        return new HeaderViewHolder(itemView, activity, listener);
    }

    public void bind(BeeApiPersonHomePageModel model, int count) {
        this.model = model;
        this.count = count;
        // nameView is null only before the first bind, so views are looked up and listeners
        // attached once per holder.
        if (nameView == null) {
            initListeners();
        }
        showCover();
        showAvatar();
        showUserInfo();
        showBadge();
        showCounts();
        // The tab state drawn here comes from the count passed to bind.
        showCount(count);
    }

    private void initListeners() {
        coverView = (ImageView) itemView.findViewById(R.id.bee_person_home_background);
        avatarView = (ImageView) itemView.findViewById(R.id.bee_person_home_avatar_imageview);
        nameView = (TextView) itemView.findViewById(R.id.bee_person_home_nick_textview);
        badgeView = (ImageView) itemView.findViewById(R.id.bee_person_home_gender_imageview);
        followButton = (Button) itemView.findViewById(R.id.bee_person_home_focus_button);
        avatarView.setOnClickListener(new HeaderAvatarClickListener(this));
        followButton.setOnClickListener(new HeaderFollowClickListener(this));
        itemView.findViewById(R.id.bee_person_home_tab_best_textview).setOnClickListener(new HeaderBestTabClickListener(this));
        itemView.findViewById(R.id.bee_person_home_tab_dynamic_textview).setOnClickListener(new HeaderDynamicTabClickListener(this));
        itemView.findViewById(R.id.bee_person_home_tab_group_textview).setOnClickListener(new HeaderGroupTabClickListener(this));
        coverView.setOnClickListener(new HeaderCoverClickListener(this));
    }

    /** The user's picture, large, behind the head; without one the plain cover stays. */
    private void showCover() {
        AvatarImageLoader.loadAvatarWithFlag(coverView, activity, model.getAvatarUrl(), 160, false);
    }

    private void showAvatar() {
        AvatarImageLoader.loadAvatar(avatarView, activity, model.getAvatarUrl(), 60);
    }

    /**
     * count is the tab shown under the header: 0 best records, 1 feeds, 2 groups.
     */
    private void showCount(int count) {
        // Example: count 1 colors only the feeds tab orange and moves the indicator to 1; a value
        // outside 0 to 2 leaves all three tabs gray.
        updateText((TextView) itemView.findViewById(R.id.bee_person_home_tab_best_textview), count == 0);
        updateText((TextView) itemView.findViewById(R.id.bee_person_home_tab_dynamic_textview), count == 1);
        updateText((TextView) itemView.findViewById(R.id.bee_person_home_tab_group_textview), count == 2);
        ((BeeTabIndicator) itemView.findViewById(R.id.bee_person_home_tab_indicator)).setPosition(count);
    }

    private void showUserInfo() {
        nameView.setText(model.getNickName());
        // nobody follows themselves: the button is hidden on one's own page
        followButton.setVisibility(model.getUserId() == BeeUserManager.getCurrentUser().getUserId() ? View.GONE : View.VISIBLE);
        // A followed user gets the unfollow text and the selected state; otherwise the follow text
        // and the plain state.
        updateButton(followButton, model.isFollowed());
    }

    /**
     * Gender "0" shows the male icon and "1" the female one; any other value hides the icon.
     */
    private void showBadge() {
        if ("0".equals(model.getGender())) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.mipmap.bee_icon_gender_man);
        } else if ("1".equals(model.getGender())) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.mipmap.bee_icon_gender_woman);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    private void showCounts() {
        ((TextView) itemView.findViewById(R.id.bee_person_home_focus_textview)).setText(String.format("关注 %d", model.getFollowingCount()));
        ((TextView) itemView.findViewById(R.id.bee_person_home_fans_textview)).setText(String.format("粉丝 %d", model.getFollowerCount()));
    }

    private void updateText(TextView button, boolean selected) {
        // The selected tab gets the orange color and the others the gray one.
        button.setTextColor(ContextCompat.getColor(itemView.getContext(), selected ? R.color.bee_orange : R.color.bee_gray_9b9b9b));
    }

    private void updateButton(Button button, boolean selected) {
        button.setText(selected ? "取消关注" : "+ 关注");
        highlightButton(button, selected);
    }

    private void enableButton(Button button, boolean enabled) {
        // Uses setClickable, not setEnabled, so the button keeps its look while it takes no taps.
        button.setClickable(enabled);
    }

    private void highlightButton(Button button, boolean selected) {
        button.setSelected(selected);
    }

    public void onCountChanged(int count) {
        // Called by the tab listeners; it redraws only the tabs and indicator, not the rest of the
        // header.
        this.count = count;
        showCount(count);
    }

    // Accessors used by the click listeners and HeaderFollowSubscriber
    static BeeApiPersonHomePageModel access$000(HeaderViewHolder holder) {
        return holder.model;
    }

    static HeaderListener access$100(HeaderViewHolder holder) {
        return holder.listener;
    }

    static void access$200(HeaderViewHolder holder, Button button, boolean enabled) {
        holder.enableButton(button, enabled);
    }

    static void access$300(HeaderViewHolder holder, Button button, boolean selected) {
        holder.updateButton(button, selected);
    }

    static void access$400(HeaderViewHolder holder) {
        holder.showCounts();
    }

    static Activity access$500(HeaderViewHolder holder) {
        return holder.activity;
    }

    static ImageView access$600(HeaderViewHolder holder) {
        return holder.coverView;
    }
}
