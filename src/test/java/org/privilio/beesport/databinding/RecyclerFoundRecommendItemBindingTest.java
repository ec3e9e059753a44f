/*
 * Binds a group item view model into the recommend item layout and reads all its texts. Setting
 * the model and running the bindings fills the four texts in layout order. Changing the name and
 * calling notifyChange marks the binding pending, and running it again shows the new name.
 */
package org.privilio.beesport.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.privilio.beesport.found.viewmodel.BeeGroupItemViewModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The binding with a model variable (no binding has both a variable and an include; the include is
 * in ActivityHomeBindingTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerFoundRecommendItemBindingTest {

    @Test
    public void viewsShowTheGroupModelAndFollowItsChanges() {
        RecyclerFoundRecommendItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.recycler_found_recommend_item, null, false);
        // The model's four texts fill the layout's TextViews.
        BeeGroupItemViewModel group = new BeeGroupItemViewModel();
        group.setName("夜跑团");
        group.setDescription("每周三晚上跑");
        group.setMarkString("128人");
        group.setTagString("跑步");
        binding.setGroupItemViewModel(group);
        binding.executePendingBindings();
        // The four texts come out in the order texts() visits them, the layout's depth-first
        // order.
        assertEquals(Arrays.asList("夜跑团", "每周三晚上跑", "128人", "跑步"), texts(binding.getRoot()));

        group.setName("晨跑团");
        // notifyChange marks the whole model as changed, so the binding has pending work until it
        // is run again.
        group.notifyChange();
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        // After the rerun the first text shows the new name.
        assertEquals("晨跑团", texts(binding.getRoot()).get(0));
    }

    /**
     * Walks the tree depth-first and keeps each TextView's text in layout order; views that are
     * neither TextViews nor groups add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
