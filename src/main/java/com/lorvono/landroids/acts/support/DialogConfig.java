package com.lorvono.landroids.acts.support;

/** Texts of the "stop now?" dialog, the event name it is logged under, and what its OK button does. */
public final class DialogConfig {
    public final String titleText;
    public final String messageText;
    public final String positiveLabel;
    public final String negativeLabel;
    public final String eventLabel;
    public final Function0<Unit> onPositive;

    public DialogConfig(String titleText, String messageText, String positiveLabel, String negativeLabel, String eventLabel) {
        this(titleText, messageText, positiveLabel, negativeLabel, eventLabel, null);
    }

    public DialogConfig(String titleText, String messageText, String positiveLabel, String negativeLabel, String eventLabel,
            Function0<Unit> onPositive) {
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.eventLabel = eventLabel;
        this.onPositive = onPositive;
    }
}
