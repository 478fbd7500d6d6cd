package net.mm2d.color.chooser;

import android.content.Context;
import android.view.View;

/** Stands in for mm2d color-chooser's ControlView: a view of the chooser whose changes go to a parent listener. */
public class ControlView extends View {
    public ControlView(Context context) {
        super(context);
    }
}
