/*
 * Phone-number login screen: the user types an 11-character number, requests an SMS code, types
 * the code and logs in through ApiClient. Text watchers on the two fields enable or disable the
 * verify and login buttons, and click listeners validate input and start the two API calls. API
 * results reach the UI only through three Handlers: one shows the resend countdown on the verify
 * button, one shows error text or toasts, and one toggles the progress bar and button clickability
 * around a login. Views must be bound before listeners and handlers are set up, since every
 * callback reads those fields.
 */
package org.privilio.beesport.base.view.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiAuthParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiSendVerifyModel;
import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.util.ValidateUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;

import rx.Subscriber;

public class BeePhoneLoginActivity extends BaseToolbarActivity {

    private Button clearButton;
    private Button verifyButton;
    private EditText phoneEditText;
    private EditText verifyEditText;
    private Button loginButton;
    /**
     * Receives the seconds left of the resend countdown as Message.what, not a MessageType
     * ordinal.
     */
    private Handler countdownHandler;
    private TextView errorText;
    /**
     * Receives LOGIN_START and LOGIN_DONE ordinals.
     */
    private Handler stateHandler;
    /**
     * Receives TEXT_VIEW or TOAST ordinals, with the error text stored in the message bundle.
     */
    private Handler errorHandler;
    private View progressBar;

    private TextWatcher phoneWatcher = new TextWatcher() {
        // Captured in onTextChanged and read in afterTextChanged; it is the same text as the
        // Editable passed there.
        private CharSequence currentText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            errorText.setVisibility(TextView.INVISIBLE);
            selectionStart = phoneEditText.getSelectionStart();
            selectionEnd = phoneEditText.getSelectionEnd();
            // These rules apply only while the verify button shows its idle label; during the
            // countdown the label holds the seconds left, so typing leaves the button alone.
            // Lengths 1 to 10 keep whatever state the button already had.
            if (verifyButton.getText().equals("获取验证码")) {
                if (currentText.length() == 11) {
                    verifyButton.setEnabled(true);
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (currentText.length() == 0) {
                    verifyButton.setEnabled(false);
                    clearButton.setVisibility(Button.GONE);
                }

                if (currentText.length() > 11) {
                    //提示输入太长
                    verifyButton.setEnabled(false);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("你输入的字数已经超过了限制！");
                    // Removes the character just before the cursor: typing a 12th digit at the end
                    // leaves the cursor at 12, so delete(11, 12) drops that digit and 11
                    // characters remain.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    phoneEditText.setText(s);
                    phoneEditText.setSelection(tempSelection);
                }
            }
        }
    };

    /**
     * Enables login once the code field holds 6 or more characters; any edit also hides the error
     * line.
     */
    private TextWatcher verifyWatcher = new TextWatcher() {
        private CharSequence currentText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            errorText.setVisibility(TextView.INVISIBLE);
            // Example: 5 characters keep login disabled, the sixth enables it, and deleting back
            // to 5 disables it again.
            if (currentText.length() >= 6) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    };
    /**
     * Obtained once from ManagerBus and used for both the send-code and the login call.
     */
    private final ApiClient loginApi = ManagerBus.getManager(ApiClient.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because the listeners, watchers and handlers set up next all read
        // the view fields.
        bindViews();
        setClickListeners();
        initHandlers();
        focusPhoneInput();
    }

