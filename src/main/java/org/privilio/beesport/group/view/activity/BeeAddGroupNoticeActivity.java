/*
 * Screen for adding a notice to a group. It reads the group id from the launching intent. One
 * shared text watcher on the title and content fields decides whether submitting is allowed and
 * caps the last-edited field at 200 characters. On submit, both fields are checked for forbidden
 * characters and sent to GroupApi.saveNotice. A saved notice is returned to the caller as result
 * extras and posted on the EventBus before the screen closes.
 */
package org.privilio.beesport.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarBindingActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.databinding.BeeAddGroupNoticeBinding;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupNoticeCommonModel;

import rx.Subscriber;

public class BeeAddGroupNoticeActivity extends BaseToolbarBindingActivity<BeeAddGroupNoticeBinding> {

    /**
     * Written only by the text watcher's afterTextChanged. It is true when both fields are
     * non-blank and starts false, so a tap before any typing shows the empty-field alert.
     */
    private boolean canSubmit;
    //群id
    private long groupId;
    /**
     * Each entry is checked with contains() against the title and then the content, and the first
     * match stops the commit.
     */
    private String[] forbiddenChars = new String[]{"<", ">", "\\"};
    /**
     * Created lazily by getTextWatcher, so both edit fields share this one instance.
     */
    private TextWatcher textWatcher;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_add_group_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.setTitle("添加公告");
        String groupIdString = getIntent().getStringExtra("groupId");
        // If the extra is missing or not numeric, groupId keeps its default of 0 and that value is
        // what gets saved.
        if (NumberUtil.isLong(groupIdString)) {
            groupId = Long.parseLong(groupIdString);
        }
        // Attaching the same watcher to both fields means an edit in either one recomputes
        // canSubmit and the button background.
        TextWatcher textWatcher = getTextWatcher();
        binding.titleEditText.addTextChangedListener(textWatcher);
        binding.contentEditText.addTextChangedListener(textWatcher);

        //延迟加载软键盘
        binding.titleEditText.setFocusable(true);
        binding.titleEditText.setFocusableInTouchMode(true);
        binding.titleEditText.requestFocus();
        // The task runs once after 400 ms on the timer's own thread, and the cancel() inside run
        // ends that timer after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) binding.titleEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(binding.titleEditText, 0);
            }
        }, 400);
        //提交
        binding.commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reflects the state from the most recent afterTextChanged call, not a fresh check
                // of the fields.
                if (canSubmit) {
                    commit();
                } else {
                    AutoDismissDialog dialogAfterDelayed = new AutoDismissDialog(BeeAddGroupNoticeActivity.this, R.mipmap.bee_common_dialog_alert_icon, "公告名称和公告内容都不能为空!");
                    dialogAfterDelayed.showDelayed(1500);
                }
            }
        });
    }

    /**
     * 提交保存公告
     */
    private void commit() {
        // The whole title is checked before the content, so a title of "a<b" reports "<" even if
        // the content also has forbidden characters.
        for (String ch : forbiddenChars) {
            if (binding.titleEditText.getText().toString().contains(ch)) {
                final AutoDismissDialog dialogAfterDelayed = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, String.format("公告名称不能包含特殊字符 %s", ch));
                dialogAfterDelayed.showDelayed(1000);
                return;
            }
        }
        for (String ch : forbiddenChars) {
            if (binding.contentEditText.getText().toString().contains(ch)) {
                final AutoDismissDialog dialogAfterDelayed = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, String.format("公告内容不能包含特殊字符 %s", ch));
                dialogAfterDelayed.showDelayed(1000);
                return;
            }
        }
        // Reached only when neither field contains any forbidden character.
        final BeeApiGroupNoticeCommonModel o = new BeeApiGroupNoticeCommonModel();
        o.setGroupId(groupId);
        o.setTitle(binding.titleEditText.getText().toString());
        o.setContent(binding.contentEditText.getText().toString());
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        // When no GroupApi manager is available, the tap ends here with no request and no message.
        if (groupApi != null) {
            groupApi.saveNotice(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    AutoDismissDialog dialogAfterDelayed = new AutoDismissDialog(BeeAddGroupNoticeActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    // Skips showing the dialog when the activity is already finishing.
                    if (!isFinishing())
                        dialogAfterDelayed.showDelayed(1000);
                }

                @Override
                public void onNext(Object o) {
                    // The cast relies on saveNotice emitting a BeeApiGroupNoticeCommonModel.
                    BeeApiGroupNoticeCommonModel model = (BeeApiGroupNoticeCommonModel) o;

                    onSaveSuccess(model);

                }

                // setResult is called before onBack so the caller receives RESULT_OK with the
                // saved id, title, content and time. The event also lets other listeners refresh
                // the group's info.
                public void onSaveSuccess(final BeeApiGroupNoticeCommonModel model) {
                    Bundle extras = new Bundle();
                    extras.putLong("noticeId", model.getAnnouncementId());
                    extras.putString("title", model.getTitle());
                    extras.putString("content", model.getContent());
                    extras.putString("time", model.getPublishTime());
                    setResult(RESULT_OK, new Intent().putExtras(extras));
                    EventBus.getDefault().post(new BeeGroupInfoChangeEvent(model, (int) groupId));
                    onBack();
                }
            }, o);
        }
    }

    /**
     * Returns the cached watcher, building it on the first call only.
     */
    private TextWatcher getTextWatcher() {
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                private CharSequence text;
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the text of whichever field changed last, so the counter and the 200
                    // limit apply to the title or the content, whichever was just edited.
                    text = s;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtil.isNotBlank(binding.titleEditText.getText().toString()) && StringUtil.isNotBlank(binding.contentEditText.getText().toString())) {
                        binding.commitButton.setBackgroundResource(R.drawable.bee_common_button_enable_corner);
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                        binding.commitButton.setBackgroundResource(R.drawable.bee_common_button_disable_corner);
                    }
                    // Saves the title's caret position before any trim so it can be restored
                    // afterwards.
                    selectionEnd = binding.titleEditText.getSelectionEnd();
                    binding.wordNumText.setText("公告内容不能超过200个字符  " + text.length() + "/200");
                    if (text.length() > 200) {
                        Toast.makeText(BeeAddGroupNoticeActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                        // Trims the field to 200 characters. For example, pasting 230 characters
                        // shows the toast and deletes 30. The delete triggers afterTextChanged
                        // again, which now sees 200 characters and trims nothing more.
                        s.delete(200, s.length());
                        binding.titleEditText.setSelection(selectionEnd);
                    }
                }
            };
        }
        return textWatcher;
    }
}
