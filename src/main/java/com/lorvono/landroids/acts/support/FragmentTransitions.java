package com.lorvono.landroids.acts.support;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

/** Fragment's FragmentTransition: its callback for the start and end of a fragment's transition. */
public class FragmentTransitions {
    /** FragmentTransition.Callback. */
    public interface FragmentActionListener {
        void onStart(Fragment fragment, CancellationSignal signal);

        void onComplete(Fragment fragment, CancellationSignal signal);
    }
}
