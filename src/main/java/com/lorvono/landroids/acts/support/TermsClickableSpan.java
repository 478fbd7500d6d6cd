/*
 * Clickable text span that, when tapped, opens the terms of service screen from the EnterActivity
 * it holds.
 */
package com.lorvono.landroids.acts.support;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.ddfirst.EnterActivity;
import com.oh.app.mmodxules.aboutwe.TermsOfServiceActivity;

public final class TermsClickableSpan extends ClickableSpan {

    public final EnterActivity activity;

    public TermsClickableSpan(EnterActivity enterActivity) {
        this.activity = enterActivity;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt("FhsKFAwe"));
        // An explicit Intent with the held activity as context starts TermsOfServiceActivity; the
        // clicked view is only null-checked.
        this.activity.startActivity(new Intent(this.activity, TermsOfServiceActivity.class));
    }
}
