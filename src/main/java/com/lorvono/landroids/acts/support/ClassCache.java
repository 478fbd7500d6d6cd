package com.lorvono.landroids.acts.support;

import androidx.fragment.app.FragmentFactory;

/** androidx's FragmentFactory under the name the transaction copy (FragmentTransactionImpl) takes. */
public class ClassCache extends FragmentFactory {
}
