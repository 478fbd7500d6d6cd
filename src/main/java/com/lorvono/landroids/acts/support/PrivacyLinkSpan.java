/*
 * A clickable text span that opens PrivacyAgreementActivity from the given EnterActivity when
 * tapped.
 */
package com.lorvono.landroids.acts.support;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.ddfirst.EnterActivity;
import com.oh.app.mmodxules.aboutwe.PrivacyAgreementActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final EnterActivity activity;

    public PrivacyLinkSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null view fails this check before any intent is built.
        Preconditions.checkNotNull(v, Strings.decrypt("FhsKFAwe"));
        // An explicit intent naming the target class. It is started from the activity's own
        // context, so no new-task flag is needed.
        Intent i = new Intent(activity, PrivacyAgreementActivity.class);

        activity.startActivity(i);
    }
}
