package com.lorvono.landroids.acts.support;

import java.util.ArrayList;

public class ListRunnable implements Runnable {
    public final ArrayList list;

    public ListRunnable(CompletionQueue queue, ArrayList list) {
        this.list = list;
    }

    public void run() {
        td.㶒(this.list, 4);
    }
}
