/*
 * Checks that StringConstants has its three static strings already set as soon as the class loads,
 * and pins the first one's length and what decodeString returns for two sample arguments.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringConstantsTest {

    @Test
    public void constantsAreDecodedWhenTheClassLoads() {
        assertNotNull(StringConstants.firstString);
        assertNotNull(StringConstants.secondString);
        assertNotNull(StringConstants.thirdString);
        assertEquals(39, StringConstants.firstString.length());
        assertEquals("", StringConstants.decodeString(26));
        assertNull(StringConstants.decodeString(1));
    }
}
