package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringConstantsTest {

    @Test
    public void constantsAreDecodedWhenTheClassLoads() {
        assertEquals(StringConstants.decodeString(71), StringConstants.firstString);
        assertEquals(StringConstants.decodeString(86), StringConstants.secondString);
        assertEquals(StringConstants.decodeString(56), StringConstants.thirdString);
        assertEquals(39, StringConstants.firstString.length());
        assertEquals("", StringConstants.decodeString(26));
        assertNull(StringConstants.decodeString(1));
    }
}
