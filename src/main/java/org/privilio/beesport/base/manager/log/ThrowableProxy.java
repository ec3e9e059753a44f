/*
 * Wraps a throwable and records its class name and message, building one proxy for each cause so
 * that the whole getCause chain is mirrored.
 */
package org.privilio.beesport.base.manager.log;

public class ThrowableProxy {
    
    private String className;
    private String message;
    private Throwable throwable;
    private ThrowableProxy cause;
    
    public ThrowableProxy(Throwable throwable){
        // The recursion wraps only non-null causes, so it ends at the first throwable whose
        // getCause returns null.
        if(throwable == null){
            throw new IllegalArgumentException("The BeeThrowableProxy must contains a throwable object.");
        }
        this.throwable = throwable;
        this.className = throwable.getClass().getName();
        this.message = throwable.getMessage();
        Throwable cause = throwable.getCause();
        if(cause != null){
            this.cause = new ThrowableProxy(cause);
        }
    }
    
    public Throwable getThrowable(){
        return throwable;
    }
    
}
