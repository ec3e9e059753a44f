/*
 * Builds one goods row holder in a plain activity after the app config is set. It binds two items,
 * then an item and null, and checks each card's title, price text and visibility. It then taps the
 * first card and reads the started intent's data.
 */
package org.privilio.beesport.item.holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.item.model.BeeBaseItemModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A row of the goods list: two cards with title and price (none when the item has no price), the
 * second place empty at the end of an odd list, and a tap on a card opens the item's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeItemViewHolderTest {

    @Test
    public void rowShowsTwoGoodsAndATapOpensTheItemsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app config is set up before any view of the row is inflated.
        AppConfig.setup(new BeeApplicationLike(app), "test", 1, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The FrameLayout serves only as the parent for inflating the row.
        BeeItemViewHolder row = BeeItemViewHolder.create(new FrameLayout(activity), activity);
        View first = row.itemView.findViewById(R.id.bee_item_list_item_1);
        View second = row.itemView.findViewById(R.id.bee_item_list_item_2);

        // A price of 12.5 must show as ¥12.50, with two decimals. The second item has price 0 and
        // a null link.
        row.bind(item("跑步袜", 12.5, "http://shop.example.com/socks"), item("头带", 0, null));
        assertEquals("跑步袜", text(first, R.id.bee_item_title_textview));
        assertEquals("¥12.50", text(first, R.id.bee_item_price_textview));
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("头带", text(second, R.id.bee_item_title_textview));
        // Price 0 gives empty price text rather than ¥0.00.
        assertEquals("", text(second, R.id.bee_item_price_textview));

        row.bind(item("跑步袜", 12.5, "http://shop.example.com/socks"), null);
        // INVISIBLE, not GONE, so the empty second place keeps its space in the row.
        assertEquals(View.INVISIBLE, second.getVisibility());

        // The tap follows the last bind, whose first item still carries the link. The started
        // intent's data must equal that link parsed as a Uri.
        first.findViewById(R.id.bee_item_base_view).performClick();
        Intent opened = TestUsers.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Uri.parse("http://shop.example.com/socks"), opened.getData());
    }

    private static BeeBaseItemModel item(String title, double price, String url) {
        BeeBaseItemModel item = new BeeBaseItemModel();
        item.setTitle(title);
        item.setPrice(price);
        item.setTargetUrl(url);
        return item;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
