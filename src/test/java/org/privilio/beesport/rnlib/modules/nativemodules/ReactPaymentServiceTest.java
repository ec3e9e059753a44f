package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.privilio.beesport.TestUsers.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.backend.BackendStandIn;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * PaymentService.payOrder: the user's order gets its charge from the backend and goes to BeeCloud
 * for payment, which (no billing here) leaves it unpaid: the promise is rejected with BeeCloud's
 * code, never resolved. An order the backend doesn't know fails as "-3"; a missing order id or
 * channel is refused at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactPaymentServiceTest {

    private final BackendStandIn backend = BackendStandIn.start();

    @Test
    public void ordersStayUnpaid() throws Exception {
        new AppLauncher().launch();
        long userId = TestUsers.login();
        ReactPaymentService payment = ReactModules.module(ReactPaymentService.class);

        ReactModules.Answer paid = new ReactModules.Answer();
        payment.payOrder(backend.order(userId, 1990), "wechat", paid);
        waitFor(() -> paid.settled);
        assertNull(paid.value);
        assertEquals("-1", paid.code);
        assertTrue(paid.message.contains("未支付"));

        ReactModules.Answer unknown = new ReactModules.Answer();
        payment.payOrder("424242", "alipay", unknown);
        waitFor(() -> unknown.settled);
        assertEquals("-3", unknown.code);

        ReactModules.Answer noChannel = new ReactModules.Answer();
        payment.payOrder("424242", "", noChannel);
        assertEquals("-2", noChannel.code);
    }
}
