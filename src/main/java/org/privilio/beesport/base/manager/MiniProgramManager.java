package org.privilio.beesport.base.manager;

/**
 * Keeps the WeChat mini program page that the next mini program share opens.
 */
public class MiniProgramManager {
    private static String path;

    public static void setPath(String miniPath) {
        path = miniPath;
    }
}
