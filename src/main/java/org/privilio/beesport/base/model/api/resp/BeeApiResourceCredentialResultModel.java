package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.sport.model.api.BeeSportApiActivityResourceModel;

/**
 * "resources.credential" 接口结果: where an upload goes (endpoint, bucket, object key) and the
 * resulting resource id and CDN url. The same storage location model as a running activity's
 * track and analysis files, under the name the upload code uses.
 */
public class BeeApiResourceCredentialResultModel extends BeeSportApiActivityResourceModel {
}
