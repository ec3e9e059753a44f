/*
 * Checked coded exception pairing ErrorCodes.repeatLogin with a localized message that is looked
 * up from resources on each construction.
 */
package org.privilio.beesport.base.e;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.ErrorCodes;
import org.privilio.beesport.base.manager.ResourceHelper;

public class RepeatLoginException extends CodedException {

    public RepeatLoginException() {
        super(ResourceHelper.getString(R.string.bee_cs_error_biz_user_repeat_login), ErrorCodes.repeatLogin);
    }
}
