/*
 * List row for one message. create inflates it with data binding and stores the binding, which
 * attaches the click listener, together with the adapter and activity. bind stores the message and
 * its adapter position and shows content, time and the unread dot. Tapping an unread message sends
 * a mark-read request through MyApi. Its MessageViewHolderSubscriber reads the stored message,
 * adapter, position and activity.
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
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.databinding.BeeMsgListItemBinding;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMsgListItemResultModel;
import org.privilio.beesport.my.model.BeeApiMsgReadParamModel;

public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private RecyclerView.Adapter adapter;
    private BeeApiMsgListItemResultModel message;
    private BeeMsgListItemBinding binding;
    private Activity activity;
    /**
     * The position from the latest bind; it is the index redrawn when a mark-read request
     * completes.
     */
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

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBinding(BeeMsgListItemBinding binding) {
        this.binding = binding;
        // The click listener is attached here, but taps do nothing until bind sets the message.
        initListeners();
    }

    private void initListeners() {
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping an unread message marks it read on the server; the row changes when that
        // succeeds (MessageViewHolderSubscriber).
        if (message != null && !message.isRead()) {
            BeeApiMsgReadParamModel params = new BeeApiMsgReadParamModel();
            params.setMsgId(message.getMsgId());
            MyApi myApi = ManagerBus.getManager(MyApi.class);
            // With no MyApi registered, the tap does nothing.
            if (myApi != null) {
                myApi.markMsgRead(new MessageViewHolderSubscriber(this), params);
            }
        }
    }

    public void bind(BeeApiMsgListItemResultModel msg, int position) {
        this.message = msg;
        this.position = position;
        binding.contentTextView.setText(msg.getContent());
        // The time is divided by 1000 before DateUtil formats it; a stored 1500000 is passed as
        // 1500.
        binding.timeTextView.setText(DateUtil.formatDateTime(msg.getTime() / 1000));
        // the dot marks an unread message
        binding.readImageView.setVisibility(msg.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    // Accessors used by MessageViewHolderSubscriber
    static BeeApiMsgListItemResultModel access$000(MessageViewHolder holder) {
        return holder.message;
    }

    static RecyclerView.Adapter access$100(MessageViewHolder holder) {
        return holder.adapter;
    }

    static int access$200(MessageViewHolder holder) {
        return holder.position;
    }

    static Activity access$300(MessageViewHolder holder) {
        return holder.activity;
    }


}
