/*
 * Logs load, show and click events for one ad placement. Each report method passes its event name
 * to report, which sends it through Analytics.logEvent with the placement and source fixed at
 * construction.
 */
package com.oh.app.ads;

import com.lorvono.landroids.acts.support.Analytics;

/** The app's events about one ad placement, opened from a given source (screen or entry). */
public final class AdAnalytics {
    public static final String EVENT_LOAD = "ad_load";
    public static final String EVENT_SHOW = "ad_show";
    public static final String EVENT_CLICK = "ad_click";

    public final String placement;
    public final String source;

    public AdAnalytics(String placement, String source) {
        this.placement = placement;
        this.source = source;
    }

    public final void reportLoad() {
        report(EVENT_LOAD);
    }

    public final void reportShow() {
        report(EVENT_SHOW);
    }

    public final void reportClick() {
        report(EVENT_CLICK);
    }

    /**
     * The parameters alternate key and value: "placement", placement, "source", source. Any event
     * name can be passed here, not only the three constants.
     */
    public final void report(String event) {
        Analytics.logEvent(event, "placement", this.placement, "source", this.source);
    }
}