    private void focusPhoneInput() {
        // Runs 500 ms later through contentView's message queue, so focus and the soft keyboard
        // are requested after onCreate has returned.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(phoneEditText, 0);
            }
        }, 500);
    }

    private void bindViews() {
        clearButton = (Button) findViewById(R.id.phone_login_clear_button);
        verifyButton = (Button) findViewById(R.id.phone_login_verify_button);
        loginButton = (Button) findViewById(R.id.phone_login_button);
        phoneEditText = (EditText) findViewById(R.id.phone_login_phone_text);
        verifyEditText = (EditText) findViewById(R.id.phone_login_verify_text);
        errorText = (TextView) findViewById(R.id.phone_login_error_text);
        progressBar = findViewById(R.id.phone_login_progressbar);
    }

    private void setClickListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field makes the phone watcher hide this button and disable verify,
                // as long as no countdown is running.
                phoneEditText.setText("");
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send event is reported before validation, so rejected numbers are counted
                // too.
                EventStats.reportPhoneSend();
                Editable phone = phoneEditText.getText();
                // validatePhone returns true on rejection and has already shown the reason.
                if (validatePhone(phone)) return;
                errorText.setVisibility(TextView.INVISIBLE);
                // TEXT_VIEW routes a send failure to the inline error line rather than a toast.
                sendVerifyCode(MessageType.TEXT_VIEW, new BeeApiSendVerifyModel(phone.toString()));
                verifyEditText.setFocusable(true);
                verifyEditText.setFocusableInTouchMode(true);
                verifyEditText.requestFocus();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStats.reportPhoneVerify();
                Editable phone = phoneEditText.getText();
                if (validatePhone(phone)) return;
                String outerId = phone.toString();
                Editable verify = verifyEditText.getText();
                // A null Editable shows a prompt; an empty code is not caught here, but the
                // watcher keeps login disabled below 6 characters.
                if (verify == null) {
                    errorText.setVisibility(TextView.VISIBLE);
                    errorText.setText("请先输入验证码！");
                    return;
                }
                String authToken = verify.toString();
                BeeApiAuthParamModel authParam = buildAuthParam(outerId, authToken);
                hideKeyboard(contentView);
                // LOGIN_START shows the progress bar and makes both buttons unclickable.
                // LOGIN_DONE, posted when the call completes or fails, restores them.
                postStateMessage(MessageType.LOGIN_START);
                requestLogin(MessageType.TEXT_VIEW, authParam);
            }
        });

        phoneEditText.addTextChangedListener(phoneWatcher);
        verifyEditText.addTextChangedListener(verifyWatcher);
    }

    /**
     * Each Handler is created without a Looper, so it binds to the thread running onCreate and
     * handles messages posted from the API subscribers on that thread.
     */
    private void initHandlers() {
        Log.e("testtest", "init handler thread: " + Thread.currentThread().getName());
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example: what 60 shows 60 seconds left and keeps verify disabled; what 0
                // replaces the text with the idle label and re-enables the button, which also lets
                // the phone watcher act again.
                verifyButton.setText("还剩(" + msg.what + ")秒");
                if (msg.what == 0) {
                    verifyButton.setText("获取验证码");
                    verifyButton.setClickable(true);
                    verifyButton.setEnabled(true);
                } else {
                    verifyButton.setEnabled(false);
                }
            }
        };
        errorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both branches read the text under the key that createMessage writes; both
                // callers in this class pass TEXT_VIEW.
                if (msg.what == MessageType.TOAST.ordinal()) {
                    Toast.makeText(BeePhoneLoginActivity.this, msg.getData().getString("BeeLoginActivity_Error_Toast"), Toast.LENGTH_LONG).show();
                } else if (msg.what == MessageType.TEXT_VIEW.ordinal()) {
                    errorText.setVisibility(TextView.VISIBLE);
                    errorText.setText(msg.getData().getString("BeeLoginActivity_Error_Toast"));
                }
            }
        };
        stateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MessageType.LOGIN_DONE.ordinal()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Only clickability is restored; the enabled flags set by the watchers were
                    // never touched during the login.
                    setButtonsClickable(true);
                } else if (msg.what == MessageType.LOGIN_START.ordinal()) {
                    progressBar.setVisibility(View.VISIBLE);
                    setButtonsClickable(false);
                }
            }
        };
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_phone_login;
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    /**
     * Returns true when the input is rejected, after writing the reason into the error line; a
     * null Editable and a failed ValidateUtil.isPhoneNumber check each get their own message.
     */
    private boolean validatePhone(Editable phone) {
        if (phone == null) {
            errorText.setVisibility(TextView.VISIBLE);
            errorText.setText("请先输入手机号码！");
            return true;
        }

        if (!ValidateUtil.isPhoneNumber(phone.toString())) {
            errorText.setVisibility(TextView.VISIBLE);
            errorText.setText("手机号码格式不正确,请检查！");
            return true;
        }
        return false;
    }

    /**
     * Only the ordinal travels in Message.what; senders and handlers compare against the same
     * constants, and each handler ignores ordinals it does not test for.
     */
    private enum MessageType {
        TEXT_VIEW, TOAST, LOGIN_DONE, LOGIN_START,
    }

    /**
     * The phone number becomes the outer id and the typed code the auth token, tagged as phone
     * auth with SMS security-code registration.
     */
    private BeeApiAuthParamModel buildAuthParam(String outerId, String authToken) {
        BeeApiAuthParamModel authParam = new BeeApiAuthParamModel();
        authParam.setAuthToken(authToken);
        authParam.setOuterId(outerId);
        authParam.setType(BeeApiAuthParamModel.AuthType.PHONE);
        authParam.setRegisterVersion(BeeApiAuthParamModel.RegisterVersion.SMS_SECURITY_CODE);
        return authParam;
    }

    /**
     * Uses the window token of the given view, here contentView, to close the soft keyboard before
     * the login call starts.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Subscribes to the send-code call; a failure goes to errorHandler with the given type, and an
     * empty-result success starts the resend countdown. Any other onNext value is ignored.
     */
    private synchronized void sendVerifyCode(final MessageType messageType, BeeApiSendVerifyModel reqModel) {
        loginApi.sendVerifyCode(reqModel)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        postErrorMessage(e, messageType);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof BeeApiEmptyResultModel) {
                            onResult((BeeApiEmptyResultModel) o);
                        }
                    }

                    public void onResult(BeeApiEmptyResultModel resultModel) {
                        // Sends 60, 59, ... 0 to countdownHandler, each after a one-second sleep,
                        // so the button reads 60 about a second after success and returns to idle
                        // about 61 seconds after it. An interrupted sleep is printed and the loop
                        // goes on.
                        for (int i = 60; i >= 0; i--) {
                            try {
                                Thread.sleep(1000);
                                countdownHandler.sendEmptyMessage(i);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Completion and failure both post LOGIN_DONE, so the progress bar and buttons are restored on
     * either path; on failure the error text follows.
     */
    private synchronized void requestLogin(final MessageType messageType, BeeApiAuthParamModel authParam) {
        loginApi.login(authParam)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        postStateMessage(MessageType.LOGIN_DONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postStateMessage(MessageType.LOGIN_DONE);
                        postErrorMessage(e, messageType);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof BeeApiAuthResultModel) {
                            onResult((BeeApiAuthResultModel) o);
                        }
                    }

                    public void onResult(BeeApiAuthResultModel resultModel) {
                        // Records in ApiClient's static flag whether the server reported a new
                        // user, then closes the screen in both cases.
                        if (resultModel.isNewUser()) {
                            ApiClient.setIsNewLogin(true);
                            BeePhoneLoginActivity.this.finish();
                        } else {
                            ApiClient.setIsNewLogin(false);
                            BeePhoneLoginActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Changes clickability rather than enabled state, so the watchers' enabled flags survive a
     * login attempt.
     */
    private void setButtonsClickable(boolean clickable) {
        loginButton.setClickable(clickable);
        verifyButton.setClickable(clickable);
    }

    private void postErrorMessage(Throwable exception, MessageType message) {
        // The exception's message is the text that gets displayed.
        Message errorMessage = createMessage(message, exception.getMessage());
        errorHandler.sendMessage(errorMessage);
    }

    private void postStateMessage(MessageType doneType) {
        Message message = new Message();
        message.what = doneType.ordinal();
        stateHandler.sendMessage(message);
    }

    private Message createMessage(MessageType messageType, String data) {
        Message message = new Message();
        message.what = messageType.ordinal();
        Bundle bundle = new Bundle();
        bundle.putString("BeeLoginActivity_Error_Toast", data);
        message.setData(bundle);
        return message;
    }
}
