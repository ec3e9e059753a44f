/*
 * Integrates the igexin push SDK: a GTIntentService the SDK calls with client ids and transmitted
 * messages, plus static helpers that set up the SDK and bind or unbind the current user's alias.
 * setupPush initializes PushManager, registers this class as the receiving service, tags the
 * device with the app channel, then calls bindUserAlias. Each payload is decoded as UTF-8, parsed
 * from JSON into BeePushMessageModel and, if valid for Android, announced as a BeeMsgEvent on the
 * default EventBus before being dispatched by push type.
 */
package org.privilio.beesport.base.manager;

import android.app.Notification;
import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.UnsupportedEncodingException;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.event.BeeMsgEvent;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.push.BeePushMessageModel;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.base.util.StringUtil;

public class BeePushManager extends GTIntentService {

    public BeePushManager() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Id 1 with a bare Notification keeps the service in the foreground for as long as it
        // lives.
        startForeground(1, new Notification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);
    }

    /**
     * 应用注册
     */
    public static void setupPush(Context appContext) {
        // Any exception, including one from reading the current user, is only logged, and the
        // steps after the failing one are skipped.
        try {
            PushManager.getInstance().initialize(appContext, null);
            //获取push的注册IntentService
            PushManager.getInstance().registerPushIntentService(appContext, BeePushManager.class);

            Tag tag = new Tag();
            tag.setName(AppConfig.getChannel());
            // The third argument is the alias, a dash and the current milliseconds, e.g. alias u42
            // at time 5000 gives u42-5000; a null alias becomes the text null.
            PushManager.getInstance().setTag(appContext, new Tag[]{tag}, String.format("%s-%d", String.valueOf(BeeUserManager.getCurrentUser().getPushAlias()), System.currentTimeMillis()));

            bindUserAlias(BeeUserManager.getCurrentUser().getPushAlias());
        } catch (Exception e) {
            Logger.error("app.action", "setupPush error: " + e);
        }
    }

    /**
     * Binds the alias when the user has a token and push enabled, otherwise unbinds it; a blank
     * alias skips both, and push is turned on in every case.
     */
    public static void bindUserAlias(String pushAlias) {
        if (StringUtil.isNotBlank(pushAlias)) {
            if (BeeUserManager.getCurrentUser().isLogined() && BeeUserManager.getCurrentUser().isPushEnable()) {
                // bindAlias runs while the log arguments are built, so the bind happens whatever
                // the log level and the line records its return value.
                Logger.debug("app.action", "bindUser:[{}] {} -> {}",
                        PushManager.getInstance().bindAlias(AppConfig.getApplication(), pushAlias),
                        pushAlias,
                        PushManager.getInstance().getClientid(AppConfig.getApplication()));
            } else {
                Logger.debug("app.action", "unbindUser: {}", pushAlias);
                PushManager.getInstance().unBindAlias(AppConfig.getApplication(), pushAlias, true);
            }
        }

        // Runs even after an unbind or for a blank alias, so push stays switched on at the SDK
        // level for a logged-out user.
        PushManager.getInstance().turnOnPush(AppConfig.getApplication());
    }

    private void handleMessage(String payload) {
        Gson gson = new Gson();
        // Gson returns null for an empty payload and throws on malformed JSON; nothing here
        // catches that exception.
        BeePushMessageModel pushMessage = gson.fromJson(payload, BeePushMessageModel.class);
        if (isValidMessage(pushMessage)) {
            // Each valid message posts its count first, whatever its type, before any link or
            // command handling.
            de.greenrobot.event.EventBus.getDefault().post(new BeeMsgEvent(pushMessage.getMsgCount()));

            // Type "0" opens the message's link, type "1" with cmd "log" uploads local logs, and
            // any other combination only posts the count.
            if ("0".equals(pushMessage.getPushType())) {
                UrlDispatcher.open(pushMessage.getLink());
            } else if ("1".equals(pushMessage.getPushType()) && "log".equals(pushMessage.getCmd())) {
                LogUploader.uploadLocalLog().subscribe(new LoggingSubscriber());
            }
        }
    }

    private boolean isValidMessage(BeePushMessageModel message) {
        // Valid means non-null, a platform containing "Android" (case-sensitive, so "iOS,Android"
        // passes and "android" fails) and a non-null push type.
        return message != null && message.getPlatform() != null && message.getPlatform().contains("Android") && message.getPushType() != null;
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * ClientId返回
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Logs the SDK's current client id, not the clientid argument, at error level.
        Logger.error("app.push", "clientid: [{}]", PushManager.getInstance().getClientid(context));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        String payloadStr;
        try {
            // The platform default charset is used only if UTF-8 is reported unsupported.
            payloadStr = new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            payloadStr = new String(payload);
        }

        // The whole raw payload is logged at error level before parsing.
        Logger.error("push", "payload: " + payloadStr);
        handleMessage(payloadStr);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean onlineState) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
