/*
 * Caches model objects under a key built from their class's canonical name and creates missing
 * ones through a factory. get looks the key up in the store and returns the cached object when it
 * is an instance of the requested class. Otherwise it asks the factory, using the keyed creation
 * method when the factory offers one, stores the result, and resets any object that result
 * replaced.
 */
package com.lorvono.landroids.acts.support;

public class ViewModelProvider {

    public final Factory factory;

    /**
     * Backing cache supplied by the caller; entries persist across get calls.
     */
    public final ResourceCache store;

    static {
        StringDecryptor.decrypt("");
    }

    public ViewModelProvider(ResourceCache store, Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    public static class FactoryBase {
    }

    public interface Factory {

        <T extends BaseParamsHolder> T create(Class<T> modelClass);
    }

    /**
     * Factory variant that needs the cache key: plain create always throws, so get calls
     * createWithKey for these factories.
     */
    public abstract static class KeyedFactory extends FactoryBase implements Factory {

        @Override
        public <T extends BaseParamsHolder> T create(Class<T> modelClass) {
            throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
        }

        public abstract <T extends BaseParamsHolder> T createWithKey(String key, Class<T> modelClass);
    }

    /**
     * Returns the instance stored for the given class, or creates one with the factory and stores it.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseParamsHolder> T get(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            // Anonymous and local classes have no canonical name, so they cannot be keyed and are
            // rejected.
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // The key is built from the canonical name through the formatter, so each requested class
        // maps to one slot.
        String key = StringFormatter.format("", new StringBuilder(), canonicalName);
        BaseParamsHolder viewModel = store.cache.get(key);
        // A null entry, or one of another class, fails this test and falls through to creation.
        if (modelClass.isInstance(viewModel)) {
            Factory factory = this.factory;
            if (factory instanceof FactoryBase && (FactoryBase) factory == null) {
                throw null;
            }
        } else {
            Factory factory = this.factory;
            if (factory instanceof KeyedFactory) {
                viewModel = ((KeyedFactory) factory)
                        .createWithKey(key, modelClass);
            } else {
                viewModel = factory.create(modelClass);
            }
            // An entry of another type under the same key is replaced, and the displaced object is
            // reset.
            BaseParamsHolder oldModel = store.cache.put(key, viewModel);
            if (oldModel != null) {
                oldModel.reset();
            }
        }
        return (T) viewModel;
    }
}
