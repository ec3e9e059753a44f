/*
 * Inflates the group nick edit layout through data binding and checks the binding's tie to its
 * root view, its three view fields, and that the fresh binding stays pending until its bindings
 * are run.
 */
package org.privilio.beesport.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BeeGroupNickEditBindingTest {

    @Test
    public void inflatedLayoutComesWithItsBindingOverItsViews() {
        BeeGroupNickEditBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_bee_group_nick_edit, null, false);
        View root = binding.getRoot();
        // The binding is found again from its root view.
        assertSame(binding, DataBindingUtil.getBinding(root));
        // The root view's plain tag stays null.
        assertNull(root.getTag());
        assertSame(root.findViewById(R.id.bee_group_nick_edit_edittext), binding.editText);
        assertSame(root.findViewById(R.id.bee_group_nick_edit_errorMasg_textview), binding.errorMsgTextView);
        assertSame(root.findViewById(R.id.bee_group_nick_edit_commit_button), binding.commitButton);
        // A freshly inflated binding has pending work until executePendingBindings runs it.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }
}
