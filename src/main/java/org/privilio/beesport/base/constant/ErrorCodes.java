/*
 * Six error code strings. Each one is its field name with the first letter upper-cased, and each
 * is assigned once when the class is initialized.
 */
package org.privilio.beesport.base.constant;

public class ErrorCodes {
    public static String authInvalid;
    public static String repeatLogin;
    public static String networkInvalid;
    public static String unknown;
    public static String serverGateway;
    public static String serverRespFormat;

    static {
        authInvalid = "AuthInvalid";
        repeatLogin = "RepeatLogin";
        networkInvalid = "NetworkInvalid";
        unknown = "Unknown";
        serverGateway = "ServerGateway";
        serverRespFormat = "ServerRespFormat";
    }
}
