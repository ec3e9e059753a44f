/*
 * Links an activity id to two resource descriptors of the same type, one for the track and one for
 * the analysis. Each descriptor is null until set.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeSportApiActivityMetaData extends BaseModel implements ApiSerializable {
    private long activityId;
    /**
     * Because track and analysis share one type, each carries its own resource id, endpoint, CDN
     * URL, bucket and object key, and they can point to different storage.
     */
    private BeeSportApiActivityResourceModel track;
    private BeeSportApiActivityResourceModel analysis;

    public long getActivityId() {
        return activityId;
    }

    public BeeSportApiActivityResourceModel getTrack() {
        return track;
    }

    public BeeSportApiActivityResourceModel getAnalysis() {
        return analysis;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setTrack(BeeSportApiActivityResourceModel track) {
        this.track = track;
    }

    public void setAnalysis(BeeSportApiActivityResourceModel analysis) {
        this.analysis = analysis;
    }
}
