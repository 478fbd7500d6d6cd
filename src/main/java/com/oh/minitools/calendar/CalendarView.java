/*
 * Shows a month calendar with a card for the selected day. The constructor reads a JSON asset into
 * calendarData, fills a list of cover image ids, binds the views, selects today and renders it
 * with showDay. Each date change runs showDay again, which looks up the day's entry by its
 * zero-padded month and day and picks a random cover. It then rebinds the card, and a click on the
 * card opens CalendarDetailActivity with that day's values. calendarData and coverList are filled
 * once in the constructor and are only read afterwards.
 */
package com.oh.minitools.calendar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.minitools.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 此类用于展示日历视图
 */
public final class CalendarView extends LinearLayout {

    /**
     * These view references are assigned in the constructor after inflation; showDay writes to
     * them, so it cannot run before they are bound.
     */
    public TextView dateView;
    public TextView titleView;
    public TextView descView;
    public ImageView coverImage;
    public CardView card;
    public MaterialCalendarView calendarView;

    /**
     * Drawable ids from which showDay picks a cover; after construction it holds 16 ids, so
     * nextInt draws an index from 0 to 15.
     */
    public ArrayList<Integer> coverList = new ArrayList<>();

    /**
     * Replaced by the parsed asset in the constructor; showDay looks up its top-level keys as
     * four-character month-day strings, each holding an object with a title and a description.
     */
    public JSONObject calendarData = new JSONObject();

    public CalendarView(Context context, AttributeSet attrs) throws IOException, JSONException {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar, this, true);

        Calendar today = Calendar.getInstance();
        // The whole asset is read as UTF-8 text through an 8192-char buffer before parsing. The
        // constructor declares IOException and JSONException, so a missing or malformed asset
        // fails construction.
        InputStream stream = getContext().getAssets().open(StringDecryptor.decrypt(""));
        Charset charset = Charsets.UTF_8;
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
        String jsonData;
        try {
            jsonData = TextStreamsKt.readText(reader);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(reader, e);
            }
        }
        // Normal path: closes the reader with no pending exception.
        CloseableKt.closeFinally(reader, null);
        calendarData = new JSONObject(jsonData);

        coverList.add(R.mipmap.history_cover_1);
        coverList.add(R.mipmap.history_cover_2);
        coverList.add(R.mipmap.history_cover_3);
        coverList.add(R.mipmap.history_cover_5);
        coverList.add(R.mipmap.history_cover_6);
        coverList.add(R.mipmap.history_cover_7);
        coverList.add(R.mipmap.history_cover_8);
        coverList.add(R.mipmap.history_cover_9);
        coverList.add(R.mipmap.history_cover_10);
        coverList.add(R.mipmap.history_cover_11);
        coverList.add(R.mipmap.history_cover_12);
        coverList.add(R.mipmap.history_cover_13);
        coverList.add(R.mipmap.history_cover_14);
        coverList.add(R.mipmap.history_cover_15);
        coverList.add(R.mipmap.history_cover_16);
        coverList.add(R.mipmap.history_cover_17);

        coverImage = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        card = findViewById(R.id.card);
        dateView = findViewById(R.id.tv_date);
        calendarView = findViewById(R.id.calendarView);
        // CalendarDay gets the zero-based Calendar.MONTH here, while showDay gets MONTH + 1. This
        // matches the code adding 1 to getMonth() wherever it reads a CalendarDay.
        calendarView.setSelectedDate(
                new CalendarDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        calendarView.setTitleFormatter(CalendarView::formatTitle);
        calendarView.setOnDateChangedListener((widget, date, selected) -> onDateSelected(this, widget, date, selected));

        showDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Builds the header from the year and then the month plus one, since the code treats
     * CalendarDay months as zero-based.
     */
    public static final CharSequence formatTitle(CalendarDay calendarDay) {
        return calendarDay.getYear() +
                "" +
                (calendarDay.getMonth() + 1) +
                "";
    }

    /**
     * Re-renders for the new date and converts the month to the one-based form showDay expects;
     * the widget and the selected flag are not used.
     */
    public static final void onDateSelected(CalendarView owner, MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
        owner.showDay(calendarDay.getYear(), calendarDay.getMonth() + 1, calendarDay.getDay());
    }

    /**
     * Expects a one-based month. Month and day are each padded to two digits and joined, so month
     * 3, day 7 gives the key 0307 and the label year-03-07.
     */
    public final void showDay(int year, int month, int day) {
        try {
            String monthStr = StringsKt.padStart(String.valueOf(month), 2, '0');
            String dayStr = StringsKt.padStart(String.valueOf(day), 2, '0');
            String dateStr = monthStr + dayStr;

            // getJSONObject throws JSONException when the day has no entry, and the getString
            // calls below throw it when a field is missing.
            JSONObject dateObj = calendarData.getJSONObject(dateStr);
            // A new Random on every call means a day's cover can change each time it is shown. The
            // chosen id is captured by the click listener, so the detail screen shows the same
            // cover as the card.
            int coverRes = coverList.get(new Random().nextInt(coverList.size()));
            String titleStr = dateObj.getString(StringDecryptor.decrypt(""));
            String descStr = dateObj.getString(StringDecryptor.decrypt(""));

            dateView.setText(year + "-" + monthStr + "-" + dayStr);
            coverImage.setImageResource(coverRes);
            titleView.setText(titleStr);
            descView.setText(descStr);
            // Replaces the card's previous listener, so a click opens the day rendered last, with
            // the values captured here.
            card.setOnClickListener((view) -> openDetail(this, year, monthStr, dayStr, coverRes, titleStr, descStr, view));
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked. It therefore leaves showDay, and
            // the date-change listener that calls it, without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends the day's values as extras under CalendarDetailActivity's key constants. The date
     * extra is built by concatenating the year, the padded month and the padded day with the
     * literals between them.
     */
    public static final void openDetail(CalendarView owner, int year, String monthStr, String dayStr, int coverRes, String title, String desc, View view) {
        Context cxt = owner.getContext();
        Context intentContext = owner.getContext();
        Intent intent = new Intent(intentContext, CalendarDetailActivity.class);
        CalendarDetailActivity companion = CalendarDetailActivity.instance;
        intent.putExtra(CalendarDetailActivity.DATE_KEY, year + "" + monthStr + "" + dayStr + "");
        intent.putExtra(CalendarDetailActivity.COVER_RES_KEY, coverRes);
        intent.putExtra(CalendarDetailActivity.TITLE_KEY, title);
        intent.putExtra(CalendarDetailActivity.DESC_KEY, desc);
        cxt.startActivity(intent);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
        // declared RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
