/*
 * Adds nothing to BeeApiAuthResultModel, only a distinct type for the same data.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.api.resp.BeeApiAuthResultModel;

public class BeeAppEventUserLogin extends BeeApiAuthResultModel {
}
