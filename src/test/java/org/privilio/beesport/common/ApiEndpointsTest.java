package org.privilio.beesport.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.privilio.beesport.base.manager.api.HttpMethod;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.my.model.BeeApiMyAccountResultBindModel;

public class ApiEndpointsTest {

    @Test
    public void appEndpointsShareTheBaseRegistryAndSamePathsDifferByMethod() {
        // reading a field runs the class set-up, which registers its entries
        assertSame(HttpMethod.POST, ApiEndpoints.accountBindSubmit.getMethod());
        assertEquals(BeeApiMyAccountResultBindModel.class, ApiEndpoints.find("bind", "GET").getResponseClass());
        assertEquals(BeeAccountResultBindSubModel.class, ApiEndpoints.find("bind", "POST").getResponseClass());
        // the base entries are still there beside the app's
        assertEquals(HttpMethod.POST, ApiEndpoints.find("access.passport", "POST").getMethod());
    }
}
