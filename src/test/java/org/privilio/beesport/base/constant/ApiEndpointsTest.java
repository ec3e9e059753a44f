/*
 * Checks how ApiEndpoints.find looks up a registered request config by path key and HTTP method
 * string. find hands back a copy, so a caller may change what it gets without touching the
 * registered entry.
 */
package org.privilio.beesport.base.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.privilio.beesport.base.manager.api.HttpMethod;
import org.privilio.beesport.base.manager.api.RequestConfig;
import org.privilio.beesport.base.view.activity.share.model.BeeApiDeleteActivityModel;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeSportApiActivityMetaData;

public class ApiEndpointsTest {

    @Test
    public void findAnswersACopyOfTheEntryForPathAndMethod() {
        RequestConfig submit = ApiEndpoints.find("running", "POST");
        assertEquals(BeeSportApiActivityMetaData.class, submit.getResponseClass());
        assertEquals(6000, submit.getTimeout());
        assertTrue(submit.isNeedLogin());
        // a caller (the React api service) retargets what it gets; the registered entry stays
        submit.setResponseClass(Map.class);
        assertEquals(BeeSportApiActivityMetaData.class, ApiEndpoints.find("running", "POST").getResponseClass());
        assertEquals(BeeSportApiActivityMetaData.class, ApiEndpoints.runningSubmitEndpoint.getResponseClass());

        assertEquals(BeeRunningApiActivityData.class, ApiEndpoints.find("running", "GET").getResponseClass());
        // A path with a placeholder is registered and found under its literal template text.
        RequestConfig delete = ApiEndpoints.find("running.{activityId}", "DELETE");
        assertEquals(HttpMethod.DELETE, delete.getMethod());
        assertEquals(BeeApiDeleteActivityModel.class, delete.getResponseClass());
        // A concrete id does not match the template, so find returns null.
        assertNull(ApiEndpoints.find("running.42", "DELETE"));
        // The method match is case-sensitive: lowercase post finds nothing even though POST
        // exists.
        assertNull(ApiEndpoints.find("running", "post"));
        // A method that is not registered for this path also gives null rather than an error.
        assertNull(ApiEndpoints.find("running", "PUT"));
        // A blank path with a null method yields null and does not throw.
        assertNull(ApiEndpoints.find(" ", null));
    }
}
