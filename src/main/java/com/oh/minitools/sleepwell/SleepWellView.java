/*
 * A FrameLayout that shows a list of people with their age and the hours and minutes left until
 * 22:30, beside a seven-step daily check-in strip, and keeps both in SharedPreferences. The
 * constructor inflates the layout and loads or seeds the person list. It then rebuilds the
 * check-in strip and disables the check-in button when the last stored check-in is today or the
 * count has reached seven. Edit, Save and Add switch between read-only rows built by
 * refreshPersonList and editable rows built by toggleEditMode, and Save writes the edited rows
 * back. The persons list and the children of llPerson are shared state that these handlers rewrite
 * in turn.
 */
package com.oh.minitools.sleepwell;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecoder;
import com.oh.minitools.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SleepWellView extends FrameLayout {
    /**
     * One private preferences store holds both the serialized person list and the check-in
     * history, and every handler reads and writes through it.
     */
    public final SharedPreferences preferences;
    /**
     * In-memory (name, birth year) pairs; read-only and editable rows are built from it, and Save
     * replaces its contents with the edit rows.
     */
    public final ArrayList<Pair<String, String>> persons;
    public TextView btnCheckIn;
    public LinearLayout llCheckIn;
    public LinearLayout llPerson;
    /**
     * Flipped only by toggleEditMode; true while llPerson holds editable rows.
     */
    public boolean editMode;
    public TextView tvAdd;
    public TextView tvEdit;
    public TextView tvSave;

    /**
     * Order matters here: llPerson must be assigned before refreshPersonList and llCheckIn before
     * updateCheckInProgress. A stored last check-in that the formatter cannot parse makes
     * construction throw ParseException.
     */
    public SleepWellView(Context context, AttributeSet attributeSet) throws ParseException {
        super(context, attributeSet);
        preferences = getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        persons = new ArrayList<>();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_well, this, true);
        View editLabel = findViewById(R.id.tv_edit);
        Preconditions.checkExpressionValueIsNotNull(editLabel, StringDecoder.decode(""));
        this.tvEdit = (TextView) editLabel;
        View saveLabel = findViewById(R.id.tv_save);
        Preconditions.checkExpressionValueIsNotNull(saveLabel, StringDecoder.decode(""));
        this.tvSave = (TextView) saveLabel;
        View addLabel = findViewById(R.id.tv_add);
        Preconditions.checkExpressionValueIsNotNull(addLabel, StringDecoder.decode(""));
        this.tvAdd = (TextView) addLabel;
        View checkInButton = findViewById(R.id.btn_check_in);
        Preconditions.checkExpressionValueIsNotNull(checkInButton, StringDecoder.decode(""));
        this.btnCheckIn = (TextView) checkInButton;

        // Each listener forwards to a static handler and passes this view in explicitly.
        this.tvEdit.setOnClickListener(it -> onEditClick(this, it));

        this.tvSave.setOnClickListener(it -> onSaveClick(this, it));

        this.tvAdd.setOnClickListener(it -> onAddClick(this, it));
        TextView tvDatetime = this.findViewById(R.id.tv_datetime);
        // The date header is formatted once, at construction, and is not refreshed afterwards.
        String dateText = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(new Date());
        tvDatetime.setText(dateText);
        View personList = this.findViewById(R.id.ll_persons);
        Preconditions.checkExpressionValueIsNotNull(personList, StringDecoder.decode(""));
        this.llPerson = (LinearLayout) personList;
        // On first run no person entry is stored, so a default value is committed synchronously
        // and one default person is added to memory.
        if (!this.preferences.contains(StringDecoder.decode(""))) {
            this.preferences.edit().putString(StringDecoder.decode(""), StringDecoder.decode("")).commit();
            this.persons.add(new Pair<>(StringDecoder.decode(""), StringDecoder.decode("")));
        } else {
            String savedPersons = this.preferences.getString(StringDecoder.decode(""), "");
            Preconditions.checkNotNull(savedPersons);
            // The stored value is split into person records, and each record is split again: the
            // name comes from the first piece and the birth year from the second, so a record with
            // fewer than two pieces throws from get(1).
            List<String> people = StringsKt.split(savedPersons, new String[]{StringDecoder.decode("")}, false, 0);
            for (String person : people) {
                List<String> nameParts = StringsKt.split(person, new String[]{StringDecoder.decode("")}, false, 0);
                List<String> birthParts = StringsKt.split(person, new String[]{StringDecoder.decode("")}, false, 0);
                this.persons.add(new Pair<>(nameParts.get(0), birthParts.get(1)));
            }
        }
        // Runs after persons is filled, so the read-only rows reflect stored data.
        this.refreshPersonList();
        View checkInList = this.findViewById(R.id.ll_check_in);
        Preconditions.checkExpressionValueIsNotNull(checkInList, StringDecoder.decode(""));
        this.llCheckIn = (LinearLayout) checkInList;
        // Held in a Ref so the click lambda increments the same value the constructor set; it
        // stays 0 when no check-in history is stored.
        Ref.IntRef counter = new Ref.IntRef();
        if (this.preferences.contains(StringDecoder.decode(""))) {
            String checkIn = this.preferences.getString(StringDecoder.decode(""), "");
            Preconditions.checkNotNull(checkIn);
            // A blank stored string yields an empty list instead of one empty element, so the size
            // counts real entries only.
            List<String> checkIns = CollectionsKt.toMutableList(StringsKt.isBlank(checkIn) ? CollectionsKt.<String>emptyList() : StringsKt.split(checkIn, new String[]{StringDecoder.decode("")}, false, 0));
            counter.element = checkIns.size();
            SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            Calendar one = Calendar.getInstance();
            // If the key exists but holds no entries, this throws before the last entry is read.
            if (checkIns.isEmpty()) {
                throw new NoSuchElementException(StringDecoder.decode(""));
            }
            // Only the most recent entry is parsed; with three stored dates, index 2 is read.
            Date parse = formatter.parse(checkIns.get(CollectionsKt.getLastIndex(checkIns)));
            Preconditions.checkNotNull(parse);
            one.setTime(parse);
            Calendar two = Calendar.getInstance();
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so this tests whether
            // the last check-in fell on today's date; if so, the button is disabled, dimmed and
            // labelled with the count.
            if (one.get(1) == two.get(1) && one.get(2) == two.get(2) && one.get(5) == two.get(5)) {
                this.btnCheckIn.setEnabled(false);
                this.btnCheckIn.setText(StringDecoder.decode("") + counter.element + (char) 22825);
                this.btnCheckIn.setAlpha(0.56f);
            } else if (counter.element == 7) {
                this.btnCheckIn.setEnabled(false);
                this.btnCheckIn.setText(StringDecoder.decode("") + counter.element + (char) 22825);
                this.btnCheckIn.setAlpha(0.56f);
            }
        }
        // Runs in every case, including a count of 0 when nothing is stored, so the strip is
        // always drawn.
        this.updateCheckInProgress(counter.element);
        this.btnCheckIn.setOnClickListener(it -> onCheckInClick(counter, this, it));
    }

    /**
     * Increments the shared counter and repaints the strip, then appends today's formatted date to
     * the stored history. The button is disabled so only one check-in happens per display. For
     * example, a count of 3 becomes 4, four icons show as checked, and the history gains a fourth
     * date.
     */
    public static final void onCheckInClick(Ref.IntRef counter, SleepWellView view, View it) {
        Preconditions.checkParameterIsNotNull(counter, StringDecoder.decode(""));
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(""));
        counter.element = counter.element + 1;
        view.updateCheckInProgress(counter.element);
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        String checkIn = view.preferences.getString(StringDecoder.decode(""), "");
        Preconditions.checkNotNull(checkIn);
        // Re-reads the stored history instead of caching it, so the append works on whatever is
        // persisted; a blank value starts a new list.
        List<String> checkIns = CollectionsKt.toMutableList(StringsKt.isBlank(checkIn) ? CollectionsKt.<String>emptyList() : StringsKt.split(checkIn, new String[]{StringDecoder.decode("")}, false, 0));
        String today = dateFormat.format(Calendar.getInstance().getTime());
        Preconditions.checkExpressionValueIsNotNull(today, StringDecoder.decode(""));
        checkIns.add(today);
        // The limit of -1 means no truncation, so the "..." marker is never added; apply() writes
        // asynchronously.
        String result = CollectionsKt.joinToString(checkIns, StringDecoder.decode(""), "", "", -1, "...", null);
        view.preferences.edit().putString(StringDecoder.decode(""), result).apply();
        view.btnCheckIn.setEnabled(false);
        view.btnCheckIn.setAlpha(0.56f);
        view.btnCheckIn.setText(StringDecoder.decode("") + counter.element + "");
    }

    /**
     * Swaps the Edit label for Save and Add, then toggleEditMode replaces the read-only rows with
     * editable ones; onSaveClick performs the reverse swap and must stay paired with this.
     */
    public static final void onEditClick(SleepWellView view, View it) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(""));
        view.tvEdit.setVisibility(View.GONE);
        view.tvSave.setVisibility(View.VISIBLE);
        view.tvAdd.setVisibility(View.VISIBLE);
        view.toggleEditMode();
    }

    public static final void onSaveClick(SleepWellView view, View it) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(""));

        // Invalid input leaves edit mode and persons unchanged; validateInputs has already set an
        // error on the failing field.
        if (!view.validateInputs()) {
            Toast.makeText(view.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before the rows are read, so rows removed with the delete icon drop out of the
        // list; with no rows left, persons ends empty.
        view.persons.clear();
        int childCount = view.llPerson.getChildCount();
        if (childCount > 0) {
            int i = 0;
            // Walks indices 0 through childCount-1 and takes the trimmed name and birth text from
            // each edit row.
            while (true) {
                View item = view.llPerson.getChildAt(i);
                Editable nameEditable = ((EditText) item.findViewById(R.id.et_name)).getEditableText();
                Editable birthEditable = ((EditText) item.findViewById(R.id.et_birth)).getEditableText();
                view.persons.add(new Pair<>(StringsKt.trim((CharSequence) nameEditable.toString()).toString(), StringsKt.trim((CharSequence) birthEditable.toString()).toString()));
                if (i == childCount - 1) {
                    break;
                }
                i++;
            }
        }
        // persons is serialized by joining each Pair's string form with a comma separator and no
        // limit, then stored under the person key.
        String result = CollectionsKt.joinToString(view.persons, ", ", "", "", -1, "...", null);
        view.preferences.edit().putString(StringDecoder.decode(""), result).apply();
        view.tvEdit.setVisibility(View.VISIBLE);
        view.tvSave.setVisibility(View.GONE);
        view.tvAdd.setVisibility(View.GONE);
        // Leaving edit mode rebuilds the read-only rows from the newly filled persons list.
        view.toggleEditMode();

    }

    /**
     * A new row is added only once every existing row validates, and the list is capped at three
     * rows; a fourth attempt shows a toast instead.
     */
    public static final void onAddClick(SleepWellView view, View it) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(""));
        if (view.validateInputs()) {
            if (view.llPerson.getChildCount() == 3) {
                Toast.makeText(view.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                return;
            }
            // Inflated with no parent and then attached by addView; its delete icon removes
            // exactly this row.
            final View addedView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
            ((ImageView) addedView.findViewById(R.id.iv_delete)).setOnClickListener(v -> removePersonRow(view, addedView, v));
            view.llPerson.addView(addedView);
        }

    }

    /**
     * Clears llPerson and adds one read-only row per person. Age is the current year minus the
     * stored birth year, and every row shows the same time left until 22:30. parseInt throws
     * NumberFormatException if a stored birth year is not numeric.
     */
    public final void refreshPersonList() {
        this.llPerson.removeAllViews();
        Calendar today = Calendar.getInstance();
        final int year = today.get(Calendar.YEAR);
        final Calendar sleepTime = Calendar.getInstance();
        sleepTime.set(Calendar.HOUR_OF_DAY, 22);
        sleepTime.set(Calendar.MINUTE, 30);
        // If 22:30 today has already passed, the target moves to tomorrow; at 23:00, for example,
        // the gap is 1410 minutes, shown as 23 hours 30 minutes.
        if (sleepTime.before(today)) {
            sleepTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        // minutes left until the next 22:30
        double diff = Math.rint((sleepTime.getTimeInMillis() - today.getTimeInMillis()) / 1000 / 60.0);
        // Splits the rounded minute count into hours and remaining minutes; 95 minutes gives hour
        // 1 and minute 35.
        final int hour = (int) Math.floor(diff / 60);
        final int minute = (int) (diff - hour * 60);

        for (Pair<String, String> person : this.persons) {
            final View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_item, null, false);
            ((TextView) itemView.findViewById(R.id.tv_name)).setText((CharSequence) person.getFirst());
            ((TextView) itemView.findViewById(R.id.tv_age)).setText((year - Integer.parseInt((String) person.getSecond())) + "");
            ((TextView) itemView.findViewById(R.id.tv_hour)).setText(String.valueOf(hour));
            ((TextView) itemView.findViewById(R.id.tv_minute)).setText(String.valueOf(minute));
            this.llPerson.addView(itemView);
        }

    }

    /**
     * Checks the edit rows in order and stops at the first failure, setting an error on that field
     * and returning false; an empty llPerson counts as valid. The birth year must be four
     * characters long, start with one of two accepted prefixes, and be no later than the current
     * year.
     */
    public final boolean validateInputs() {
        int count = this.llPerson.getChildCount();
        if (count <= 0) {
            return true;
        }
        for (int i = 0; i < count; i++) {
            View it = llPerson.getChildAt(i);
            EditText nameEditText = it.findViewById(R.id.et_name);
            EditText birthEditText = it.findViewById(R.id.et_birth);
            Editable name = nameEditText.getEditableText();
            Preconditions.checkExpressionValueIsNotNull(name, StringDecoder.decode(""));
            if (StringsKt.isBlank(name)) {
                nameEditText.setError(StringDecoder.decode(""));
                return false;
            }
            Editable birth = birthEditText.getEditableText();
            Preconditions.checkExpressionValueIsNotNull(birth, StringDecoder.decode(""));
            if (StringsKt.isBlank(birth)) {
                birthEditText.setError(StringDecoder.decode(""));
                return false;
            }
            Editable birthYearStr = birthEditText.getEditableText();
            Preconditions.checkExpressionValueIsNotNull(birthYearStr, StringDecoder.decode(""));
            int i2 = 0;
            // The tests short-circuit, so the parse runs only after the length and prefix checks
            // pass; a four-character year later than the current one fails the last test.
            if (birthYearStr.length() != 4 ||
                    (!StringsKt.startsWith(birthYearStr, StringDecoder.decode(""), false) && !StringsKt.startsWith(birthYearStr, StringDecoder.decode(""), false)) || Integer.parseInt(birthYearStr.toString()) > Calendar.getInstance().get(1)) {
                i2 = 1;
            }
            if (i2 != 0) {
                birthEditText.setError(StringDecoder.decode(""));
                return false;
            }
        }
        return true;
    }

    public final void updateCheckInProgress(int checkInCount) {
        this.llCheckIn.removeAllViews();
        int i = 0;
        int MAX_CHECK_IN_COUNT = 7;

        do {

            ImageView view = new ImageView(getContext());
            view.setImageResource(checkInCount > i ? R.mipmap.ic_sleep_checkedin : R.mipmap.ic_sleep_checkin);
            llCheckIn.addView(view);
            View line = new View(getContext());
            line.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 2);
            layoutParams.weight = 1.0f;
            line.setLayoutParams(layoutParams);
            llCheckIn.addView(line);
            i++;
        } while (i < MAX_CHECK_IN_COUNT);
        // drop the trailing connector line
        LinearLayout linearLayout = llCheckIn;
        linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
    }

    /**
     * These accessors expose the view fields directly; each setter passes its argument to a
     * Preconditions check before assigning it.
     */
    public final LinearLayout getLlPerson() {
        return this.llPerson;
    }

    public final void setLlPerson(LinearLayout linearLayout) {
        Preconditions.checkParameterIsNotNull(linearLayout, StringDecoder.decode(""));
        this.llPerson = linearLayout;
    }

    public final LinearLayout getLlCheckIn() {
        return this.llCheckIn;
    }

    public final void setLlCheckIn(LinearLayout linearLayout) {
        Preconditions.checkParameterIsNotNull(linearLayout, StringDecoder.decode(""));
        this.llCheckIn = linearLayout;
    }

    public final TextView getBtnCheckIn() {
        return this.btnCheckIn;
    }

    public final void setBtnCheckIn(TextView textView) {
        Preconditions.checkParameterIsNotNull(textView, StringDecoder.decode(""));
        this.btnCheckIn = textView;
    }

    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up at the next refresh or
     * toggle.
     */
    public final ArrayList<Pair<String, String>> getPersons() {
        return this.persons;
    }

    public final boolean getEditMode() {
        return this.editMode;
    }

    /**
     * Setting the flag directly does not rebuild any rows; only toggleEditMode flips it and swaps
     * the row type in the same step.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final TextView getTvAdd() {
        return this.tvAdd;
    }

    public final void setTvAdd(TextView textView) {
        Preconditions.checkParameterIsNotNull(textView, StringDecoder.decode(""));
        this.tvAdd = textView;
    }

    public final TextView getTvEdit() {
        return this.tvEdit;
    }

    public final void setTvEdit(TextView textView) {
        Preconditions.checkParameterIsNotNull(textView, StringDecoder.decode(""));
        this.tvEdit = textView;
    }

    public final TextView getTvSave() {
        return this.tvSave;
    }

    public final void setTvSave(TextView textView) {
        Preconditions.checkParameterIsNotNull(textView, StringDecoder.decode(""));
        this.tvSave = textView;
    }

    /**
     * Flips editMode and rebuilds llPerson to match: editable rows prefilled from persons when
     * entering, and read-only rows via refreshPersonList when leaving. Leaving does not read the
     * edit fields, so persons must already be updated, as onSaveClick does before it calls this.
     */
    public final void toggleEditMode() {
        this.editMode = !this.editMode;
        if (this.editMode) {
            this.llPerson.removeAllViews();
            for (Pair<String, String> person : this.persons) {
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
                ((EditText) itemView.findViewById(R.id.et_name)).setText(person.getFirst());
                ((EditText) itemView.findViewById(R.id.et_birth)).setText(person.getSecond());
                ((ImageView) itemView.findViewById(R.id.iv_delete)).setOnClickListener(it -> deletePersonView(this, itemView, it));
                this.llPerson.addView(itemView);
            }
        } else {
            refreshPersonList();
        }
    }

    /**
     * Removes only the row from llPerson; persons keeps the entry until Save rebuilds the list
     * from the remaining rows.
     */
    public static final void deletePersonView(SleepWellView view, View itemView, View it) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(""));
        view.llPerson.removeView(itemView);
    }

    /**
     * Does the same removal for rows added by onAddClick, which have no entry in persons until
     * Save.
     */
    public static final void removePersonRow(SleepWellView view, View addedView, View it) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(""));
        view.llPerson.removeView(addedView);
    }
}
