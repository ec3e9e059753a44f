/*
 * Loads a typeface from the asset file fonts/<name>.ttf once per name and reuses it. The static
 * map is locked for each lookup, so concurrent first calls create the typeface only once.
 */
package org.privilio.beesport.base.util.transition;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static final Map<String, Typeface> cache = new HashMap();

    public static Typeface getTypeface(Context context, String font) {
        synchronized(cache) {
            if(!cache.containsKey(font)) {
                Typeface t = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + font + ".ttf");
                cache.put(font, t);
            }

            return cache.get(font);
        }
    }
}
