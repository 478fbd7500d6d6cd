package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.view.View;

/** A control of the colour chooser holding an int value that it reports to its parent listener. */
public class Controller extends View {
    public int value;
    public IntListener listener;

    public Controller(Context context) {
        super(context);
    }

    public static IntListener getListener(Controller controller) {
        if (controller.listener == null) {
            controller.listener = IntListeners.find(controller);
        }
        return controller.listener;
    }
}
