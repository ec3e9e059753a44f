/*
 * Describes where one stored resource lives: a numeric id, an endpoint, a CDN URL, a bucket name
 * and an object key. The strings are stored without validation. resourceId defaults to 0 and each
 * string to null.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;

public class BeeSportApiActivityResourceModel extends BaseModel {
    /**
     * No method here joins endpoint, bucket and object key into one address, so a caller must
     * assemble it from the separate getters.
     */
    private long resourceId;
    private String endpoint;
    private String cdnUrl;
    private String bucketName;
    private String objectKey;

    public long getResourceId() {
        return resourceId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
