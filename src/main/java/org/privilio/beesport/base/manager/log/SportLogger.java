/*
 * Sends error-level messages to Logger.log with true as its first argument: error passes format
 * arguments and no throwable, and errorWithThrowable passes a throwable with null arguments.
 */
package org.privilio.beesport.base.manager.log;

public class SportLogger {

    public static int error(String tag,String msg,Object ... argArray){
        return log(LogLevel.ERROR, tag, msg, argArray, null);
    }
    
    public static int errorWithThrowable(String tag,String msg,Throwable t){
        return log(LogLevel.ERROR, tag, msg, null, t);
    }
    
    private static int log(LogLevel logLevel,String tag, String msg,Object [] args, Throwable t){
        return Logger.log(true, logLevel, tag, msg, args, t);
    }
}
