package cn.privavik.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 手机号：1 开头的 11 位数字，第二位 3-9
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 密码：6-14 位数字和字母组合，两者都要有
     */
    private static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,14}$";

    /**
     * The app's own web sites, which get the bearer token and device id with a page load; any
     * other site gets no headers.
     */
    private static final String REGEX_EVDEDOR_URL = "(?i)https?://([a-z0-9\\-]+\\.)*(storefront|shopsite|mall|service)\\.example(:\\d+)?([/?#].*)?";

    /**
     * Member QR code text, the same link family YumatouUrlUtils reads:
     * http://m.shopsite.example/member/{memberId}, optionally with a test host prefix and a query.
     */
    private static final String REGEX_MEMBER_URL = "(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/member/(\\d+)(\\?.*)?";

    /**
     * True when the whole input matches the regex.
     */
    public static boolean check(String regex, String input) {
        // Pattern.matches compiles the regex on each call and must match the whole input. A null
        // input throws.
        return Pattern.matches(regex, input);
    }

    public static boolean checkMobile(String mobile) {
        return check(REGEX_MOBILE, mobile);
    }

    /**
     * "abc123" passes. "123456" and "abcdef" fail because the lookaheads reject all digits or all
     * letters. Lengths outside 6-14 fail.
     */
    public static boolean checkPassword(String pwd) {
        return check(REGEX_PASSWORD, pwd);
    }

    /**
     * Case-insensitive. The listed name must be the last host label before the port, path, query
     * or fragment, so "storefront.example.other" does not match.
     */
    public static boolean checkEvdedorUrl(String url) {
        return check(REGEX_EVDEDOR_URL, url);
    }

    /**
     * Takes the member id out of a scanned member QR link; an empty string when the text is no
     * member link.
     */
    public static String subMemberId(String link) {
        // Compiled on every call. Group 1 is the scheme, group 2 the optional test prefix, group 3
        // the digits.
        Matcher matcher = Pattern.compile(REGEX_MEMBER_URL).matcher(link);
        if (matcher.matches()) {
            return matcher.group(3);
        }
        return "";
    }
}
