/*
 * Loads the system root directory's build.prop once into a Properties set, held by a singleton
 * created on first use, and answers key lookups from it.
 */
package org.privilio.beesport.base.util.keepalive;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {
    private final Properties props;
    
    private BuildPropReader() {
        props = new Properties();
        try {
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                props.load(in);
            }
        } catch (IOException e) {
            // On a read failure the set stays empty, so every lookup then returns null.
            e.printStackTrace();
        }
    }
    
    public static BuildPropReader getInstance() {
        return BuildPropHolder.instance;
    }
    
    /**
     * Returns null for any key absent from build.prop.
     */
    public String getProp(String key) {
        return props.getProperty(key);
    }
    
    private static class BuildPropHolder {
        private static BuildPropReader instance = new BuildPropReader();
    }
}
