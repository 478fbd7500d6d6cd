/*
 * Immutable cookie record with static helpers for parsing its attributes. parseExpires scans a
 * substring token by token, using findTokenEnd for token bounds and the four static patterns to
 * pick out time, day, month and year. It then builds an epoch-millisecond value in the TlsUtil.UTC
 * zone. parsePositiveLong turns numeric text into a positive count or a marker value, and
 * canonicalizeHost normalizes a host name. toString writes name=value plus segments for expiry,
 * domain, path and flags, while equals and hashCode cover all nine fields.
 */
package com.lorvono.landroids.acts.support;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public final class SiteCookie {
    public static final SiteCookie NONE = null;
    public static final Pattern YEAR_PATTERN = Pattern.compile(Strings.decrypt(""));
    public static final Pattern MONTH_PATTERN = Pattern.compile(Strings.decrypt(""));
    public static final Pattern DAY_OF_MONTH_PATTERN = Pattern.compile(Strings.decrypt(""));
    public static final Pattern TIME_PATTERN = Pattern.compile(Strings.decrypt(""));
    public final String name;
    public final String value;
    /**
     * Long.MIN_VALUE is a marker that toString writes as a fixed segment instead of a formatted
     * date; this field is looked at only when persistent is true.
     */
    public final long expiresAt;
    public final String domain;
    public final String path;
    public final boolean secure;
    public final boolean httpOnly;
    public final boolean persistent;
    /**
     * When false, toString adds a domain segment; when true the domain is left out.
     */
    public final boolean hostOnly;

    public SiteCookie(String name, String value, long expiresAt, String domain, String path, boolean secure, boolean httpOnly, boolean persistent, boolean hostOnly, ConstructorMarker constructorMarker) {
        this.name = name;
        this.value = value;
        this.expiresAt = expiresAt;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.httpOnly = httpOnly;
        this.persistent = persistent;
        this.hostOnly = hostOnly;
    }

    /**
     * Input starting with the first prefix is rejected outright. Otherwise a second prefix, if
     * present, is stripped once before okhttp's toCanonicalHost runs, and a null result from that
     * call also throws IllegalArgumentException.
     */
    public static final String canonicalizeHost(String str) {
        if (!StringUtils.startsWith(str, Strings.decrypt(""), false, 2)) {
            String decrypt = Strings.decrypt("");
            Preconditions.checkNotNullParameter(str, Strings.decrypt(""));
            Preconditions.checkNotNullParameter(decrypt, Strings.decrypt(""));
            if (StringUtils.hasPrefix(str, decrypt, false, 2)) {
                String substring = str.substring(decrypt.length());
                Preconditions.checkNotNullExpressionValue(substring, Strings.decrypt(""));
                str = substring;
            }
            String decode = okhttp3.internal.HostnamesKt.toCanonicalHost(str);
            if (decode != null) {
                return decode;
            }
            throw new IllegalArgumentException();
        }
        String decrypt2 = Strings.decrypt("");
        throw new IllegalArgumentException(decrypt2.toString());
    }

    // Returns the value if positive, Long.MIN_VALUE otherwise; out-of-range numbers are clamped.
    public static final long parsePositiveLong(String str) {
        long j = Long.MIN_VALUE;
        try {
            long parseLong = Long.parseLong(str);
            // For example 3600 returns 3600, while 0 or -5 returns Long.MIN_VALUE.
            return parseLong > 0L ? parseLong : j;
        } catch (NumberFormatException e) {
            // Text that is not a plain long is accepted only if it matches this pattern. It then
            // returns Long.MAX_VALUE unless it starts with the checked prefix, which gives
            // Long.MIN_VALUE. Text failing the pattern rethrows the original
            // NumberFormatException.
            String regex = Strings.decrypt("");
            Preconditions.checkNotNullParameter(regex, Strings.decrypt(""));
            Pattern pattern = Pattern.compile(regex);
            Preconditions.checkNotNullExpressionValue(pattern, Strings.decrypt(""));
            Preconditions.checkNotNullParameter(pattern, Strings.decrypt(""));
            Preconditions.checkNotNullParameter(str, Strings.decrypt(""));
            if (!pattern.matcher(str).matches()) {
                throw e;
            }
            return !StringUtils.isPrefixedBy(str, Strings.decrypt(""), false, 2) ? Long.MAX_VALUE : j;
        }
    }

    public static final long parseExpires(String str, int i, int i2) {
        // Skips leading delimiters so position starts on the first token character, or equals i2
        // if there is none.
        int position = findTokenEnd(str, i, i2, false);
        Matcher matcher = TIME_PATTERN.matcher(str);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        int end;
        // Each pass handles one token: end is the first delimiter after it, and the matcher's
        // region is limited to that span so matches tests the whole token.
        for (; position < i2; position = findTokenEnd(str, end, i2, false)) {
            end = findTokenEnd(str, position + 1, i2, true);
            matcher.region(position, end);
            // Each field is filled by the first token that fits, and the tests run in a fixed
            // order. A token that could match two patterns goes to the earlier one, and later
            // tokens of an already filled kind are ignored.
            if (hour == -1 && matcher.usePattern(TIME_PATTERN).matches()) {
                hour = Integer.parseInt(matcher.group(1));
                minute = Integer.parseInt(matcher.group(2));
                second = Integer.parseInt(matcher.group(3));
            } else if (dayOfMonth == -1 && matcher.usePattern(DAY_OF_MONTH_PATTERN).matches()) {
                dayOfMonth = Integer.parseInt(matcher.group(1));
            } else if (month == -1 && matcher.usePattern(MONTH_PATTERN).matches()) {
                String group = matcher.group(1);
                Preconditions.checkExpressionValueIsNotNull(group, Strings.decrypt(""));
                Locale locale = Locale.US;
                Preconditions.checkExpressionValueIsNotNull(locale, Strings.decrypt(""));
                String lowerCase = group.toLowerCase(locale);
                Preconditions.checkExpressionValueIsNotNull(lowerCase, Strings.decrypt(""));
                String pattern = MONTH_PATTERN.pattern();
                Preconditions.checkExpressionValueIsNotNull(pattern, Strings.decrypt(""));
                // The month number is the matched name's offset inside the month pattern's own
                // source divided by 4, so the pattern's layout fixes the numbering; a match at
                // offset 8 gives 2. The calendar later receives month - 1.
                month = StringUtils.indexOf(pattern, lowerCase, 0, false, 6) / 4;
            } else if (year == -1 && matcher.usePattern(YEAR_PATTERN).matches()) {
                year = Integer.parseInt(matcher.group(1));
            }
            // Steps past the delimiter that ended the token; findTokenEnd returns i2 even when
            // given a start past i2, so the loop still stops.
            end++;
        }
        // Two-digit years are widened: 70 to 99 gain 1900 and 0 to 69 gain 2000, while larger
        // years pass through unchanged.
        if (70 <= year && 99 >= year) {
            year += 1900;
        }
        if (year >= 0 && 69 >= year) {
            year += 2000;
        }
        // Checks run in this order and each throws IllegalArgumentException; a year never found
        // stays -1 and fails this first check.
        if (year < 1601) {
            String decrypt = Strings.decrypt("");
            throw new IllegalArgumentException(decrypt.toString());
        }
        if (month == -1) {
            String decrypt2 = Strings.decrypt("");
            throw new IllegalArgumentException(decrypt2.toString());
        }
        if (1 > dayOfMonth || 31 < dayOfMonth) {
            String decrypt3 = Strings.decrypt("");
            throw new IllegalArgumentException(decrypt3.toString());
        }
        if (hour < 0 || 23 < hour) {
            String decrypt4 = Strings.decrypt("");
            throw new IllegalArgumentException(decrypt4.toString());
        }
        if (minute < 0 || 59 < minute) {
            String decrypt5 = Strings.decrypt("");
            throw new IllegalArgumentException(decrypt5.toString());
        }
        if (second < 0 || 59 < second) {
            String decrypt6 = Strings.decrypt("");
            throw new IllegalArgumentException(decrypt6.toString());
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TlsUtil.UTC);
        // Non-lenient, so the fields set next must form a real date. Fields 1, 2, 5, 11, 12, 13
        // and 14 are YEAR, MONTH (zero-based, hence month - 1), DAY_OF_MONTH, HOUR_OF_DAY, MINUTE,
        // SECOND and MILLISECOND. A day that passes the 1 to 31 check but not its month, such as
        // 31 in a 30-day month, makes getTimeInMillis throw IllegalArgumentException.
        gregorianCalendar.setLenient(false);
        gregorianCalendar.set(1, year);
        gregorianCalendar.set(2, month - 1);
        gregorianCalendar.set(5, dayOfMonth);
        gregorianCalendar.set(11, hour);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, second);
        gregorianCalendar.set(14, 0);
        return gregorianCalendar.getTimeInMillis();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append('=');
        sb.append(this.value);
        // The expiry segment is written only for persistent cookies.
        if (this.persistent) {
            if (this.expiresAt == Long.MIN_VALUE) {
                sb.append(Strings.decrypt(""));
            } else {
                sb.append(Strings.decrypt(""));
                sb.append(okhttp3.internal.http.DatesKt.toHttpDateString(new Date(this.expiresAt)));
            }
        }
        if (!this.hostOnly) {
            sb.append(Strings.decrypt(""));
            sb.append(this.domain);
        }
        sb.append(Strings.decrypt(""));
        sb.append(this.path);
        if (this.secure) {
            sb.append(Strings.decrypt(""));
        }
        if (this.httpOnly) {
            sb.append(Strings.decrypt(""));
        }
        String sb2 = sb.toString();
        Preconditions.checkExpressionValueIsNotNull(sb2, Strings.decrypt(""));
        return sb2;
    }

    // With z false returns the index of the first token character, with z true the index of the first delimiter.
    public static final int findTokenEnd(String str, int i, int i2, boolean z) {
        for (; i < i2; i++) {
            char charAt = str.charAt(i);
            // Token characters are controls other than tab, anything at or above 0x7f, digits,
            // ASCII letters and ':'; all others, such as space, tab, ',' and ';', are delimiters.
            // The test is compared with !z to pick which kind to stop at, so on 12:30:00 GMT from
            // 0 with z true it returns 8, the space.
            if ((charAt < ' ' && charAt != '\t' || charAt >= '\u007f' || '0' <= charAt && '9' >= charAt
                    || 'a' <= charAt && 'z' >= charAt || 'A' <= charAt && 'Z' >= charAt || charAt == ':') == !z) {
                return i;
            }
        }
        return i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SiteCookie) {
            SiteCookie siteCookie = (SiteCookie) obj;
            // All nine fields must match; a null or non-SiteCookie argument returns false.
            if (Preconditions.areEqual(siteCookie.name, this.name) && Preconditions.areEqual(siteCookie.value, this.value)
                    && siteCookie.expiresAt == this.expiresAt && Preconditions.areEqual(siteCookie.domain, this.domain)
                    && Preconditions.areEqual(siteCookie.path, this.path) && siteCookie.secure == this.secure
                    && siteCookie.httpOnly == this.httpOnly && siteCookie.persistent == this.persistent
                    && siteCookie.hostOnly == this.hostOnly) {
                return true;
            }
        }
        return false;
    }

    @Override
    @IgnoreJRERequirement
    public int hashCode() {
        // Folds the same nine fields that equals compares, in the same order, starting from 527
        // with multiplier 31 and using StringFormatter.combineHash for the string fields.
        int i = StringFormatter.combineHash(this.name, 527, 31);
        int i2 = StringFormatter.combineHash(this.value, i, 31);
        int i3 = (Long.hashCode(this.expiresAt) + i2) * 31;
        int i4 = StringFormatter.combineHash(this.domain, i3, 31);
        int i5 = StringFormatter.combineHash(this.path, i4, 31);
        int i6 = (Boolean.hashCode(this.secure) + i5) * 31;
        int i7 = (Boolean.hashCode(this.httpOnly) + i6) * 31;
        int i8 = (Boolean.hashCode(this.persistent) + i7) * 31;
        return Boolean.hashCode(this.hostOnly) + i8;
    }

}
