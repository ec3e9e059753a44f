/*
 * Request parameters for the info item endpoint, holding only the item id; InfosLoader passes this
 * object to the API client.
 */
package org.privilio.beesport.explore.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeInfosItemParamsModel extends BaseModel implements ApiSerializable {
    long itemId;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
