package org.privilio.beesport.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.privilio.beesport.base.manager.BeeImManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.utils.BeeConversationTypeUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BeeReplyService extends IntentService {

    public BeeReplyService() {
        this(BeeReplyService.class.getName());
    }

    public BeeReplyService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        String replyText = null;
        if(remoteInput != null){
            replyText = remoteInput.getCharSequence("bee_key_text_reply", "").toString();
        }

        Logger.debug("rhjlog Thread = "+Thread.currentThread().getName(), "onHandleIntent: " + replyText);

        if(!StringUtil.isNullOrEmpty(replyText) && intent != null){
            sendReply(intent.getStringExtra("cType"), intent.getStringExtra("cId"), replyText);
        }
    }

    private void sendReply(final String cType, final String cId, final String replyText){
        final Conversation.ConversationType conversationType = BeeConversationTypeUtil.parseConversationType(cType);
        BeeImManager.sendMessage("text", cId, TextMessage.obtain(replyText), conversationType)
                .flatMap(new Func1<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Integer integer) {
                        return fetchHistory(integer);
                    }

                    public Observable<Object> fetchHistory(Integer integer) {
                        return BeeImManager.loadMessages(cId, conversationType);
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        BeeImManager.getInstance().refreshConversation(cId);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.debug("BeeReplyService", "sendReply failed: " + throwable);
                        BeeImManager.getInstance().refreshConversation(cId);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}
