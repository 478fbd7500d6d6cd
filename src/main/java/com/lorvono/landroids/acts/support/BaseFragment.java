package com.lorvono.landroids.acts.support;

import androidx.fragment.app.Fragment;

/** The app's fragment base (an androidx Fragment). */
public class BaseFragment extends Fragment {
}
