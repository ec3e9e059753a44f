/*
 * Names two storage domains, each holding the lowercase key that getDomain returns, such as
 * "state".
 */
package org.privilio.beesport.base.d;

public enum StorageDomain {
    STATE("state"),
    TEMP("temp")
;
    private String domain;

    StorageDomain(String domain) {
        this.domain=domain;
    }

    public String getDomain() {
        return domain;
    }
}
