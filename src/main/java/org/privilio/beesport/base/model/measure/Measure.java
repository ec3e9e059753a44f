/*
 * Mutable holder for an optional numeric range: upper and lower are boxed Doubles set to null by
 * the constructor, so null means no bound; enabled starts false.
 */
package org.privilio.beesport.base.model.measure;

public class Measure {

    public void setEnabled(
            boolean enabled)
    {
        this.enabled = enabled;
    }

    public Double getUpper() {
        return upper;
    }

    public void setUpper(Double upper) {
        this.upper = upper;
    }

    public Double getLower() {
        return lower;
    }

    public void setLower(Double lower) {
        this.lower = lower;
    }

    public Measure(){
        this.upper = null;
        this.lower = null;
    }

    public boolean enabled;
    public Double upper;
    public Double lower;
}
