/*
 * Turns a byte count into a short, readable size string with a unit, using the shared INSTANCE
 * created in the static initializer. The value is divided by 1024 up to five times, printed with a
 * pattern chosen by its size, and joined to the unit either with a plain space or through
 * Preconditions.joinWithUnit.
 */
package com.lorvono.landroids.acts.support;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FileSizeFormatter {
  public static final FileSizeFormatter INSTANCE;

  public final String formatFileSize(long size, boolean isRound) {
    float floatSize = size;
    String unit = StringDecryptor.decrypt("");
    // Step up one unit (dividing by 1024) each time the value exceeds 900.
    if (floatSize > 900.0F) {
      unit = StringDecryptor.decrypt("");
      floatSize /= 1024.0F;
    }

    // Example: 1,500,000 exceeds 900 and becomes about 1464.8. That still exceeds 900 and becomes
    // about 1.43, which stops the scaling after two steps.
    if (floatSize > 900.0F) {
      unit = StringDecryptor.decrypt("");
      floatSize /= 1024.0F;
    }

    if (floatSize > 900.0F) {
      unit = StringDecryptor.decrypt("");
      floatSize /= 1024.0F;
    }

    if (floatSize > 900.0F) {
      unit = StringDecryptor.decrypt("");
      floatSize /= 1024.0F;
    }

    // This is the last step: a value still above 900 afterwards keeps the largest unit and shows
    // as a large whole number.
    if (floatSize > 900.0F) {
      unit = StringDecryptor.decrypt("");
      floatSize /= 1024.0F;
    }

    String formatted;
    // Zero and negative sizes never exceed 900, so they keep the first unit and get this fixed
    // text instead of a number.
    if (floatSize <= 0.0F) {
      formatted = StringDecryptor.decrypt("");
    } else {
      DecimalFormat format;
      // Values below 10 and below 100 use separate patterns. Each uses English symbols, so the
      // decimal separator does not follow the device locale, and HALF_UP rounding.
      if (floatSize < 10.0F) {
        format = new DecimalFormat(StringDecryptor.decrypt(""), new DecimalFormatSymbols(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        formatted = format.format(floatSize);
        Preconditions.checkNotNullValue(formatted, StringDecryptor.decrypt(""));
      } else if (floatSize < 100.0F) {
        format = new DecimalFormat(StringDecryptor.decrypt(""), new DecimalFormatSymbols(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        formatted = format.format(floatSize);
        Preconditions.checkNotNullValue(formatted, StringDecryptor.decrypt(""));
      } else {
        // Reached for values from 100 up to 900, or above 900 only after all five divisions.
        formatted = String.valueOf(SpanUtils.roundToWhole(floatSize));
      }
    }
    String result = "";
    // isRound picks the space-separated form; otherwise the joining is left to
    // Preconditions.joinWithUnit.
    if (isRound) {
        result = formatted + " " + unit;
    }else{
        result = Preconditions.joinWithUnit(formatted, unit);
    }
    return result;
  }

  static {
    FileSizeFormatter instance = new FileSizeFormatter();
    INSTANCE = instance;
  }
}
