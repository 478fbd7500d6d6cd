/*
 * Finds methods annotated with OnLifecycleEvent and records which event each one handles.
 * buildSubscriberMap merges the superclass's entries, then the interfaces' entries, then the
 * class's own annotated methods, and checks each handler's parameter list. getSubscriberMap and
 * buildSubscriberMap call each other to walk up the type hierarchy. Each finished map is cached
 * per class on the shared instance. invokeMethods later calls the stored methods by reflection,
 * passing 0, 1 or 2 arguments.
 */
package com.lorvono.landroids.acts.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscriberRegistry {
    /**
     * Shared registry whose two maps act as caches for every caller.
     */
    public static SubscriberRegistry instance = new SubscriberRegistry();

    /**
     * Finished map for each class, so later lookups skip the reflective scan.
     */
    public final Map<Class<?>, SubscriberMap> subscriberCache =
            new HashMap<>();
    /**
     * True when the class itself declares at least one annotated method; inherited handlers are
     * not counted.
     */
    public final Map<Class<?>, Boolean> hasSubscriberCache =
            new HashMap<>();

    /**
     * Two keys are equal when argKind and method name match; the declaring class and parameter
     * types are ignored, so a subclass override and the superclass method count as the same
     * handler.
     */
    public static final class MethodKey {
        public final int argKind;
        public final Method method;

        public MethodKey(int argKind, Method method) {
            this.argKind = argKind;
            this.method = method;
            // Makes non-public handlers callable from invokeMethods.
            method.setAccessible(true);
        }

        @Override
        public boolean equals(Object another) {
            if (this == another) {
                return true;
            }
            if (!(another instanceof MethodKey)) {
                return false;
            }
            MethodKey anotherKey = (MethodKey) another;
            return (argKind == anotherKey.argKind) &&
                    method.getName().equals(anotherKey.method.getName());
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal keys hash alike.
            return (31 * argKind + method.getName().hashCode());
        }
    }

    /**
     * Holds the same entries indexed both ways: method to event, and each event to its list of
     * methods.
     */
    public static class SubscriberMap {
        public final Map<MethodKey, ActionEvents.Callback> methodToEvent;
        public final Map<ActionEvents.Callback, List<MethodKey>> eventToMethods;

        public SubscriberMap(
                Map<MethodKey, ActionEvents.Callback> methodToEvent) {
            this.methodToEvent = methodToEvent;
            this.eventToMethods = new HashMap<>();
            for (Map.Entry<MethodKey, ActionEvents.Callback> entry :
                    methodToEvent.entrySet()) {
                ActionEvents.Callback event = entry.getValue();
                // Groups the keys by event; one event can have several handler methods.
                List<MethodKey> methods = eventToMethods.get(event);
                if (methods == null) {
                    methods = new ArrayList<>();
                    eventToMethods.put(event, methods);
                }
                methods.add(entry.getKey());
            }
        }

        /**
         * Calls each listed method on target, passing nothing, the StateProvider, or the
         * StateProvider and the event, according to argKind. A null list does nothing.
         */
        public static void invokeMethods(List<MethodKey> methods, StateProvider object, ActionEvents.Callback event, Object target) {
            if (methods != null) {
                // Walks the list from last to first, so methods added later run earlier.
                for (int i = methods.size() - 1; i >= 0; --i) {
                    MethodKey key = methods.get(i);
                    if (key == null) {
                        throw null;
                    }
                    try {
                        // An argKind outside 0 to 2 calls nothing.
                        switch (key.argKind) {
                            case 0:
                                key.method.invoke(target);
                                break;
                            case 1:
                                key.method.invoke(target, object);
                                break;
                            case 2:
                                key.method.invoke(target, object, event);
                                break;
                        }
                    } catch (InvocationTargetException e) {
                        // A handler's own exception is rethrown unchecked, with the handler's
                        // exception as the cause.
                        throw new RuntimeException(
                                StringDecryptor.decrypt(""),
                                e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public SubscriberMap getSubscriberMap(Class<?> subscriberClass) {
        SubscriberMap map = subscriberCache.get(subscriberClass);
        if (map != null) {
            return map;
        } else {
            // A null array tells buildSubscriberMap to read the class's declared methods itself.
            Method[] methods = null;
            return buildSubscriberMap(subscriberClass, methods);
        }
    }

    public final SubscriberMap buildSubscriberMap(Class<?> subscriberClass, Method[] methods) {
        // For Object and for interfaces this is null, which ends the upward recursion.
        Class<?> clazz = subscriberClass.getSuperclass();
        Map<MethodKey, ActionEvents.Callback> eventMethods = new HashMap<>();

        if (clazz != null) {
            SubscriberMap superSubscriberMap = getSubscriberMap(clazz);
            if (superSubscriberMap != null) {
                // Superclass entries are copied without conflict checks. Interface entries and the
                // class's own entries go through addSubscriberMethod, which rejects a clash.
                eventMethods.putAll(superSubscriberMap.methodToEvent);
            }
        }

        for (Class<?> interfaceClazz : subscriberClass.getInterfaces()) {
            SubscriberMap interfaceSubscriberMap = getSubscriberMap(
                    interfaceClazz);
            for (Map.Entry<MethodKey, ActionEvents.Callback> entry : interfaceSubscriberMap.methodToEvent.entrySet()) {
                addSubscriberMethod(eventMethods, entry.getKey(), entry.getValue(), subscriberClass);
            }
        }

        if (methods == null) {
            try {
                // Only methods declared on this class are read; inherited ones arrive through the
                // superclass map.
                methods = subscriberClass.getDeclaredMethods();
            } catch (NoClassDefFoundError e) {
                throw new IllegalArgumentException(
                        StringDecryptor.decrypt(""), e);
            }
        }
        boolean anyOnLifecycleMethodsExist = false;
        for (Method method : methods) {
            OnLifecycleEvent onLifecycleEvent = method.getAnnotation(OnLifecycleEvent.class);
            if (onLifecycleEvent != null) {
                // For example, handler() gives 0, handler(StateProvider p) gives 1, and
                // handler(StateProvider p, ActionEvents.Callback e) gives 2.
                int argKind = 0;
                Class<?>[] params = method.getParameterTypes();
                if (params.length > 0) {
                    argKind = 1;
                    // The first parameter must be StateProvider or a supertype of it, so the
                    // StateProvider argument fits.
                    if (!params[0].isAssignableFrom(StateProvider.class)) {
                        throw new IllegalArgumentException(
                                StringDecryptor.decrypt(""));
                    }
                }
                ActionEvents.Callback event = onLifecycleEvent.value();

                if (params.length > 1) {
                    argKind = 2;
                    if (!params[1].isAssignableFrom(ActionEvents.Callback.class)) {
                        throw new IllegalArgumentException(
                                StringDecryptor.decrypt(""));
                    }
                    // A two-parameter handler is accepted only for ON_ANY.
                    if (event != ActionEvents.Callback.ON_ANY) {
                        throw new IllegalArgumentException(
                                StringDecryptor.decrypt(""));
                    }
                }
                // Three or more parameters are rejected after the first two have been checked.
                if (params.length > 2) {
                    throw new IllegalArgumentException(
                            StringDecryptor.decrypt(""));
                }
                MethodKey methodKey = new MethodKey(argKind, method);
                addSubscriberMethod(eventMethods, methodKey, event, subscriberClass);
                // Set only by this class's own annotated methods, not by inherited ones.
                anyOnLifecycleMethodsExist = true;
            }
        }

        SubscriberMap map = new SubscriberMap(eventMethods);
        // Cached only after a full build; a build that throws caches nothing.
        subscriberCache.put(subscriberClass, map);
        hasSubscriberCache.put(subscriberClass, anyOnLifecycleMethodsExist);
        return map;
    }

    /**
     * Adds the key unless it is already present. The same key with the same event is a no-op that
     * keeps the first key and its Method. The same key with a different event throws, naming the
     * method, the class and both events.
     */
    public final void addSubscriberMethod(Map<MethodKey, ActionEvents.Callback> methodMap,
                                     MethodKey methodKey, ActionEvents.Callback onLifecycle, Class<?> subscriberClass) {
        ActionEvents.Callback prev = methodMap.get(methodKey);
        if (prev != null && onLifecycle != prev) {
            Method method = methodKey.method;
            throw new IllegalArgumentException(
                    StringDecryptor.decrypt("") + method.getName() + StringDecryptor.decrypt("") +
                            subscriberClass.getName() + StringDecryptor.decrypt("") +
                            prev + StringDecryptor.decrypt("") + onLifecycle);
        }

        if (prev == null) {
            methodMap.put(methodKey, onLifecycle);
        }
    }
}
