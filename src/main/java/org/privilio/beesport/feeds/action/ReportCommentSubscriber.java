/*
 * Receives the result of a comment report and hands it to the ReportConfirmListener that sent it.
 * A result calls onReported, an error calls onReportFailed, and completion is ignored.
 */
package org.privilio.beesport.feeds.action;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

// Callbacks are registered natively through fixHelper.
class ReportCommentSubscriber extends Subscriber {
 final CommentMenuHelper.ReportConfirmListener owner;

 static {
     fixHelper.fixfunc(new int[]{4804, 4805, 4806, 4807});
     if (Build.VERSION.SDK_INT <= 0) {
         Exists0.class.toString();
     }
 }

 ReportCommentSubscriber(CommentMenuHelper.ReportConfirmListener confirmListener){
     super();
     this.owner =confirmListener;

 }

 public void onResult(BeeApiEmptyResultModel p0) {
     owner.onReported();
 }

 @Override
 public void onCompleted() {
 }

 @Override
 public void onError(Throwable p0) {
     owner.onReportFailed(p0);
 }

 @Override
 public void onNext(Object p0) {
     // Each emitted value is cast to BeeApiEmptyResultModel, so a value of any other type throws
     // ClassCastException.
     onResult((BeeApiEmptyResultModel) p0);
 }
}
