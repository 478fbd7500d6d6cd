/*
 * Shows one calendar entry on its own screen. onCreate reads a date, title, cover image resource
 * and description from the launching intent's extras and binds them to the detail layout, and the
 * back button finishes the activity. The extra keys are public static strings set in the static
 * initializer. CalendarView uses those same fields when it builds the intent, so sender and
 * receiver agree on the keys.
 */
package com.oh.minitools.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.minitools.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CalendarDetailActivity extends BaseActivity {

    public static final CalendarDetailActivity instance;
    public static final String DATE_KEY;
    public static final String TITLE_KEY;
    public static final String COVER_RES_KEY;
    public static final String DESC_KEY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);
        // Each extra is read separately behind a null check on the bundle. With no extras, the
        // date falls back to today formatted with the pattern below in Locale.CHINA, the title and
        // description fall back to empty text, and the cover falls back to 0.
        String dateStr = getIntent().getExtras() != null ? getIntent().getExtras().getString(DATE_KEY) : null;
        if (dateStr == null) {
            dateStr = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(new Date());
        }
        String titleStr = getIntent().getExtras() != null ? getIntent().getExtras().getString(TITLE_KEY) : null;
        if (titleStr == null) {
            titleStr = "";
        }
        // Bundle.getInt also returns 0 when the bundle exists but lacks the key, so leaving out
        // the cover gives the same 0 as sending no extras at all.
        int coverRes = getIntent().getExtras() != null ? getIntent().getExtras().getInt(COVER_RES_KEY) : 0;
        String descStr = getIntent().getExtras() != null ? getIntent().getExtras().getString(DESC_KEY) : null;
        if (descStr == null) {
            descStr = "";
        }
        ((TextView) findViewById(R.id.tv_date)).setText(dateStr);
        ((TextView) findViewById(R.id.tv_title)).setText(titleStr);
        ((TextView) findViewById(R.id.tv_desc)).setText(descStr);
        ((ImageView) findViewById(R.id.iv_cover)).setImageResource(coverRes);
        ((ImageView) findViewById(R.id.iv_back))
                .setOnClickListener(view -> onBackClick(this, view));
    }
    /**
     * Static so the click lambda passes the activity in explicitly; finish ends this activity.
     */
    public static final void onBackClick(CalendarDetailActivity activity, View v){
        activity.finish();
    }

    static {
        // The key strings are resolved once, at class initialization, before onCreate or
        // CalendarView can read them.
        instance = null;
        DATE_KEY = StringDecryptor.decrypt("");
        TITLE_KEY = StringDecryptor.decrypt("");
        COVER_RES_KEY = StringDecryptor.decrypt("");
        DESC_KEY = StringDecryptor.decrypt("");
    }
}
