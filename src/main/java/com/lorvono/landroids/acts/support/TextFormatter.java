package com.lorvono.landroids.acts.support;

public interface TextFormatter {

    TextFormatter DEFAULT = new MessageFormatter();

    CharSequence format(CalendarRange boxInfo);
}
