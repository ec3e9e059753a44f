package org.privilio.beesport.appraisal.model;

import org.privilio.beesport.base.model.draft.BeeDraftBaseModel;

/**
 * An appraisal draft as the PublishService JavaScript module hands it over. No Java code reads
 * its fields.
 */
public class BeeDraftAppraisalModel extends BeeDraftBaseModel {
}
