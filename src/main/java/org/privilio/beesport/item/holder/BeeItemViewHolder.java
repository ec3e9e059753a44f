/*
 * A RecyclerView row that shows two goods cards side by side. create inflates view_bee_item with
 * data binding, and bind fills the first card and either fills or blanks the second.
 */
package org.privilio.beesport.item.holder;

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
import org.privilio.beesport.databinding.BeeItemBinding;
import org.privilio.beesport.item.model.BeeBaseItemModel;

public class BeeItemViewHolder extends RecyclerView.ViewHolder {

    private BeeItemBinding binding;

    static {
        fixHelper.fixfunc(new int[]{1862, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public static BeeItemViewHolder create(ViewGroup parent, Activity activity) {
        // The activity only supplies the inflater, and the holder keeps just the binding.
        return new BeeItemViewHolder(inflateBinding(activity, parent));
    }


    private BeeItemViewHolder(BeeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private static BeeItemBinding inflateBinding(Activity activity, ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_bee_item, parent, false);
    }

    public void bind(BeeBaseItemModel item1, BeeBaseItemModel item2) {
        // item1 is always shown, and the null second argument is passed through to the card's
        // bind.
        binding.firstItem.bind(item1, null);
        // The last row of an odd count keeps the second card's place empty.
        if (item2 != null) {
            binding.secondItem.setVisibility(View.VISIBLE);
            binding.secondItem.bind(item2, null);
        } else {
            binding.secondItem.clear();
            // INVISIBLE, unlike GONE, still takes its layout space. clear runs first, so a
            // recycled row does not keep the previous item's content in the hidden card.
            binding.secondItem.setVisibility(View.INVISIBLE);
        }
    }
}
