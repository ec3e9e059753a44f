/*
 * Runs the area picker dialog over a bare activity. The field's text is read by restoreSelection
 * before the dialog shows, the wheels are turned, and saving writes "province,city" into the field
 * and tells the listener once. A second dialog over a preset field saves that same area back
 * untouched, which shows the wheels start at the field's area.
 */
package org.privilio.beesport.base.view.ui.selector.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.selector.base.BeeSelectorWheelView;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The area picker: turning the province wheel brings that province's cities; confirming writes
 * "province,city" into the field and tells the listener; a field's area comes back as the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AreaSelectorDialogTest {

    @Test
    public void picksProvinceThenCityAndRestoresTheFieldsArea() {
        // A plain Activity is enough to host the dialog and its field.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView area = new TextView(screen);
        List<String> told = new ArrayList<>();
        // The listener records each call as type=value, so the type and the text it gets can be
        // checked together.
        AreaSelectorDialog dialog = new AreaSelectorDialog(screen, R.style.BeeDialogMongolialayer, area,
                (type, value) -> told.add(type + "=" + value), SelectorType.areaSelector);
        // restoreSelection runs before show; the field is still empty here.
        dialog.restoreSelection();
        dialog.show();

        // The new wheel positions are expected to land on the pair asserted below.
        TestUsers.turnWheel((BeeSelectorWheelView) dialog.findViewById(R.id.bee_selector_province_wheelview), 2);
        TestUsers.turnWheel((BeeSelectorWheelView) dialog.findViewById(R.id.bee_selector_city_wheelview), 1);
        dialog.findViewById(R.id.bee_dialog_title_save_text).performClick();
        assertEquals("河北,唐山", area.getText().toString());
        // One save gives one listener call, named by the selector type.
        assertEquals(Arrays.asList("areaSelector=河北,唐山"), told);

        // The preset area is read back into the wheels; saving without a turn gives the same text
        // again.
        area.setText("天津,河西区");
        AreaSelectorDialog again = new AreaSelectorDialog(screen, R.style.BeeDialogMongolialayer, area,
                (type, value) -> told.add(type + "=" + value), SelectorType.areaSelector);
        again.restoreSelection();
        again.show();
        again.findViewById(R.id.bee_dialog_title_save_text).performClick();
        assertEquals("天津,河西区", area.getText().toString());
    }
}
