package org.privilio.beesport.appraisal.service;

import org.privilio.beesport.appraisal.model.BeeDraftAppraisalModel;
import org.privilio.beesport.base.manager.log.Logger;

/**
 * Publishes appraisal drafts for the PublishService JavaScript module. This version of the app
 * registers no appraisal endpoint, so a draft is only logged and nothing is sent.
 */
public class BeeAppraisalPublisher {

    public void publish(BeeDraftAppraisalModel draft) {
        Logger.warn("BeeAppraisalPublisher", "no appraisal endpoint, draft not sent: %s", draft.toJsonString());
    }
}
