/*
 * Makes random lowercase hex strings from one shared SecureRandom.
 */
package cn.valleria.kkcore.utils;

import java.security.SecureRandom;

public class RandomUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** length random characters of 0-9a-f. */
    public static String createRandomHexString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(16) gives 0 to 15 and forDigit maps it to a hex digit, e.g. 11 becomes 'b';
            // a length of 0 gives an empty string.
            sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return sb.toString();
    }
}
