/*
 * Ties a StateProvider owner to a per-store AdViewModel, whose table of AdRequest entries keyed by
 * int lives in the ViewModel and can outlast the component that reads it. The constructor fetches
 * the model through AdViewModel.FACTORY. dump prints details of the first entry in that table, and
 * toString builds a short tag from the identity hash and the owner's class. AdRequest is a
 * ValueLiveData that holds its owner and observer until removeObserver drops them, and AdViewModel
 * empties its table when its store clears it.
 */
package com.lorvono.landroids.acts.support;

import androidx.collection.SparseArrayCompat;
import androidx.core.util.DebugUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class AdComponent {

    /**
     * AdRequest and AdViewModel read this flag to decide whether to build their debug strings; the
     * static block sets it to false.
     */
    public static boolean DEBUG;
    /**
     * Shared through the ViewModelStoreOwner: ViewModelProvider keeps one instance per class per
     * store, so two AdComponent objects built on the same store see the same AdViewModel and the
     * same entries.
     */
    public final AdViewModel viewModel;
    public final StateProvider owner;

    static {
        StringDecryptor.decrypt("");
        DEBUG = false;
    }

    /**
     * ViewModelProvider returns the store's existing AdViewModel if there is one, and calls
     * FACTORY.create only when there is none.
     */
    public AdComponent(StateProvider owner, ViewModelStoreOwner storeOwner) {
        this.owner = owner;
        this.viewModel = new ViewModelProvider(storeOwner, AdViewModel.FACTORY).get(AdViewModel.class);
    }

    /**
     * Prints nothing when the entries table is empty; otherwise it writes a header line, then
     * details for the entry at index 0 only, with nested lines indented by prefix plus four
     * spaces.
     */
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter pw, String[] args) {
        AdViewModel model = this.viewModel;
        if (model.entries.size() <= 0) {
            return;
        }

        pw.print(prefix);
        pw.println(StringDecryptor.decrypt(""));
        String indentedPrefix = prefix + "    ";

        if (model.entries.size() > 0) {
            // valueAt and keyAt use the table's sorted index, so index 0 is the entry with the
            // smallest key; with keys 7 and 3, key 3 is printed here.
            AdRequest request = model.entries.valueAt(0);
            StringFormatter.print(pw, prefix, "");
            pw.print(model.entries.keyAt(0));
            pw.print(StringDecryptor.decrypt(""));
            pw.println(request.toString());
            pw.print(indentedPrefix);
            pw.print(StringDecryptor.decrypt(""));
            pw.print(0);
            pw.print(StringDecryptor.decrypt(""));
            pw.println((Object) null);
            pw.print(indentedPrefix);
            pw.print(StringDecryptor.decrypt(""));
            pw.println((Object) null);
            throw null;
        }
    }

    @Override
    public String toString() {
        // The 128 capacity only presizes the buffer; a longer tag still grows it.
        StringBuilder sb = new StringBuilder(128);
        sb.append(StringDecryptor.decrypt(""));
        // identityHashCode ignores any overridden hashCode, so each live instance gets its own hex
        // tag.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(StringDecryptor.decrypt(""));
        // buildShortClassTag appends the owner's simple class name with its identity hash, or the
        // text null when owner is null.
        DebugUtils.buildShortClassTag(this.owner, sb);
        sb.append(StringDecryptor.decrypt(""));

        return sb.toString();
    }

    /**
     * LiveData entry kept in AdViewModel.entries; owner and observer are filled by whoever
     * registers it and dropped again in removeObserver.
     */
    public static class AdRequest extends ValueLiveData {
        public StateProvider owner;
        public AdObserver observer;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(StringDecryptor.decrypt(""));
            sb.append(0);
            sb.append(StringDecryptor.decrypt(""));
            DebugUtils.buildShortClassTag(null, sb);
            sb.append(StringDecryptor.decrypt(""));
            return sb.toString();
        }

        @Override
        public void setValue(Object obj) {
            super.setValue(obj);
        }

        @Override
        public void onActive() {
            if (AdComponent.DEBUG) {
                StringFormatter.newBuilder("").append(StringDecryptor.decrypt("")).append(this).toString();
            }
            throw null;
        }

        /**
         * The superclass detaches the callback first; clearing both references afterwards lets the
         * owner and observer be garbage collected even while the request itself stays in the
         * table.
         */
        @Override
        public void removeObserver(Observer callback) {
            super.removeObserver(callback);
            this.owner = null;
            this.observer = null;
        }

        @Override
        public void onInactive() {
            if (AdComponent.DEBUG) {
                StringFormatter.newBuilder("").append(StringDecryptor.decrypt(""))
                        .append(this).toString();
            }
            throw null;
        }
    }

    public static class AdViewModel extends ViewModel {
        /**
         * Factory handed to ViewModelProvider; it ignores modelClass and builds an AdViewModel
         * every time, so the unchecked cast holds only when AdViewModel is requested, as the
         * constructor does.
         */
        public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new AdViewModel();
            }
        };
        /**
         * SparseArrayCompat maps int keys to requests without boxing the keys and keeps them in
         * sorted order.
         */
        public SparseArrayCompat<AdRequest> entries = new SparseArrayCompat<>();

        @Override
        public void onCleared() {
            if (this.entries.size() > 0) {
                AdRequest request = this.entries.valueAt(0);
                if (request == null) {
                    throw null;
                }
                if (AdComponent.DEBUG) {
                    StringFormatter.newBuilder("").append(StringDecryptor.decrypt("")).append(request).toString();
                }
                throw null;
            }
            this.entries.clear();
        }
    }

    /**
     * Observer whose onChanged does nothing, so registering it keeps a LiveData active without
     * reacting to its values.
     */
    public static class AdObserver<D> implements Observer<D> {
        @Override
        public void onChanged(D data) {
        }
    }
}
