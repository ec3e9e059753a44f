package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import android.widget.TextView;

/**
 * Holder for the comment_bar row. Its only behaviour is update(loading, text).
 */
public class CommentBarHolder extends RecyclerView.ViewHolder {

    static {
        fixHelper.fixfunc(new int[]{3480, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static CommentBarHolder inflateCommentBar(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // passed only for layout params.
        return new CommentBarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_bar, parent, false));
    }

    public CommentBarHolder(View itemView) {
        super(itemView);

    }

    /**
     * Shows the text over the comments, with a spinner while they load.
     */
    public void update(boolean loading, String text) {
        itemView.findViewById(R.id.comment_bar_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.comment_bar_text)).setText(text);
    }
}
