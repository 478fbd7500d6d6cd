package com.lorvono.landroids.acts.support;

/** What the junk list's leave dialogs need to know of their screen: is it scanning, which dialog was shown. */
public interface CategoryListener {
    boolean isScanning();

    boolean isBackDialogShown();

    void setBackDialogShown(boolean shown);

    boolean isExitDialogShown();

    void setExitDialogShown(boolean shown);
}
