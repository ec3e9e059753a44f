/*
 * Holds one string fixed at construction and returns it through ValueProvider.getValue.
 */
package org.privilio.beesport.base.model;

public class StringValue implements ValueProvider {


    @Override
    public String getValue() {
        return value;
    }

    protected StringValue(String value){
        this.value = value;
    }


    private String value;

}
