/*
 * Keeps a feed item's praise state in step with a praise or unpraise by the current user, and
 * sends a delete key press to an input box. updatePraiseState acts only when the requested state
 * differs from the model's. It updates the flag, the count and the short list of praising users,
 * and never leaves the count below zero.
 */
package org.privilio.beesport.feeds.util;

import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseItemResultModel;

public class FeedPraiseHelper
{
    public static void updatePraiseState(BeeApiFeedItemResultModel model, boolean praised)
    {
        // The current user is dereferenced in both branches, so there must be a current user
        // whenever the state changes.
        BeeUserManager.BeeUserModel currentUser = BeeUserManager.getCurrentUser();
        // Praising puts the current user first in a new list, followed by at most four of the
        // existing users, so the list holds at most five entries.
        if (praised && !model.isHasPraised())
        {
            model.setHasPraised(true);
            model.setPraiseCount(model.getPraiseCount() + 1);
            List<BeeApiPraiseItemResultModel> praises = new ArrayList<>();
            praises.add(new BeeApiPraiseItemResultModel(currentUser.getUserId(), currentUser.getNickname(), currentUser.getAvatarUrl()));
            if (CollectionUtil.isNotEmpty(model.getPraiseUsers()))
            {
                int counter = 1;
                for (BeeApiPraiseItemResultModel praise : model.getPraiseUsers())
                {
                    // counter starts at 1 to count the current user, and the copy stops when it
                    // reaches 5. Example: with six existing users, users one to four are added and
                    // the list ends at five entries.
                    if (counter >= 5)
                    {
                        // 最多显示5位点赞用户
                        break;
                    }
                    counter++;
                    praises.add(praise);
                }
            }
            model.setPraiseUsers(praises);
        }
        if (!praised && model.isHasPraised())
        {
            model.setHasPraised(false);
            model.setPraiseCount(model.getPraiseCount() - 1);
            List<BeeApiPraiseItemResultModel> praises = new ArrayList<>();
            if (CollectionUtil.isNotEmpty(model.getPraiseUsers()))
            {
                for (BeeApiPraiseItemResultModel praise : model.getPraiseUsers())
                {
                    // Unpraising drops every entry with the current user's id, wherever it sits,
                    // and the other entries keep their order.
                    if (praise.getUserId() != currentUser.getUserId())
                    {
                        praises.add(praise);
                    }
                }
            }
            model.setPraiseUsers(praises);
        }
        // Covers a count that was already 0 while the model still said praised: 0 - 1 = -1 becomes
        // 0.
        if (model.getPraiseCount() < 0)
        {
            model.setPraiseCount(0);
        }
    }

    /**
     * 模拟按下了回退键
     *
     * @param input 输入框
     */
    public static void simulateBackspace(EditText input)
    {
        // A down event and an up event for KEYCODE_DEL go straight to the EditText's key handlers,
        // so the text is edited as if the delete key had been pressed.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        input.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        input.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
    }
}
