package com.lorvono.landroids.acts.support;

import java.util.List;

/**
 * The app's copy of FlexibleAdapter's IExpandable: an item whose children ItemAdapter shows right below it
 * while it is expanded.
 */
public interface ExpandableParent<S> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<S> getChildren();

    int getLevel();
}
