/*
 * Plain JUnit tests, run without the Android runtime, of the rules in RegexUtils,
 * FirstLetterUtils, TimeUtils and StringUtils, each pinned by examples at and just past its
 * limits.
 */
package cn.privavik.utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the account forms, the contact list and the profile rest on.
 */
public class UtilsTest {

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(RegexUtils.checkMobile("13800000000"));
        assertTrue(RegexUtils.checkMobile("19912345678"));
        // A second digit of 2 falls outside 3 to 9. Ten digits, twelve digits or a letter also
        // fail.
        assertFalse(RegexUtils.checkMobile("12800000000"));
        assertFalse(RegexUtils.checkMobile("1380000000"));
        assertFalse(RegexUtils.checkMobile("138000000001"));
        assertFalse(RegexUtils.checkMobile("1380000000a"));
    }

    @Test
    public void passwordNeedsDigitsAndLettersSixToFourteen() {
        assertTrue(RegexUtils.checkPassword("abc123"));
        assertTrue(RegexUtils.checkPassword("Abc12345678901"));
        // Digits alone or letters alone fail. Five characters is one short, fifteen is one over,
        // and a space is refused.
        assertFalse(RegexUtils.checkPassword("123456"));
        assertFalse(RegexUtils.checkPassword("abcdef"));
        assertFalse(RegexUtils.checkPassword("ab123"));
        assertFalse(RegexUtils.checkPassword("Abc123456789012"));
        assertFalse(RegexUtils.checkPassword("abc 123"));
    }

    @Test
    public void memberIdComesOutOfTheMemberQrText() {
        // The text Member/MySignInQrCode gives and "我的二维码" shows.
        assertEquals("3", RegexUtils.subMemberId("http://m.shopsite.example/member/3?code=5f1e2d3c"));
        // The id is the number after /member/, with or without a query. Any other text gives an
        // empty string, not null.
        assertEquals("1024", RegexUtils.subMemberId("http://m.shopsite.example/member/1024"));
        assertEquals("", RegexUtils.subMemberId("http://m.shopsite.example/shop/3"));
        assertEquals("", RegexUtils.subMemberId("13800000000"));
    }

    @Test
    public void firstLetterOfChineseNames() {
        assertEquals("L", FirstLetterUtils.getFirstLetter("林老师"));
        assertEquals("C", FirstLetterUtils.getFirstLetter("陈老师"));
        assertEquals("Z", FirstLetterUtils.getFirstLetter("周老师"));
        assertEquals("A", FirstLetterUtils.getFirstLetter("阿杰"));
        assertEquals("B", FirstLetterUtils.getFirstLetter("芭蕾"));
        assertEquals("Y", FirstLetterUtils.getFirstLetter("压腿"));
        assertEquals("M", FirstLetterUtils.getFirstLetter("miko"));
        // Latin letters come out upper-cased, while a leading digit or empty text gives "#".
        assertEquals("#", FirstLetterUtils.getFirstLetter("9号"));
        assertEquals("#", FirstLetterUtils.getFirstLetter(""));
    }

    /**
     * The month is 1-based here and shifted to Calendar's 0-based month. clear() drops the current
     * time of day, so every date falls at midnight.
     */
    private static Date day(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, date);
        return calendar.getTime();
    }

    @Test
    public void ageCountsOnlyFromTheBirthday() {
        // Counts whole years only. One day before the 20th birthday gives 19 and the birthday
        // itself gives 20, while 31 Dec 2000 to 1 Jan 2021 gives 20. A start one day after the end
        // gives -1.
        assertEquals(19, TimeUtils.getDiffYears(day(2000, 3, 18), day(2020, 3, 17)));
        assertEquals(20, TimeUtils.getDiffYears(day(2000, 3, 18), day(2020, 3, 18)));
        assertEquals(20, TimeUtils.getDiffYears(day(2000, 12, 31), day(2021, 1, 1)));
        assertEquals(-1, TimeUtils.getDiffYears(day(2021, 1, 2), day(2021, 1, 1)));
    }

    @Test
    public void aMissingDateStringReadsAsNoDate() {
        // Null date text gives null, and the formatters show "Unknown" rather than failing.
        assertNull(StringUtils.toDate(null));
        assertEquals("Unknown", StringUtils.friendly_time((String) null));
        assertEquals("Unknown", StringUtils.timeFormat((String) null, "yyyy年MM月dd日"));
    }
}
