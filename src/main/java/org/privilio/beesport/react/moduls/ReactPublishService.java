/*
 * Exposes two React Native methods under the module name PublishService, each turning a JavaScript
 * map into a draft model and handing it to a publisher manager. Both follow the same path: drop a
 * null map, convert it with ReactBridgeUtil.toObject, look the manager up through ManagerBus, and
 * call the manager only when both the conversion and the lookup return non-null. Neither method
 * takes a Promise, so JavaScript gets no result back and any of these early exits is silent.
 */
package org.privilio.beesport.react.moduls;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.appraisal.model.BeeDraftAppraisalModel;
import org.privilio.beesport.appraisal.service.BeeAppraisalPublisher;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.feeds.action.PhotoFeedDraftPublisher;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftItemModel;
import org.privilio.beesport.rnlib.modules.nativemodules.BeeBaseReactContextJavaModule;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "PublishService")
public class ReactPublishService extends BeeBaseReactContextJavaModule {
	public ReactPublishService(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@ReactMethod
	public void publishAppraisal(ReadableMap writableMap) {
		if (writableMap == null) return;
		// A map that does not convert gives null here, and the call ends without anything being
		// published.
		BeeDraftAppraisalModel draftAppraisalModel = ReactBridgeUtil.toObject(writableMap, BeeDraftAppraisalModel.class);
		if (draftAppraisalModel != null) {
			BeeAppraisalPublisher beeAppraisalPublisher = ManagerBus.getManager(BeeAppraisalPublisher.class);
			if (beeAppraisalPublisher != null) {
				beeAppraisalPublisher.publish(draftAppraisalModel);
			}
		}
	}

	@ReactMethod
	public void publishFeed(ReadableMap writableMap) {
		if (writableMap == null) return;
		BeePhotoFeedDraftItemModel draftFeedModel = ReactBridgeUtil.toObject(writableMap, BeePhotoFeedDraftItemModel.class);
		if (draftFeedModel != null) {
			// Feed drafts go through startUpload, not a publish method; the draft model is passed
			// on as converted.
			PhotoFeedDraftPublisher beeFeedPublisher = ManagerBus.getManager(PhotoFeedDraftPublisher.class);
			if (beeFeedPublisher != null) {
				beeFeedPublisher.startUpload(draftFeedModel);
			}
		}
	}
}
