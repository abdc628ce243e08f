/*
 * Checked exception whose getCause returns its own private cause field instead of the cause
 * Exception keeps.
 */
package com.hp.hpl.sparta;

public class ParseException extends Exception {
    
    private Throwable cause_;
    
    @Override
    public Throwable getCause() {
        return cause_;
        }
}
