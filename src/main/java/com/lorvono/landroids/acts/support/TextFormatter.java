/*
 * Formats a day of the week as text; DEFAULT uses MessageFormatter.
 */
package com.lorvono.landroids.acts.support;

import java.time.DayOfWeek;

public interface TextFormatter {

    TextFormatter DEFAULT = new MessageFormatter();

    CharSequence format(DayOfWeek boxInfo);
}
