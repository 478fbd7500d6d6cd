package com.lorvono.landroids.acts.support;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The apps found by the last CPU scan (CpuScanActivity fills it, CpuDetailActivity lists them) and which of them
 * are checked for cooling.
 */
public final class CpuCoolerState {
    public static final CpuCoolerState INSTANCE = new CpuCoolerState();
    public static final ArrayList<CpuAppItem> items = new ArrayList<>();
    public static final ArrayList<NamedIdList> idLists = new ArrayList<>();
    public static final ArrayList<NamedIdList> scanResults = idLists;
    public static Function1<Integer, Unit> onCheckedCountChanged;

    // The keys of the checked items, read from the items themselves
    public static final Collection<String> checkedKeys = new AbstractCollection<String>() {
        @Override
        public Iterator<String> iterator() {
            ArrayList<String> keys = new ArrayList<>();
            for (CpuAppItem item : items) {
                if (item.checked) {
                    keys.add(item.key);
                }
            }
            return keys.iterator();
        }

        @Override
        public int size() {
            int count = 0;
            for (CpuAppItem item : items) {
                if (item.checked) {
                    count++;
                }
            }
            return count;
        }
    };

    private CpuCoolerState() {}

    // The scanned apps have been cooled since: a new scan is due
    public static boolean isScanned() {
        return CpuCoolerUtils.getLastCoolTime() > 0L;
    }

    public static void notifyCheckedCountChanged() {
        Function1<Integer, Unit> listener = onCheckedCountChanged;
        if (listener != null) {
            listener.invoke(checkedKeys.size());
        }
    }
}
