package com.lorvono.landroids.acts.support;

/** androidx Fragment under its renamed name; one with BaseFragment so that every tab fragment is a BaseFragment. */
public class FragmentRecord extends BaseFragment {
}
