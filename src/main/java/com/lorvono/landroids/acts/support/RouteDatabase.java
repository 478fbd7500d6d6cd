package com.lorvono.landroids.acts.support;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * OkHttp's RouteDatabase: routes that failed recently, to be tried last.
 */
public final class RouteDatabase {
    public final Set<Route> failedRoutes = new LinkedHashSet<>();
}
