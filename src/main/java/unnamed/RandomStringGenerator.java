/*
 * Builds a random string of 6 to 20 characters from a 64-character set, using SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Java 生成随机字符串方法
 */
public class RandomStringGenerator {

    /**
     * 生成随机字符串
     */
    public static String randomString() {
        Random random = new SecureRandom();
        int maxlen = 20;
        int minlen = 6;
        // nextInt(20) gives 0 to 19, mod 15 gives 0 to 14, and plus 6 gives 6 to 20; for example
        // 17 gives 2, so length 8. Lengths 6 to 10 come up twice as often.
        int length = random.nextInt(maxlen) % (maxlen - minlen + 1) + minlen;
        StringBuilder temp = new StringBuilder();
        String base = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_,";
        for (int i = 0; i < length; i++) {
            temp.append(base.charAt(random.nextInt(base.length())));
        }
        return temp.toString();
    }
}
