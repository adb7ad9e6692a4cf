/*
 * Decides whether a link is handled in the app instead of being loaded. redirect tests the URL
 * against one pattern per path (shop, memberorder, shoporder, good, news, quotation) on the m. or
 * testm. host, under http, https or the custom scheme, with an optional query. Only a news match
 * acts, by opening a browser view of a detail page that uses the first digit run as its id. The
 * other matches only return true when a digit followed by a non-dot character appears. Blank URLs
 * and URLs that match no pattern give false.
 */
package cn.privavik.utils;

import android.content.Context;

import cn.privavik.ui.utils.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YumatouUrlUtils {

    public static boolean redirect(Context context, String url) {
        if (!StringUtils.isEmpty(url)) {
            boolean isRedirect = false;
            // (?i) makes the scheme, host and path match regardless of case.
            if (RegexUtils.check("(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/shop/\\d+(\\??(.+=.*)?(&.+=.*)?)?", url))
            {
                // The search runs over the whole URL and needs a digit followed by any non-dot
                // character. ".../shop/12" matches "12", but ".../shop/5" with nothing after the 5
                // finds nothing and falls through.
                Pattern pattern = Pattern.compile("(\\d+[^\\.])");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
            if (RegexUtils.check("(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/memberorder/\\d+(\\??(.+=.*)?(&.+=.*)?)?", url))
            {
                Pattern pattern = Pattern.compile("(\\d+[^\\.])");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
            if (RegexUtils.check("(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/shoporder/\\d+(\\??(.+=.*)?(&.+=.*)?)?", url))
            {
                Pattern pattern = Pattern.compile("(\\d+[^\\.])");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
            if (RegexUtils.check("(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/good/\\d+(\\??(.+=.*)?(&.+=.*)?)?", url))
            {
                Pattern pattern = Pattern.compile("(\\d+[^\\.])");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return true;
                }
            }
            if (RegexUtils.check("(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/news/\\d+(\\??(.+=.*)?(&.+=.*)?)?", url)) {
                // News uses a plain digit run, so a single-digit id at the end of the URL still
                // matches.
                Pattern pattern = Pattern.compile("(\\d+)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    // The id passed on is the first run of digits parsed as an int.
                    UIHelper.showBrowser(context, "http://admin.shopsite.example/News/GetNewsDetail?id=" + Integer.parseInt(matcher.group(0)));
                    return true;
                }
            }
            if (RegexUtils.check("(?i)(http|yumatou|https)://(test)?m\\.shopsite\\.example/quotation/\\d+(\\??(.+=.*)?(&.+=.*)?)?", url))
            {
                Pattern pattern = Pattern.compile("(\\d+[^\\.])");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    // This branch sets the flag instead of returning, but as the last check it
                    // yields the same result.
                    isRedirect = true;
                }
            }
            return isRedirect;
        }
        // A blank url, or the text "null", is never redirected.
        return false;
    }
}
