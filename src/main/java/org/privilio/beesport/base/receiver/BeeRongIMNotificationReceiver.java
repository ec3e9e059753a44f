package org.privilio.beesport.base.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.io.IOException;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.BeeLoadingActivity;
import org.privilio.beesport.base.manager.BeeImManager;
import org.privilio.beesport.base.model.api.resp.BeeApiIMGroupInfoResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiIMUserInfoModel;
import org.privilio.beesport.base.model.im.BeeIMPushModel;
import org.privilio.beesport.base.service.BeeReplyService;
import org.privilio.beesport.base.util.BeeImageLoader;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.utils.BeeConversationTypeUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BeeRongIMNotificationReceiver extends PushMessageReceiver{

    private NotificationManager notificationManager = null;
    private final Object lock = new Object();
    private Context context = null;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {

        RongPushClient.ConversationType type = pushNotificationMessage.getConversationType();
        String targetId = pushNotificationMessage.getTargetId();

        showNotification(pushNotificationMessage);

        // 返回true，代表不显示SDK的通知，由应用来处理
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    private void showNotification(final PushNotificationMessage message){
        if (context == null) {
            context = AppConfig.getApplication().getApplicationContext();
        }

        if(notificationManager == null){
            synchronized (lock){
                if(notificationManager == null){
                    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }
        }

        final String conversationType = BeeConversationTypeUtil.toTypeName(message.getConversationType());
        final String targetId = message.getTargetId();

        Observable<BeeIMPushModel> observable;
        if(message.getConversationType() == RongPushClient.ConversationType.GROUP){
            observable = BeeImManager.getInstance().getGroupInfo(targetId)
                    .map(new Func1<BeeApiIMGroupInfoResultModel, BeeIMPushModel>() {
                        @Override
                        public BeeIMPushModel call(BeeApiIMGroupInfoResultModel beeApiIMGroupInfoResultModel) {
                            return toGroupPushModel(beeApiIMGroupInfoResultModel);
                        }

                        public BeeIMPushModel toGroupPushModel(BeeApiIMGroupInfoResultModel info) {
                            BeeIMPushModel pushModel = new BeeIMPushModel();
                            if (info != null) {
                                pushModel.setTitle(info.getTitle());
                            }
                            return pushModel;
                        }
                    });
        }else if(message.getConversationType() == RongPushClient.ConversationType.PRIVATE){
            observable = BeeImManager.getInstance().getUserInfo(message.getSenderId())
                    .map(new Func1<BeeApiIMUserInfoModel, BeeIMPushModel>() {
                        @Override
                        public BeeIMPushModel call(BeeApiIMUserInfoModel beeApiIMUserInfoModel) {
                            return toUserPushModel(beeApiIMUserInfoModel);
                        }

                        public BeeIMPushModel toUserPushModel(BeeApiIMUserInfoModel info) {
                            BeeIMPushModel pushModel = new BeeIMPushModel();
                            if (info != null) {
                                pushModel.setTitle("您收到一条消息");
                                pushModel.setAvatarUrl(info.getAvatarUrl());
                            }
                            return pushModel;
                        }

                    });
        }else{
            BeeIMPushModel pushModel = new BeeIMPushModel();
            pushModel.setContent(message.getPushContent());
            pushModel.setTitle("您收到一条消息");
            observable = Observable.just(pushModel);
        }

        observable.map(new Func1<BeeIMPushModel, BeeIMPushModel>() {

            @Override
            public BeeIMPushModel call(BeeIMPushModel pushModel) {
                return toContentPushModel(pushModel);
            }

            public BeeIMPushModel toContentPushModel(BeeIMPushModel pushModel) {
                pushModel.setContent(message.getPushContent());
                return pushModel;
            }
        }).map(new Func1<BeeIMPushModel, BeeIMPushModel>() {
            @Override
            public BeeIMPushModel call(BeeIMPushModel pushModel) {
                return loadAvatar(pushModel);
            }

            public BeeIMPushModel loadAvatar(BeeIMPushModel pushModel) {
                if(!StringUtil.isNullOrEmpty(pushModel.getAvatarUrl())){
                    try {
                        Bitmap bitmap = BeeImageLoader.getInstance(context).loadBitmap(ImageUrlHelper.buildSizedUrl(pushModel.getAvatarUrl(), 40, 40));
                        pushModel.setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return pushModel;
            }
        }).subscribe(new Subscriber<BeeIMPushModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                postNotification(conversationType, targetId, message.getPushContent(), null, "您收到一条消息");
            }

            @Override
            public void onNext(BeeIMPushModel pushModel) {
                deliver(pushModel);
            }

            public void deliver(BeeIMPushModel pushModel){
                String title = pushModel.getTitle();
                String content = pushModel.getContent();
                Bitmap bitmap = pushModel.getBitmap();
                postNotification(conversationType, targetId, content, bitmap, title);
            }
        });

    }

    private void postNotification(String conversationType, String targetId, String content, Bitmap bitmap, String title) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), org.privilio.beesport.base.R.mipmap.icon_app);
        }
        String uriString = "bee://common/rnpage?pageName=ImChatPage&cType="+conversationType+"&cId="+targetId+"&_type_=pushuniq";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString), context.getApplicationContext(), BeeLoadingActivity.class);

        int id;
        try {
            id = Integer.valueOf(targetId);
        } catch (NumberFormatException e) {
            id = targetId.hashCode();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        String channelId = "im_msg";

        NotificationCompat.Builder baseBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(org.privilio.beesport.base.R.mipmap.icon_app_white)
                .setLargeIcon(bitmap)
                .setCategory("msg")
                .setPriority(Notification.PRIORITY_MAX)
                .setColor(Color.WHITE)
                .setWhen(System.currentTimeMillis())
                .setContentTitle((CharSequence) title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(3)
                .setContentIntent(pendingIntent);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addReplyAction(baseBuilder, conversationType, targetId, id);
        }

        Notification notification = baseBuilder.build();

        notificationManager.notify(id, notification);
    }

    private void addReplyAction(NotificationCompat.Builder builder, String cType, String cId, int id) {
        String replyLabel = "回复";
        String resultKey = "bee_key_text_reply";
        RemoteInput remoteInput = new RemoteInput.Builder(resultKey)
                .setLabel(replyLabel)
                .build();

        Intent intent = new Intent(context.getApplicationContext(), BeeReplyService.class);
        intent.putExtra("cType", cType);
        intent.putExtra("cId", cId);

        PendingIntent replyPendingIntent = PendingIntent.getService(context.getApplicationContext(),
                id,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        String action = "回复";
        int icon = org.privilio.beesport.base.R.mipmap.bee_icon_post_data;

        NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(icon, action, replyPendingIntent);
        // 将RemoteInput附加到操作中，回复内容交由BeeReplyService处理
        actionBuilder.addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true);

        builder.addAction(actionBuilder.build());
    }

}
