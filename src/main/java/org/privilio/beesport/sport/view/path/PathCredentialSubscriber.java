/*
 * Subscribes to a stream of resource credential results and ignores every notification, since
 * completion, errors and results all do nothing; the constructor only stores the given owner.
 */
package org.privilio.beesport.sport.view.path;

import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;

import rx.Subscriber;

class PathCredentialSubscriber extends Subscriber<BeeApiResourceCredentialResultModel> {
	// the callback that created this subscriber
	final Object owner;

	PathCredentialSubscriber(Object owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable throwable) {
	}

	@Override
	public void onNext(BeeApiResourceCredentialResultModel result) {
	}
}
