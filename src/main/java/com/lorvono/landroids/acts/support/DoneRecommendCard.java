/*
 * A done-page list section that shows one recommendation card, chosen by an int type, and routes a
 * tap to the matching feature screen. The layout and view holder are supplied to the adapter, and
 * bindViewHolder fills the title, description, button text, button background and icon for the
 * type. It logs an analytics event the first time each type is bound on this instance. onCardClick
 * either opens a feature activity or builds a done-page parameter and starts the pre-activity,
 * then preloads ads, logs events, and records a source on the host activity's intent.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.cn.AutoCleanSettings;
import com.oh.app.R;
import com.oh.app.mmodxules.batterysaver.BatterySaverScanActivity;
import com.oh.app.mmodxules.donepage.DonePageUtils;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.mmodxules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.mmodxules.spaceclean.SpaceCleanActivity;

import java.util.HashSet;
import java.util.List;

public final class DoneRecommendCard extends BaseSection {

    /**
     * Used both as the Context for the launch Intents and as the activity that starts them.
     */
    public final Activity activity;

    /**
     * Selects both the card content and the click action; only 0, 1, 2, 4 and 5 have branches.
     */
    public final int type;

    /**
     * Records which types have already logged their impression event. Because type is fixed per
     * instance, it holds at most one value, so the event fires once per card object no matter how
     * often it is rebound.
     */
    public final HashSet<Integer> shownTypes;

    public DoneRecommendCard(Activity activity, int type) {
        super();
        Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
        this.activity = activity;
        this.type = type;
        this.shownTypes = new HashSet<>();
    }

    /**
     * Identity equality, which stays consistent with hashCode: equal objects are the same object
     * and so have the same type.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return this.type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.done_page_list_card_item;
    }

    /**
     * Wraps the inflated card view; the adapter is passed on to the holder.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        Preconditions.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
        return new DoneRecommendCard.CardViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        DoneRecommendCard.CardViewHolder viewHolder = (DoneRecommendCard.CardViewHolder) holder;
        Preconditions.checkParameterIsNotNull(viewHolder, StringDecryptor.decrypt(""));
        // Any type other than 0, 1, 2, 4 or 5 sets no text, icon or background. The recycled
        // holder then keeps what it showed before, and the click listener below is still attached.
        switch (this.type) {
            case 0:
                viewHolder.titleView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_wx));
                viewHolder.contentView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_wx_desc));
                viewHolder.buttonView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green_dark);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
                // The impression event is logged only on the first bind for this instance. Later
                // binds, such as after scrolling, skip it.
                if (!this.shownTypes.contains(this.type)) {
                    this.shownTypes.add(this.type);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                }
                break;
            case 1:
                viewHolder.titleView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_garbage));
                viewHolder.contentView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_garbage_desc));
                viewHolder.buttonView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_orange);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
                if (!this.shownTypes.contains(this.type)) {
                    this.shownTypes.add(this.type);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                }
                break;
            case 2:
                viewHolder.titleView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_save_battery));
                viewHolder.contentView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_save_battery_desc));
                viewHolder.buttonView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
                if (!this.shownTypes.contains(this.type)) {
                    this.shownTypes.add(this.type);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                }
                break;
            case 4:
                viewHolder.titleView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_wx_cooler_cpu));
                viewHolder.contentView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_wx_cooler_cpu_desc));
                viewHolder.buttonView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_cooler_cpu_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_light);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
                if (!this.shownTypes.contains(this.type)) {
                    this.shownTypes.add(this.type);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                }
                break;
            case 5:
                viewHolder.titleView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_download));
                viewHolder.contentView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_wx_clean_download_desc));
                viewHolder.buttonView.setText(ArrayUtils.SpanUtils.getString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_dark);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
                if (!this.shownTypes.contains(this.type)) {
                    this.shownTypes.add(this.type);
                    Analytics.logEvent(StringDecryptor.decrypt(""), null);
                }
        }

        // Set on every bind so a recycled holder always routes taps to the card now bound to it.
        viewHolder.itemView.setOnClickListener((view) -> {
            onCardClick(this, view);
        });
    }

    /**
     * Handles a tap for each supported type; for types 0 to 2 and 5 the common tail is preloadAds
     * followed by two analytics events. Type 0 opens no screen and only preloads and logs. After
     * the switch, the source is set on the activity's intent for every type, including unmatched
     * ones.
     */
    public static final void onCardClick(DoneRecommendCard card, View it) {
        Preconditions.checkParameterIsNotNull(card, StringDecryptor.decrypt(""));
        switch (card.type) {
            case 0: {
                Activity activity = card.activity;
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                DonePageUtils.INSTANCE.preloadAds();
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
                Analytics.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                break;
            }
            case 1: {
                Activity activity = card.activity;
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                // Once junk has been cleaned, the done page is shown with the cleaned-junk result
                // text. Otherwise the user is sent into a clean flow.
                if (JunkCleanState.INSTANCE.isCleaned()) {
                    DonePageUtils.DoneParam donePageParam = new DonePageUtils.DoneParam();
                    String resultString = activity.getString(R.string.junk_clean_main_toolbar_title);

                    // The result of applyTitle is then passed to applyDesc, so the title must be
                    // built first.
                    String titleString = DoneParamHelper.applyTitle("",
                            resultString,
                            donePageParam,
                            resultString,
                            activity,
                            R.string.junk_clean_result_has_clean_junk);

                    DoneParamHelper.applyDesc("",
                            titleString,
                            donePageParam,
                            titleString);

                    DonePageUtils.INSTANCE.startPreActivity(activity, donePageParam, StringDecryptor.decrypt(""));
                } else {
                    Intent intent2;
                    // Chooses the auto-remove screen while AutoCleanSettings reports a scan in
                    // progress, and the auto-clean screen otherwise.
                    if (AutoCleanSettings.INSTANCE.isScanning()) {
                        intent2 = new Intent(activity, JunkCleanAutoRemoveActivity.class);
                    } else {
                        intent2 = (new Intent(activity, JunkCleanAutoCleanActivity.class));
                    }
                    Intent it2 =  intent2;
                    it2.addFlags(603979776);
                    activity.startActivity(it2);
                    // Zero enter and exit animations, so the switch to the clean screen has no
                    // transition.
                    activity.overridePendingTransition(0, 0);
                }
                DonePageUtils.INSTANCE.preloadAds();
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
                Analytics.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                break;
            }
            case 2: {
                Activity activity = card.activity;
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                // At least two minutes since the stored time: start a new scan instead of the done page
                if (System.currentTimeMillis() - TimeStore.getLastTime() >= 120000L) {
                    activity.startActivity((new Intent(activity, BatterySaverScanActivity.class)).addFlags(603979776));
                } else {
                    // Reached when the stored time is recent. For example, a time stored 60000 ms
                    // ago gives 60000 < 120000, so the done page is shown rather than a new scan.
                    DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                    String resultTitle = activity.getString(R.string.battery_saver_title);

                    String titleString = DoneParamHelper.applyTitle("",
                        resultTitle,
                        doneParam,
                        resultTitle,
                        activity,
                        R.string.battery_saver_done_desc_title);

                    DoneParamHelper.applyDesc("",
                        titleString,
                        doneParam,
                        titleString);

                    DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecryptor.decrypt(""));
                }
                DonePageUtils.INSTANCE.preloadAds();
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
                Analytics.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                break;
            }
            case 4: {
                Activity activity = card.activity;
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                // Unlike the other opening branches, this one does not call preloadAds here.
                DoneRouter.launchCpuCooler(activity);
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
                Analytics.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                break;
            }
            case 5: {
                Activity activity = card.activity;
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                Preconditions.checkParameterIsNotNull(activity, StringDecryptor.decrypt(""));
                // Clear-top plus single-top, so an existing SpaceCleanActivity in the task is
                // reused and the activities above it are closed instead of a second copy being
                // stacked.
                Intent intent = (new Intent(activity, SpaceCleanActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Preconditions.checkNotNull(intent, StringDecryptor.decrypt(""));
                activity.startActivity(intent);
                DonePageUtils.INSTANCE.preloadAds();
                Analytics.logEvent(StringDecryptor.decrypt(""), null);
                Analytics.logEvent(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            }
        }

        // Runs after the switch for every type. The activity's intent is expected to be non-null,
        // and the null check fails otherwise.
        Intent sourceIntent = card.activity.getIntent();
        Preconditions.checkNotNull(sourceIntent, StringDecryptor.decrypt(""));
        ArrayUtils.SpanUtils.setSource(sourceIntent, StringDecryptor.decrypt(""));
    }

    /**
     * Holds the four card views, looked up once per inflated item so binding does not search the
     * tree again.
     */
    public static final class CardViewHolder extends SelectableViewHolder2 {

        public final AppCompatImageView iconView;

        public final TextView titleView;

        public final TextView contentView;

        public final TextView buttonView;

        public CardViewHolder(View view, ItemAdapter<?> adapter) {
            // Passes false to the SelectableViewHolder2 constructor.
            super(view, adapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Preconditions.checkParameterIsNotNull(adapter, StringDecryptor.decrypt(""));
            View findViewById = view.findViewById(R.id.icon_image_view);
            // Each lookup is checked before the cast, so a layout missing one of these ids fails
            // here at holder creation rather than during binding.
            Preconditions.checkNotNull(findViewById, StringDecryptor.decrypt(""));
            this.iconView = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecryptor.decrypt(""));
            this.titleView = (TextView) findViewById;
            findViewById =  view.findViewById(R.id.content_label);
            Preconditions.checkNotNull(findViewById, StringDecryptor.decrypt(""));
            this.contentView = (TextView) findViewById;
            findViewById =  view.findViewById(R.id.button_label);
            Preconditions.checkNotNull(findViewById, StringDecryptor.decrypt(""));
            this.buttonView = (TextView) findViewById;
        }
    }
}
