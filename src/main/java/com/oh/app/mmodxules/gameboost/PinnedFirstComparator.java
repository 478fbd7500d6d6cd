/*
 * Orders game entries so that those in GameListManager.pinnedGames come first. Each entry maps to
 * 0 if pinned and 1 if not, and the two numbers are compared, so entries in the same group compare
 * as equal.
 */
package com.oh.app.mmodxules.gameboost;

import com.lorvono.landroids.acts.support.ArrayUtils;
import com.lorvono.landroids.acts.support.GameListManager;

import java.util.Comparator;

/**
 * Comparator that places pinned games before unpinned games.
 */
public final class PinnedFirstComparator<T> implements Comparator<String> {

  @Override
  public final int compare(String first, String second) {
    Integer firstUnpinned = !GameListManager.pinnedGames.contains(first) ? 1 : 0;
    return ArrayUtils.spans
        .compare(firstUnpinned, !GameListManager.pinnedGames.contains(second) ? 1 : 0);
  }
}
