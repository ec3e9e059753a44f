package org.privilio.beesport.base.model.api.resp;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * greenDAO session of the IM cache tables (BEE_API_IMUSER_INFO_MODEL,
 * BEE_API_IMGROUP_INFO_RESULT_MODEL, BEE_IMTASK_MODEL).
 */
public class BeeDaoSession extends AbstractDaoSession {

    public BeeDaoSession(Database db) {
        super(db);
    }
}
