package com.lorvono.landroids.acts.support;

import android.view.View;

/** androidx's AccessibilityViewCommand: what an accessibility action does to a view. */
public interface ViewCommand {
    boolean perform(View view, Command arguments);

    /** AccessibilityViewCommand.CommandArguments: the arguments an action comes with. */
    abstract class Command {
    }
}
