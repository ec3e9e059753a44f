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
import org.privilio.beesport.databinding.BeeMsgListItemBinding;
import org.privilio.beesport.my.model.BeeApiMsgListItemResultModel;

public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private RecyclerView.Adapter adapter;
    private BeeApiMsgListItemResultModel message;
    private BeeMsgListItemBinding binding;
    private Activity activity;
    private int position;

    static {
        fixHelper.fixfunc(new int[]{5824, 5825, 5826, 5827, 5828, 5829});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Same inflation as the other holders. This one also keeps the adapter, so a row can reach the
     * list it belongs to.
     */
    public static MessageViewHolder create(Activity activity, ViewGroup parent, RecyclerView.Adapter adapter) {
        BeeMsgListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_bee_msg_list_item,
                parent,
                false);
        MessageViewHolder holder = new MessageViewHolder(binding.getRoot());
        holder.setBinding(binding);
        holder.setAdapter(adapter);
        holder.setActivity(activity);
        return holder;
    }

    public native void setAdapter(RecyclerView.Adapter adapter);

    public native void setActivity(Activity activity);

    public native void setBinding(BeeMsgListItemBinding binding);

    private native void initListeners();

    @Override
    public native void onClick(View v);

    /**
     * The position is passed along with the message, and the holder stores a position field.
     */
    public native void bind(BeeApiMsgListItemResultModel msg, int position);


}
