/*
 * Forwards ad SDK analytics events to Analytics.logEvent. It rejects a null event name or argument
 * array first, then passes a copy of the arguments.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.analytics.IOhAdAnalytics;

import java.util.Arrays;

public final class AnalyticsTracker implements IOhAdAnalytics {
	@Override
	public void logEvent(String s, String... args) {
		Preconditions.checkNotNull(s, Strings.decrypt(""));
		Preconditions.checkNotNull(args, Strings.decrypt(""));
		Analytics.logEvent(s, Arrays.copyOf(args, args.length));
	}
}
