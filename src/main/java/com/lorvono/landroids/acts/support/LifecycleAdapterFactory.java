/*
 * Turns any object into an ActionListener by choosing how it will be observed. Objects that
 * already implement ActionListener or PermissionStateListener are wrapped or returned directly.
 * Other classes are classified once as kind 1 (reflective) or kind 2 (generated adapters), and the
 * result is cached in observerKindCache. For kind 2, the adapter constructors go into
 * constructorCache, and getLifecycleObserver expects them there. Kind 2 comes from the class's own
 * generated adapter, found by name, or from BaseListener parents that all have adapters. Classes
 * with OnLifecycleEvent methods are registered with SubscriberRegistry and observed reflectively.
 */
package com.lorvono.landroids.acts.support;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleAdapterFactory {

    public static Map<Class<?>, Integer> observerKindCache = new HashMap<>();
    /**
     * Filled only for classes of kind 2; a class reported as kind 2 must have an entry, or
     * getLifecycleObserver fails on null.
     */
    public static Map<Class<?>, List<Constructor<? extends ResultDelivery>>> constructorCache =
            new HashMap<>();

    public static ActionListener getLifecycleObserver(Object object) {
        boolean isLifecycleObserver = object instanceof ActionListener;
        boolean isPermissionChangeListener = object instanceof PermissionStateListener;
        // An object implementing both interfaces gets one adapter that carries both roles. The
        // PermissionStateListener checks come before the plain ActionListener return, so such
        // objects are always wrapped.
        if (isLifecycleObserver && isPermissionChangeListener) {
            return new FullLifecycleObserverAdapter((PermissionStateListener) object, (ActionListener) object);
        }
        if (isPermissionChangeListener) {
            return new FullLifecycleObserverAdapter((PermissionStateListener) object, null);
        }
        if (isLifecycleObserver) {
            return (ActionListener) object;
        }
        final Class<?> klass = object.getClass();
        int type = getObserverKind(klass);
        if (type == 2) {
            List<Constructor<? extends ResultDelivery>> constructors = constructorCache.get(klass);
            // One constructor gets a single wrapper. With several, each constructor builds its own
            // adapter over the same object, and the composite holds them all.
            if (constructors.size() == 1) {
                ResultDelivery generatedAdapter = createAdapter(constructors.get(0),
                        object);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            ResultDelivery[] adapters = new ResultDelivery[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        // Kind 1, or any other value, falls back to reflective observation.
        return new ReflectiveGenericLifecycleObserver(object);
    }

    public static ResultDelivery createAdapter(Constructor<? extends ResultDelivery> constructor, Object object) {
        try {
            // The adapter's constructor takes the observed object as its only argument. Each
            // reflection failure is rethrown as an unchecked RuntimeException that carries the
            // cause.
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getObserverKind(Class<?> klass) {
        {
            // After the first lookup, a class is answered from the cache. Recursive calls for
            // superclasses and interfaces fill in their entries too.
            Integer type = observerKindCache.get(klass);
            if (type != null) {
                return type;
            }
        }

        int type = resolveObserverKind(klass);
        observerKindCache.put(klass, type);
        return type;
    }

    private static int resolveObserverKind(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no generated adapter can be named
        // for them and they are observed reflectively.
        if (klass.getCanonicalName() == null) {
            return 1;
        }

        // A class's own generated adapter wins over any inherited ones and is stored as a
        // one-element list.
        Constructor<? extends ResultDelivery> constructor = generatedConstructor(klass);
        if (constructor != null) {
            constructorCache.put(klass, Collections.<Constructor<? extends ResultDelivery>>singletonList(
                    constructor));
            return 2;
        }

        // classes with annotated callback methods are observed reflectively
        SubscriberRegistry registry = SubscriberRegistry.instance;
        // A null result means the registry has not examined this class yet.
        Boolean hasLifecycleMethods = registry.hasSubscriberCache.get(klass);
        if (hasLifecycleMethods == null) {
            Method[] methods;
            try {
                // getDeclaredMethods throws NoClassDefFoundError when a class referenced in a
                // method signature cannot be loaded; it is rethrown as IllegalArgumentException.
                methods = klass.getDeclaredMethods();
            } catch (NoClassDefFoundError e) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""), e);
            }
            hasLifecycleMethods = false;
            for (Method method : methods) {
                // The first annotated method makes the registry build its subscriber map from all
                // declared methods, and the scan stops there. Only a negative result is written to
                // hasSubscriberCache in this method.
                if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                    registry.buildSubscriberMap(klass, methods);
                    hasLifecycleMethods = true;
                    break;
                }
            }
            if (!hasLifecycleMethods) {
                registry.hasSubscriberCache.put(klass, Boolean.FALSE);
            }
        }
        if (hasLifecycleMethods) {
            return 1;
        }

        Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends ResultDelivery>> adapterConstructors = null;
        // The superclass counts only if it is a BaseListener subtype. If it is reflective, the
        // whole class is. Otherwise its list is copied, because the cached list may be an
        // immutable singletonList and the addAll below would fail on it.
        if (isLifecycleParent(superclass)) {
            if (getObserverKind(superclass) == 1) {
                return 1;
            }
            adapterConstructors = new ArrayList<>(constructorCache.get(superclass));
        }

        // Each qualifying interface that is reflective makes the class reflective; otherwise its
        // constructors are appended. Example: a superclass with one adapter plus one interface
        // with one adapter gives two constructors, which become a composite observer.
        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isLifecycleParent(intrface)) {
                continue;
            }
            if (getObserverKind(intrface) == 1) {
                return 1;
            }
            if (adapterConstructors == null) {
                adapterConstructors = new ArrayList<>();
            }
            adapterConstructors.addAll(constructorCache.get(intrface));
        }

        if (adapterConstructors != null) {
            constructorCache.put(klass, adapterConstructors);
            return 2;
        }

        // With no generated adapter anywhere in the class or its parents, the class is observed
        // reflectively.
        return 1;
    }

    private static boolean isLifecycleParent(Class<?> klass) {
        // The superclass of Object and of interfaces is null, which ends the walk up the
        // hierarchy.
        if (klass == null) return false;
        return BaseListener.class.isAssignableFrom(klass);
    }

    /**
     * Derives the adapter class name from the class name relative to its package, so nested
     * classes keep their enclosing names, and loads it from the same package. A missing class
     * returns null, meaning there is no generated adapter. A class without a constructor taking
     * the observed type throws RuntimeException.
     */
    private static Constructor<? extends ResultDelivery> generatedConstructor(Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            // With the default package the name is empty, so the canonical name is used whole and
            // no separator is inserted.
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            final String adapterName = normalizeClassName(
                    fullPackage.isEmpty() ? name : name.substring(fullPackage.length() + 1)
            );
            @SuppressWarnings("unchecked") final Class<ResultDelivery> aClass =
                    (Class<ResultDelivery>)
                            Class.forName(
                                    fullPackage.isEmpty() ? adapterName :
                                            fullPackage + StringDecryptor.decrypt("") + adapterName
                            );

            final Constructor<? extends ResultDelivery> declaredConstructor =
                    aClass.getDeclaredConstructor(klass);
            if (!declaredConstructor.isAccessible()) {
                // Makes non-public adapter constructors usable by newInstance.
                declaredConstructor.setAccessible(true);
            }
            return declaredConstructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String normalizeClassName(String name) {
        // Applies one fixed substring replacement and appends a fixed suffix; generatedConstructor
        // loads whatever name this produces.
        return name
                .replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                + StringDecryptor.decrypt("");
    }

}
