package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;

/**
 * Header of a person's home page. It holds the shown model, a count, and the listener given at
 * construction.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    private int count;
    private ImageView coverView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView badgeView;
    /**
     * Package-private, unlike the other views, so classes in this package can reach the follow
     * button.
     */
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
     * Callback reporting a selected index back to whoever created the header.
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
        // Inflates with attach set to false. The listener is fixed for the holder's whole life.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bee_person_home_header, parent, false);

        return new HeaderViewHolder(itemView, activity, listener);
    }

    /**
     * Takes the model together with a count, and the holder keeps both.
     */
    public native void bind(BeeApiPersonHomePageModel model, int count);

    private native void initListeners();

    private native void showCover();

    private native void showAvatar();

    private native void showCount(int count);

    private native void showUserInfo();

    private native void showBadge();

    private native void showCounts();

    private native void updateText(TextView button, boolean selected);

    private native void updateButton(Button button, boolean selected);

    private native void enableButton(Button button, boolean enabled);

    private native void highlightButton(Button button, boolean selected);

    /**
     * Public so the count can be updated without binding the whole model again.
     */
    public native void onCountChanged(int count);
}
