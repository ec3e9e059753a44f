/*
 * Edits the user's nick. onCreate prefills the field from the "nick" extra and caps it at
 * maxLength. It attaches NickTextWatcher to refresh the counter and button look, and
 * NickClickListener to check and submit. submitNick sends the nick through MyApi with a
 * NickSubscriber, which returns it as "newNick" and finishes on success, or clears submitting on
 * error. The static access methods let those helper classes read and set this activity's private
 * state.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.Timer;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.req.BeeApiMyInforParamsModel;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.my.api.MyApi;

public class BeeMyNickEditActivity extends BaseToolbarActivity {

    /**
     * Used by the LengthFilter and as the counter's denominator, so changing it changes both.
     */
    private int maxLength = 16;
    private TextView countText;
    private EditText nickInput;

    /**
     * Set before a save request is sent and cleared by NickSubscriber on error. NickClickListener
     * sends nothing while it is true.
     */
    private boolean submitting;
    private TextWatcher textWatcher;
    /**
     * NickClickListener refuses any nick containing <, > or a backslash.
     */
    private String[] forbiddenChars = new String[]{"<", ">", "\\"};
    /**
     * Shows the keyboard after a delay and is cancelled in onDestroy.
     */
    private Timer keyboardTimer;

    static {
        fixHelper.fixfunc(new int[]{1787, 1788, 1789, 1790, 1791, 1792});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    // Accessors used by the listeners, the timer task and the subscriber of this screen
    static EditText access$000(BeeMyNickEditActivity activity) {
        return activity.nickInput;
    }

    static String[] access$100(BeeMyNickEditActivity activity) {
        return activity.forbiddenChars;
    }

    static boolean access$200(BeeMyNickEditActivity activity) {
        return activity.submitting;
    }

    static void access$300(BeeMyNickEditActivity activity, String text) {
        activity.submitNick(text);
    }

    static void access$400(BeeMyNickEditActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    /**
     * Created once; later calls return the first watcher.
     */
    private TextWatcher getTextWatcher(EditText editText, Button button) {
        if (textWatcher == null) {
            textWatcher = new NickTextWatcher(this, editText, button);
        }
        return textWatcher;
    }

    /**
     * Saves the nick on the server; NickSubscriber hands it back as "newNick".
     */
    private void submitNick(String text) {
        BeeApiMyInforParamsModel params = new BeeApiMyInforParamsModel();
        params.setNickName(text);
        MyApi myApi = ManagerBus.getManager(MyApi.class);
        // When MyApi is unavailable, nothing is sent and submitting stays false.
        if (myApi != null) {
            submitting = true;
            myApi.updateMyInfo(new NickSubscriber(this, text), params);
        }
    }

    /**
     * Shakes the field: 10 px to the right and back, five times in 800 ms.
     */
    public void shake(EditText editText) {
        Animation shake = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
        shake.setInterpolator(new CycleInterpolator(5.0F));
        shake.setDuration(800L);
        editText.startAnimation(shake);
    }

    /**
     * Shows the length against maxLength; a blank nick greys the submit button.
     */
    public void updateCount(String nick, Button button) {
        // For example, the nick "abc" shows "3/16".
        countText.setText(String.format("%d/%d", nick.length(), maxLength));
        button.setBackgroundResource(StringUtil.isNotBlank(nick)
                ? R.drawable.bee_common_button_enable_corner : R.drawable.bee_common_button_disable_corner);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_nick_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("修改昵称");
        Button submitButton = (Button) findViewById(R.id.bee_nick_edit_commit_button);
        countText = (TextView) findViewById(R.id.bee_nick_edit_errorMasg_textview);
        nickInput = (EditText) findViewById(R.id.bee_nick_edit_edittext);
        // The filter is set before setText, so a passed-in nick longer than 16 characters is cut
        // as well.
        nickInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        nickInput.setText(getIntent().getStringExtra("nick"));
        // The watcher is added only after setText, so the counter for the prefilled text is drawn
        // here.
        updateCount(nickInput.getText().toString(), submitButton);
        nickInput.addTextChangedListener(getTextWatcher(nickInput, submitButton));
        submitButton.setOnClickListener(new NickClickListener(this));
        // Puts the cursor after the prefilled text.
        nickInput.setSelection(nickInput.length());
        nickInput.requestFocus();
        // the keyboard comes up once the screen is shown
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new NickTimerTask(this), 400);
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops the pending keyboard task, so it does not run after the screen is gone.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }
}
