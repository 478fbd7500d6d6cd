package com.lorvono.landroids.acts.support;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base (an androidx Fragment), with the fields that the transaction copy
 * (FragmentTransactionImpl) reads and sets: its tag, container and the highest state it may reach.
 */
public class BaseFragment extends Fragment {
    public String tag;
    public int containerId;
    public int fragmentId;
    public ActionEvents.TransitionMode maxState = ActionEvents.TransitionMode.RESUMED;
}
