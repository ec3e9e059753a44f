/*
 * Builds a splash resource name from fixed parts through one shared instance. getSplashName joins
 * "bee", the name of the view_model constant and "splash", giving "bee_view_model_splash".
 * ResourceType supplies the middle part through its enum name.
 */
package org.privilio.beesport.base.constant;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.util.DelimitedJoiner;

public class SplashNames {
    public static final SplashNames INSTANCE = new SplashNames();

    public String getSplashName() {
        return this.join("bee", ResourceType.view_model.name(), "splash");
    }

    // Joins the parts with '_' (null becomes empty) and lower-cases the result.
    private String join(Object... objects) {
        DelimitedJoiner joiner = new DelimitedJoiner("_");

        for (Object object : objects) {
            if (object != null) {
                joiner.add(object.toString());
            } else {
                joiner.add("");
            }
        }

        // toLowerCase() without an argument uses the default locale.
        return joiner.toString().toLowerCase();
    }

    enum ResourceType {
        view_model,
        basic_data,
        variaable;

        ResourceType() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }
}
