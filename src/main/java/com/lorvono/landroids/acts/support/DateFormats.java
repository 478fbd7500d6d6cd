/*
 * Formats Date values through a per-thread SimpleDateFormat, and also holds a fixed list of
 * fifteen pattern strings with a same-sized DateFormat cache. The static block builds the pattern
 * list first and then sizes the cache from it. Each thread lazily gets its own strict, US-locale
 * formatter fixed to GMT.
 */
package com.lorvono.landroids.acts.support;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {
    public static final Formatter formatter;
    public static final String[] patterns;
    /**
     * One slot per pattern, so an index into patterns also indexes this cache; the slots start as
     * null.
     */
    public static final DateFormat[] formatCache;

    public static final String format(Date date) {
        Preconditions.checkNotNullParameter(date, StringDecryptor.decrypt(""));
        // ThreadLocal.get calls initialValue on a thread's first use, so each thread keeps a
        // separate SimpleDateFormat instance and threads never share one.
        String simpleDateString = ((DateFormat) formatter.get()).format(date);
        Preconditions.checkNotNullExpressionValue(simpleDateString, StringDecryptor.decrypt(""));

        return simpleDateString;
    }

    static {
        formatter = new Formatter();

        String[] patternList = new String[15];
        patternList[0] = StringDecryptor.decrypt("");
        patternList[1] = StringDecryptor.decrypt("");
        patternList[2] = StringDecryptor.decrypt("");
        patternList[3] = StringDecryptor.decrypt("");
        patternList[4] = StringDecryptor.decrypt("");
        patternList[5] = StringDecryptor.decrypt("");
        patternList[6] = StringDecryptor.decrypt("");
        patternList[7] = StringDecryptor.decrypt("");
        patternList[8] = StringDecryptor.decrypt("");
        patternList[9] = StringDecryptor.decrypt("");
        patternList[10] = StringDecryptor.decrypt("");
        patternList[11] = StringDecryptor.decrypt("");
        patternList[12] = StringDecryptor.decrypt("");
        patternList[13] = StringDecryptor.decrypt("");
        patternList[14] = StringDecryptor.decrypt("");

        patterns = patternList;
        // Must run after patterns is assigned, since the cache length is read from it.
        formatCache = new DateFormat[DateFormats.patterns.length];
    }

    public static final class Formatter extends ThreadLocal {

        @Override
        public Object initialValue() {
            SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
            // Non-lenient, so when this formatter is used to parse, out-of-range fields are
            // rejected instead of rolled over.
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format;
        }
    }
}
