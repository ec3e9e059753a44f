/*
 * Builds a comment table bar and sets its counts, then checks that setting the praised state twice
 * in a row changes the praise count only on the first call in each direction.
 */
package org.privilio.beesport.item.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeCommentTableBarTest {

    @Test
    public void praiseCountMovesOnlyWhenThePraiseStateFlips() {
        Application app = RuntimeEnvironment.getApplication();
        // The app config is set up before the bar is constructed.
        AppConfig.setup(new BeeApplicationLike(app), "test", 1, false);
        BeeCommentTableBar bar = new BeeCommentTableBar(app);
        TextView praiseText = (TextView) bar.findViewById(R.id.bee_common_praise_textview);
        // Starts unpraised with a praise count of 5. Trace: true gives 6, true again keeps 6,
        // false gives 5, and false again keeps 5.
        bar.updateCounts(3, 5, false);

        bar.setPraised(true);
        assertEquals("6", praiseText.getText().toString());
        bar.setPraised(true);
        assertEquals("6", praiseText.getText().toString());
        bar.setPraised(false);
        assertEquals("5", praiseText.getText().toString());
        bar.setPraised(false);
        assertEquals("5", praiseText.getText().toString());
    }
}
