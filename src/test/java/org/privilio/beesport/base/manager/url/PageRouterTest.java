/*
 * Exercises PageRouter's static route table. A registered route is found only by the bee scheme,
 * its host and its exact path. isBeeScheme matches the scheme case-sensitively and rejects null.
 */
package org.privilio.beesport.base.manager.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.group.view.activity.BeeAddGroupNoticeActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageRouterTest {

    @Test
    public void beeUrlFindsTheRouteOfItsExactPath() {
        // as the application registers it at start
        PageRouter.Route.register(new PageRouter.Route(PageRouter.Page.GROUPNOTICESPUBLISH, BeeAddGroupNoticeActivity.class));
        Uri uri = Uri.parse("bee://sport/groupnotices/publish?groupId=7");
        // Only scheme, host and path are passed, so the query does not take part in the lookup.
        PageRouter.Route route = PageRouter.Route.find(uri.getScheme(), uri.getHost(), uri.getPath());
        assertEquals(PageRouter.Page.GROUPNOTICESPUBLISH, route.getPage());
        assertEquals(BeeAddGroupNoticeActivity.class, route.getActivityClass());
        assertTrue(PageRouter.Route.exists("bee", "sport", "/groupnotices/publish"));

        assertNull(PageRouter.Route.find("bee", "sport", "/nowhere"));
        // A longer path under a registered one does not match, so lookup uses the whole path, not
        // a prefix.
        assertFalse(PageRouter.Route.exists("bee", "sport", "/groupnotices/publish/x"));
        assertNull(PageRouter.Route.find("http", "sport", "/groupnotices/publish"));
        // A null host finds nothing instead of throwing.
        assertNull(PageRouter.Route.find("bee", null, "/groupnotices/publish"));
        assertTrue(PageRouter.isBeeScheme(uri.getScheme()));
        assertFalse(PageRouter.isBeeScheme("Bee"));
        assertFalse(PageRouter.isBeeScheme(null));
    }
}
