/*
 * Checks ValidateUtil's phone rule, exactly eleven digits starting with 1 and no spaces, and its
 * email rule, which needs a dotted domain after the at sign.
 */
package org.privilio.beesport.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilTest {

    @Test
    public void phoneIsElevenDigitsFromOneAndEmailHasADomain() {
        assertTrue(ValidateUtil.isPhoneNumber("13812345678"));
        assertFalse(ValidateUtil.isPhoneNumber("1381234567"));
        assertFalse(ValidateUtil.isPhoneNumber("23812345678"));
        assertFalse(ValidateUtil.isPhoneNumber("138 1234 5678"));
        assertFalse(ValidateUtil.isPhoneNumber(" "));
        assertTrue(ValidateUtil.isEmail("run.ner-1@mail.example.com"));
        // A domain without a dot fails.
        assertFalse(ValidateUtil.isEmail("runner@mail"));
        assertFalse(ValidateUtil.isEmail("runner.mail.example.com"));
    }
}
