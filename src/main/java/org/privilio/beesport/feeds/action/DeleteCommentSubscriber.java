/*
 * Receives the result of a comment-delete request and hands it to the OwnMenuAction that started
 * it. A result calls onDeleted, an error calls onDeleteFailed, and completion is ignored.
 */
package org.privilio.beesport.feeds.action;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

// Callbacks are registered natively through fixHelper.
class DeleteCommentSubscriber extends Subscriber {
 final CommentMenuHelper.OwnMenuAction owner;

 static {
     fixHelper.fixfunc(new int[]{5880, 5881, 5882, 5883});
     if (Build.VERSION.SDK_INT <= 0) {
         Exists0.class.toString();
     }
 }

 DeleteCommentSubscriber(CommentMenuHelper.OwnMenuAction action){
     super();
     this.owner =action;

 }

 public void onResult(BeeApiEmptyResultModel p0) {
     owner.onDeleted();
 }

 @Override
 public void onCompleted() {
 }

 @Override
 public void onError(Throwable p0) {
     owner.onDeleteFailed(p0);
 }

 @Override
 public void onNext(Object p0) {
     // Each emitted value is cast to BeeApiEmptyResultModel, so a value of any other type throws
     // ClassCastException.
     onResult((BeeApiEmptyResultModel) p0);
 }
}
