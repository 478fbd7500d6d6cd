/*
 * A level-filtered logging front end. Each method compares LogSettings.minLevel with its own fixed
 * level and forwards the message and arguments to LogSettings.log only when the setting is at or
 * below that level.
 */
package com.lorvono.landroids.acts.support;

public class Logger {

    public String tag;

    public Logger(String tag) {
        this.tag = tag;
        LogSettings.sink = null;
    }

    /**
     * Levels rise from verbose 2 through debug 3, info 4 and warn 5 to error 6. For example,
     * minLevel 4 lets info, warn and error through and drops debug and verbose.
     */
    public void error(String message, Object... args) {
        if (LogSettings.minLevel <= 6) {
            LogSettings.log(message, args);
        }
    }

    public void debug(String message, Object... args) {
        if (LogSettings.minLevel <= 3) {
            LogSettings.log(message, args);
        }
    }

    public void verbose(String message, Object... args) {
        if (LogSettings.minLevel <= 2) {
            LogSettings.log(message, args);
        }
    }

    public void warn(String message, Object... args) {
        if (LogSettings.minLevel <= 5) {
            LogSettings.log(message, args);
        }
    }

    public void info(String message, Object... args) {
        if (LogSettings.minLevel <= 4) {
            LogSettings.log(message, args);
        }
    }
}
