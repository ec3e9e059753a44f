/*
 * Runs as a foreground intent service that receives push-SDK callbacks and turns each
 * Android-targeted JSON payload into an app action. initPush starts the SDK and registers this
 * class for callbacks. It also tags the device with the channel id, then binds or unbinds the
 * user's push alias five seconds later, depending on login state. Each payload is decoded in
 * onReceiveMessageData and parsed in handleMessage. After isValidMessage accepts it, it is
 * dispatched on its push type: open a link and mark it read, upload logs, show an image page, show
 * a popup, or force a logout.
 */
package org.privilio.beesport.base.manager.push;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeMsgEvent;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.manager.BeeAccountManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.manager.url.UrlUtils;
import org.privilio.beesport.base.model.api.req.BeeApiReadMsgParamModel;
import org.privilio.beesport.base.model.api.BeeApiResponseModel;
import org.privilio.beesport.base.model.api.resp.BeeApiPopModel;
import org.privilio.beesport.base.model.push.BeePushMessageModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.dialog.PopupDialogManager;
import org.privilio.beesport.rnlib.ReactPageActivity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BeePushManager extends GTIntentService {

    @Override
    public void onCreate() {
        super.onCreate();

        // From Android O on, a foreground notification needs a channel, so createPushChannel runs
        // first as a builder argument. The notification itself is minimal: ongoing, lowest
        // priority, service category.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, new NotificationCompat.Builder(this, createPushChannel())
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.icon_app_white)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setCategory("service")
                    .build());
        } else {
            // Older versions accept a bare Notification. Both branches use id 1, the notification
            // that stopForeground removes in onDestroy.
            startForeground(1, new Notification());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createPushChannel() {
        // The channel uses importance NONE. The id is returned even when NotificationManager is
        // unavailable, so the builder still receives a channel id.
        String CHANNEL_ID = "push_service";
        String CHANNEL_NAME = "Default";
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (service != null) {
            service.createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification posted with id 1 in onCreate.
        stopForeground(true);
    }

    /**
     * Needs a current user, because the tag call reads its push alias. Any exception during SDK
     * setup is caught and only logged, so it never reaches the caller.
     */
    public static void initPush(Context context) {
        try {
            PushManager.getInstance().initialize(context, BeePushService.class);
            PushManager.getInstance().registerPushIntentService(context, BeePushManager.class);
            Tag tag = new Tag();
            tag.setName(org.privilio.beesport.base.AppConfig.getChannelId());
            // The last argument joins the alias and the current millis. For example, alias u42 at
            // 1000 ms gives u42-1000, and a null alias becomes the text null.
            PushManager.getInstance().setTag(context, new Tag[]{tag},
                    String.format(Locale.CHINA, "%s-%d", String.valueOf(BeeUserManager.getCurrentUser().getPushAlias()),
                            System.currentTimeMillis()));
            // The bind decision is deferred 5000 ms and made in onCompleted, so it reads login
            // state at that moment, not at init. Errors on this stream are dropped.
            AppUtil.emptyOnMainThread().delay(5000, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        bindUser(BeeUserManager.getCurrentUser().getPushAlias());
                    } else {
                        unbindUser(BeeUserManager.getCurrentUser().getPushAlias());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(Object object) {
                }
            });
        } catch (Exception e) {
            Logger.error("app.action", "setupPush error: " + e.getCause());
        }
    }

    /**
     * Null or empty aliases are skipped. The bindAlias call runs inside the log arguments, so
     * removing this log line would also remove the bind. The log records the SDK result, the alias
     * and this device's client id.
     */
    public static void bindUser(String pushAlias) {
        if (StringUtil.isNotNullOrEmpty(pushAlias)) {
            Logger.info("app.action", "bindUser:[{}] {} -> {}",
                    PushManager.getInstance().bindAlias(AppConfig.getApplication(), pushAlias), pushAlias,
                    PushManager.getInstance().getClientid(AppConfig.getApplication()));
        }
    }

    /**
     * Mirrors bindUser: the unbind happens while the log arguments are built, with the extra flag
     * passed as true.
     */
    public static void unbindUser(String pushAlias) {
        if (StringUtil.isNotNullOrEmpty(pushAlias)) {
            Logger.info("app.action", "unbindUser:[{}] {} -> {}",
                    PushManager.getInstance().unBindAlias(AppConfig.getApplication(), pushAlias, true), pushAlias,
                    PushManager.getInstance().getClientid(AppConfig.getApplication()));
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Logs the client id read back from the SDK rather than the clientid argument.
        Logger.error("app.push", "clientid: [{}]",
                PushManager.getInstance().getClientid(context));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        byte[] payload = msg.getPayload();

        String payloadData = null;
        // The fallback to the platform charset runs only if UTF-8 is reported as unsupported.
        try {
            payloadData = new String(payload, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            payloadData = new String(payload);
        }
        Logger.error("push", "payload: " + payloadData);

        /**处理消息*/
        handleMessage(payloadData);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 处理消息
     *
     * @param payloadData
     */
    private void handleMessage(String payloadData) {
        // Gson maps the JSON onto BeePushMessageModel. Messages that isValidMessage rejects cause
        // no action at all.
        BeePushMessageModel pushMsg = new Gson().fromJson(payloadData, BeePushMessageModel.class);
        if (isValidMessage(pushMsg)) {
            // 刷新消息中心数量
            if (pushMsg.getMsgCount() != null) {
                // The message-center count is posted for every valid message that carries one,
                // before and regardless of the push type branch.
                EventBus.getDefault().post(new BeeMsgEvent(pushMsg.getMsgCount()));
            }
            // Type 0 opens the link and then reports its _messageId_ as read. A link without that
            // parameter is opened but not marked.
            if ("0".equals(pushMsg.getPushType())) {
                // 打开页面
                UrlDispatcher.open(pushMsg.getLink());
                // 标记消息为已读
                markMessageRead(pushMsg.getLink());
            } else if ("1".equals(pushMsg.getPushType())) {
                // 上传终端日志
                if ("log".equals(pushMsg.getCmd())) {
                    // Type 1 acts only on cmd log and ignores every other command. The upload
                    // result is discarded through an empty subscriber.
                    LogUploader.uploadLocalLog().subscribe(new BeeEmptySubscriber());
                }
            } else if ("2".equals(pushMsg.getPushType())) {
                // Type 2 opens the image page only when imageUrl and link are both non-empty and
                // that page is not already in front. The in-front check runs when the push
                // arrives, not when a delayed open fires.
                Map<String, String> content = pushMsg.getContent();
                final String imageUrl = content.get("imageUrl");
                final String link = content.get("link");
                String sourceType = content.get("sourceType");

                if (!StringUtil.isNullOrEmpty(imageUrl) &&
                        !StringUtil.isNullOrEmpty(link) &&
                        !isImagePageShowing()) {
                    if ("APPRAISAL".equals(sourceType)) {
                        // APPRAISAL sources wait 3000 ms on the computation scheduler before
                        // opening the page; any other source opens it at once.
                        Observable.timer(3000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.computation())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        onTimerElapsed(aLong);
                                    }

                                    public void onTimerElapsed(Long timeoutI) {
                                        openImagePage(imageUrl, link);
                                    }
                                });
                    } else {
                        openImagePage(imageUrl, link);
                    }
                }
            } else if ("3".equals(pushMsg.getPushType())) {
                Map<String, String> content = pushMsg.getContent();
                // Type 3 builds a popup from the content map's title and content entries.
                BeeApiPopModel popM = new BeeApiPopModel();
                popM.setContent(content.get("content"));
                popM.setTitle(content.get("title"));
                try {
                    // parseInt throws NumberFormatException for a missing or non-numeric type,
                    // which leaves the type unset. For example, "2" sets 2 and "abc" sets nothing.
                    int intType = Integer.parseInt(content.get("type"));
                    popM.setType(intType);
                } catch (NumberFormatException e) {
                    // ignore
                }
                PopupDialogManager.show(popM);
            } else if ("4".equals(pushMsg.getPushType())) { //判断是否被踢下线
                Map<String, String> content = pushMsg.getContent();
                String sendUserType = content.get("type");
                String clientId = content.get("source");
                String operateId = content.get("operateId");
                // Type 4 forces a logout only when the sender type is user, in any letter case,
                // and only while someone is logged in.
                if (StringUtil.isNotNullOrEmpty(sendUserType) && sendUserType.toLowerCase().equals("user")) {
                    BeeUserManager.BeeUserModel user = BeeUserManager.getCurrentUser();
                    if (user.isLogined()) {
                        String id = String.format(Locale.CHINA, "%d", user.getUserId());
                        // One case is exempt: a kick sent from an Android client for this same
                        // user. With user id 42, source android and operateId 42 keeps the
                        // session, while source ios with operateId 42 logs out. The id is
                        // formatted with %d, so it compares as plain digits.
                        if (!("android".equals(clientId) && id.equals(operateId))) {
                            BeeAccountManager accountManager = ManagerBus.getManager(BeeAccountManager.class);
                            // When no account manager is registered, nothing is logged out.
                            if (accountManager != null) {
                                accountManager.forceLogout();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the React page PushImagePage as a cover, with no animation, hidden nav bar and cleared
     * background, passing imageUrl and link in the bundle. The page name must stay equal to the
     * one isImagePageShowing checks.
     */
    private void openImagePage(String imageUrl, String link) {
        Bundle bundle = new Bundle();
        bundle.putString("pageName", "PushImagePage");
        bundle.putString("_type_", "cover");
        bundle.putBoolean("_anim_", false);
        bundle.putString("hideNavbar", "true");
        bundle.putBoolean("clearBg", true);

        bundle.putString("imageUrl", imageUrl);
        bundle.putString("link", link);
        UrlDispatcher.open(PageRouter.Page.RNPAGE.getPath(), bundle);
    }

    /**
     * 判断推送图片页面是否显示
     *
     * @return
     */
    private boolean isImagePageShowing() {
        // Only the most recently resumed activity counts. With none, one that is not a
        // ReactPageActivity, or one with an empty page name, the image page is treated as not
        // showing.
        Activity activity = AppConfig.getBase().getLastResumedActivity();
        if (activity == null) {
            return false;
        }
        if (ReactPageActivity.class.isAssignableFrom(activity.getClass())) {
            String pageName = ((ReactPageActivity) activity).getPageName();
            if (StringUtil.isNullOrEmpty(pageName)) {
                return false;
            }
            return pageName.equals("PushImagePage");
        }
        return false;
    }

    /**
     * 判断是否为合法消息
     *
     * @param pushMessageModel
     * @return
     */
    private boolean isValidMessage(BeePushMessageModel pushMessageModel) {
        // contains is case-sensitive, so a platform of iOS,Android passes and android alone fails.
        // A null platform or a null push type rejects the message.
        return pushMessageModel != null &&
                pushMessageModel.getPlatform() != null &&
                pushMessageModel.getPlatform().contains("Android") &&
                pushMessageModel.getPushType() != null;
    }

    /**
     * 标记消息为已读
     *
     * @param routePath
     */
    private void markMessageRead(String routePath) {
        // Reads _messageId_ from the link's query: a query of _messageId_=15 sends a read request
        // for id 15. Empty links, links without query parameters and non-numeric ids send nothing.
        if (StringUtil.isNullOrEmpty(routePath)) {
            return;
        }
        Map<String, String> paramMap = UrlUtils.parseQuery(android.net.Uri.parse(routePath).getEncodedQuery());
        if (CollectionUtil.isMapEmpty(paramMap)) {
            return;
        }
        String messageIdStr = paramMap.get("_messageId_");
        if (NumberUtil.isNumeric(messageIdStr)) {
            BeeApiReadMsgParamModel param = new BeeApiReadMsgParamModel(Long.parseLong(messageIdStr));
            // The request is fire-and-forget: both responses and errors are ignored.
            ApiClient.getInstance().request(org.privilio.beesport.common.ApiEndpoints.noticeRead, param).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onNext(Object o) {
                    handleResult((BeeApiResponseModel) o);
                }

                @Override
                public void onError(Throwable e) {
                }

                protected void handleResult(BeeApiResponseModel o) {
                    // ignore result
                }
            });
        }
    }
}
