package cn.privavik.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字拼音首字母
 * <p/>
 * GB2312 一级汉字（B0A1-D7F9）按拼音排序，每个字母从下表中的字开始，
 * 故取首字的 GBK 区位码查表即得拼音首字母。二级汉字按部首排序，不在其内。
 */
public class FirstLetterUtils {

    /**
     * First code of each letter's section, and the end of the level-one block.
     */
    private static final int[] SECTION_STARTS = {
            0xB0A1, // 啊 A
            0xB0C5, // 芭 B
            0xB2C1, // 擦 C
            0xB4EE, // 搭 D
            0xB6EA, // 蛾 E
            0xB7A2, // 发 F
            0xB8C1, // 噶 G
            0xB9FE, // 哈 H
            0xBBF7, // 击 J
            0xBFA6, // 喀 K
            0xC0AC, // 垃 L
            0xC2E8, // 妈 M
            0xC4C3, // 拿 N
            0xC5B6, // 哦 O
            0xC5BE, // 啪 P
            0xC6DA, // 期 Q
            0xC8BB, // 然 R
            0xC8F6, // 撒 S
            0xCBFA, // 塌 T
            0xCDDA, // 挖 W
            0xCEF4, // 昔 X
            0xD1B9, // 压 Y
            0xD4D1, // 匝 Z
            0xD7FA  // 座 (D7F9) 之后，一级汉字结束
    };

    /**
     * SECTION_LETTERS[i] covers SECTION_STARTS[i] up to SECTION_STARTS[i + 1]. SECTION_STARTS
     * holds one entry more, so i + 1 stays in bounds. The table has no I, U or V section.
     */
    private static final char[] SECTION_LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'
    };

    /**
     * The upper-case letter of the first character: a Latin letter itself, the pinyin initial of a
     * GB2312 level-one Chinese character, and "#" for anything else (digits, symbols, rarer
     * characters, empty text).
     */
    public static String getFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        char first = text.charAt(0);
        // Only ASCII letters are taken as they are; full-width letters go through GBK and end as
        // "#".
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        byte[] bytes;
        try {
            // GBK gives one byte for ASCII and two for Chinese characters. The catch covers a
            // runtime without GBK.
            bytes = String.valueOf(first).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        if (bytes.length != 2) {
            return "#";
        }
        // Java bytes are signed, so the mask keeps 0xB0 as 176 rather than -80. 啊 becomes 0xB0A1.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        // The last upper bound is 0xD7FA. Level-two characters and other double-byte codes
        // therefore fall through to "#".
        for (int i = 0; i < SECTION_LETTERS.length; i++) {
            if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                return String.valueOf(SECTION_LETTERS[i]);
            }
        }
        return "#";
    }
}
