package com.lorvono.landroids.acts.support;

/** A screen that shows the "stop now?" dialog of CommonUtils.Helper and remembers whether it is up. */
public interface DialogHost {
    boolean isDialogShowing();

    void setDialogShowing(boolean showing);
}
