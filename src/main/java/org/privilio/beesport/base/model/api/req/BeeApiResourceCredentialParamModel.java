/*
 * Describes a file for which an upload credential is requested: its resource type and file suffix
 * as enums, a path, and a dir and name. All five fields are write-only here and stay null until
 * their setters are called.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.FileSuffix;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 资源上传凭证请求参数
 */
public class BeeApiResourceCredentialParamModel extends BaseModel implements ApiSerializable {
    private BeeResourceType beeResourceType;
    private FileSuffix suffix;
    private String path;
    private String dir;
    private String name;

    public void setBeeResourceType(BeeResourceType beeResourceType) {
        this.beeResourceType = beeResourceType;
    }

    public void setSuffix(FileSuffix suffix) {
        this.suffix = suffix;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setName(String name) {
        this.name = name;
    }
}
