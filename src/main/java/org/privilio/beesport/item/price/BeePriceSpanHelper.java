/*
 * Splits a price string at its first dot and gives the two halves different text appearances.
 */
package org.privilio.beesport.item.price;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import org.privilio.beesport.R;

public class BeePriceSpanHelper {
    public static SpannableString buildPriceSpan(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);
        // The integer style includes the dot. For "12.50" it spans 0 to 3 ("12."), and the
        // fraction style then spans 3 to 5 ("50").
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.BeeItemPriceIntStyle), 0, text.indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new TextAppearanceSpan(context, R.style.BeeItemPriceFloatStyle), text.indexOf(".") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
