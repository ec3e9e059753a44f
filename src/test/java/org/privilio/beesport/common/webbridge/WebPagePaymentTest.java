package org.privilio.beesport.common.webbridge;

import static org.privilio.beesport.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.activity.webpage.BeeWebPageActivity;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shop page pays an order through the bridge ("pay"): the backend makes the order's charge and
 * BeeCloud (no billing here) leaves it unpaid, which the page is told with BeeCloud's code and
 * message; an order the backend refuses goes to no payment and the page gets the failure alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WebPagePaymentTest {

    @Test
    public void pageIsToldTheOrderStaysUnpaid() throws Exception {
        TestUsers.startApp();
        String orderId = BackendStandIn.start().order(TestUsers.login(), 2990);
        BeeWebPageActivity page = TestUsers.open("bee://common/webpage?url=" + Uri.encode("http://pages.example/shop.html"), BeeWebPageActivity.class);
        BeeWebView web = (BeeWebView) page.findViewById(R.id.webView);

        web.getWebViewBridge().dispatch("pay", "{\"orderId\":\"" + orderId + "\",\"channel\":\"wechat\"}", 11);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).matches(
                ".*UFWebViewBridge_onResponse\\(11,\\{.*\"code\":-1.*订单 " + orderId + " 未支付.*"));

        web.getWebViewBridge().dispatch("pay", "{\"orderId\":\"424242\",\"channel\":\"alipay\"}", 12);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("UFWebViewBridge_onResponse(12,{\"code\":-1})"));
    }
}
