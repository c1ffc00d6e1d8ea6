/*
 * Produces string constants at class-load time from stored byte tables. decodeString picks a table
 * by its integer key and XORs every byte with that same key. It then decodes the result as UTF-8.
 * The three public constants are fixed when the class loads, so any caller sees their values from
 * first use onward. Keys without a table yield null.
 */
package com.taldalio.CricketLiveLine;

import java.io.UnsupportedEncodingException;

public class StringConstants {
    /**
     * Static initialisers run once when the class is first used, in declaration order. A null
     * result here would stay null for the app's lifetime.
     */
    public static final String firstString=decodeString(71);
    public static final String secondString=decodeString(86);
    public static final String thirdString=decodeString(56);

    // Decodes an XOR-obfuscated UTF-8 string chosen by key; unknown keys give null.
    static String decodeString(int key)
    {
        // Default result; stays null for any key that no branch below handles.
        String decodeString2=null;
        if(key==26) {
            try {
                // A zero-length table makes the loop run zero times, so the key is never applied.
                byte[] keys = new byte[0];
                for (int j = 0; j < keys.length; j++) {
                    keys[j] =(byte) (keys[j] ^ key);
                }
                return new String(keys, "UTF-8");

            } catch (Exception e) {
                return decodeString2;
            }
        }

        if(key==71) {
            byte[] keys = {47, 38, 53, 35, 46, 44, 7, 40, 55, 34, 41, 33, 46, 53, 34, 105, 36, 53, 46, 36, 44, 34, 51, 33, 38, 52, 51, 43, 46, 49, 34, 43, 46, 41, 34, 105, 36, 40, 42
            };
            for (int j = 0; j < keys.length; j++) {
                // XOR with the same key undoes itself. For example, 5 ^ 3 = 6, and 6 ^ 3 = 5
                // again, so this loop restores each stored byte.
                keys[j] =(byte) (keys[j] ^ key);
            }
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run. If it did, control would fall through to the later checks and finally return
            // null.
            try {
                String decodeString = new String(keys, "UTF-8");

                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Same decode as above, with a different table and key. Each branch either returns or
        // falls through to the final return.
        if(key==86) {
            byte[] keys = {
                    55, 50, 59, 63, 56};
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if(key==56) {
            byte[] keys = {
                    91, 84, 77, 75, 76, 93, 74, 75, 22, 91, 74, 81, 91, 91, 87, 85, 85, 93, 86, 76, 89, 74, 65, 22, 91, 87, 85
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(key==41) {
            byte[] keys = {
                    65, 93, 93, 89, 19, 6, 6, 74, 91, 64, 74, 66, 76, 93, 79, 72, 90, 93, 69, 64, 95, 76, 69, 64, 71, 76, 7, 74, 70, 68, 6, 72, 89, 64, 6, 72, 89, 89, 6
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // This key is above 127. The XOR happens in int and the cast keeps only the low 8 bits.
        // The negative literals are simply bytes with the high bit set, so the loop still
        // round-trips.
        if(key==143) {
            byte[] keys = {
                    -24, -22, -5, -53, -22, -5, -18, -26, -29, -36, -22, -18, -4, -32, -31
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(key==124) {
            byte[] keys = {
                    27, 25, 8, 46, 25, 31, 25, 18, 8, 47, 25, 29, 15, 19, 18
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(key==105) {
            byte[] keys = {
                    14, 12, 29, 36, 8, 29, 10, 1, 37, 0, 26, 29
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(key==162) {
            byte[] keys = {
                    -59, -57, -42, -14, -48, -53, -44, -61, -63, -37
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(key==181) {
            byte[] keys = {
                    -46, -48, -63, -31, -48, -57, -40, -58, -6, -45, -32, -58, -48
            };
            for (int j = 0; j < keys.length; j++) {
                keys[j] =(byte) (keys[j] ^ key);
            }
            try {
                String decodeString = new String(keys, "UTF-8");
                return decodeString;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached for any key with no matching table, and for a branch whose UTF-8 decode threw.
        return decodeString2;

    }

}
