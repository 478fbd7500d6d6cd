/*
 * Keeps a process-wide map from placement name to an enabled flag. Placements are switched in bulk
 * through varargs, and OhSplashAdLoader.load() refuses any placement that is not active.
 */
package com.oh.ad.core.splashad;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.Strings;

import java.util.HashMap;

public final class OhSplashAdManager {

  public static final OhSplashAdManager INSTANCE = new OhSplashAdManager();

  /**
   * Later calls overwrite earlier flags for the same placement name.
   */
  public static final HashMap<String, Boolean> placementActiveMap = new HashMap<>();

  public final void activePlacementInProcess(String... placements) {
    Preconditions.checkNotNullParameter(placements, Strings.decrypt(""));
    for (String placement: placements) {
      placementActiveMap.put(placement, true);
    }
  }

  public final void deactivePlacementInProcess(String... placements) {
    Preconditions.checkNotNullParameter(placements, Strings.decrypt(""));
    for (String placement: placements) {
      placementActiveMap.put(placement, false);
    }
  }

  public final boolean isPlacementActive(String placement) {
    Preconditions.checkNotNullParameter(placement, Strings.decrypt(""));
    Boolean value = placementActiveMap.get(placement);
    // A placement that was never registered counts as inactive.
    return value == null ? false : value;
  }

  public final OhSplashAdLoader createLoaderWithPlacement(String placement) {
    Preconditions.checkNotNullParameter(placement, Strings.decrypt(""));
    return new OhSplashAdLoader(placement);
  }

}
