/*
 * Gathers many aliases of a few null checks, throwers, equality tests and string joins, so callers
 * using any of these names get the same behavior. The null checks fall into four message styles:
 * no message, the name alone, "<name> must not be null" through checkValue0, and the "Parameter
 * specified as non-null is null" text through checkNotNullParameter. Each alias forwards to one of
 * these and returns normally when the value is non-null. The class holds no state, so any method
 * may be called from any thread.
 */
package com.lorvono.landroids.acts.support;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/**
 * Kotlin Intrinsics-style checks under the names the code uses: null checks throw NullPointerException,
 * lateinit reads throw UninitializedPropertyAccessException; the string helpers concatenate their
 * arguments (Intrinsics.stringPlus); the loggers do nothing.
 */
public final class Preconditions {
    /**
     * Private so the class only serves as a holder of static methods and is never instantiated.
     */
    private Preconditions() {}

    // ---- null checks (value, name) ----

    private static void checkValue0(Object value, Object name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * String.valueOf turns a null name into the message "null" rather than failing a second time.
     */
    public static void checkNotNull(Object value, Object name) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(name));
        }
    }

    /**
     * Target of the parameter aliases below; for name "view" the message ends with "parameter
     * view".
     */
    public static void checkNotNullParameter(Object value, Object name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /**
     * Kept so every parameter-check name behaves the same; the next five aliases do likewise.
     */
    public static void checkParameterIsNotNull(Object value, Object name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, Object name) {
        checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, Object name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullArg(Object value, Object name) {
        checkNotNullParameter(value, name);
    }

    public static void checkArgumentNotNull(Object value, Object name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullNamed(Object value, Object name) {
        checkNotNullParameter(value, name);
    }

    /**
     * This and the following expression aliases, through checkIntent, pass value and expression to
     * checkValue0 unchanged.
     */
    public static void checkNotNullExpressionValue(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkExpressionNotNull(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkNotNullExpression(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkNotNullValue(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkResultNotNull(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkNotNullResult(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void verifyNotNull(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkNotNullElement(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkNotEmpty(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void checkIntent(Object value, Object expression) {
        checkValue0(value, expression);
    }

    /**
     * One-argument forms go to checkNotNull and throw without a message; two-argument forms use
     * checkValue0.
     */
    public static void requireNonNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNonNull(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void requireNotNull(Object value) {
        checkNotNull(value);
    }

    public static void requireNotNull(Object value, Object expression) {
        checkValue0(value, expression);
    }

    public static void assertNotNull(Object value) {
        checkNotNull(value);
    }

    // ---- throwers ----

    public static void fail() {
        // Throws a bare NullPointerException, unlike fail(String) below, which reports an
        // uninitialized lateinit property instead.
        throw new NullPointerException();
    }

    public static void fail(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * For propertyName "adapter" the message reads "lateinit property adapter has not been
     * initialized"; the three throwUninitialized aliases below forward here.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    /**
     * These message forms pass the text unchanged as the NullPointerException message; a null text
     * gives an exception whose message is null.
     */
    public static void throwNpe(String message) {
        throw new NullPointerException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullError(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointerException(String message) {
        throw new NullPointerException(message);
    }

    // ---- equality ----

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, one null and one non-null are not, and otherwise
        // first.equals(second) decides.
        return Objects.equals(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isBlank(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean deepEquals(Object first, Object second) {
        // Unlike the equality aliases above, arrays are compared by content, nested arrays
        // included, so two distinct int[]{1, 2} give true.
        return Objects.deepEquals(first, second);
    }

    public static int compare(int first, int second) {
        // Returns negative, zero or positive without subtraction, so compare(Integer.MIN_VALUE, 1)
        // is negative rather than wrapping to a positive difference.
        return Integer.compare(first, second);
    }

    // ---- string concatenation (Intrinsics.stringPlus) ----

    public static String concat(Object first, Object second) {
        // String.valueOf and concatenation both print null as "null": concat(null, 3) gives
        // "null3" and concat("a", null) gives "anull"; the aliases that follow all return this
        // result.
        return String.valueOf(first) + second;
    }

    public static String stringPlus(Object first, Object second) {
        return concat(first, second);
    }

    public static String checkValue(Object first, Object second) {
        return concat(first, second);
    }

    public static String checkString(Object first, Object second) {
        return concat(first, second);
    }

    public static String checkArgumentValue(Object first, Object second) {
        return concat(first, second);
    }

    public static String format(Object first, Object second) {
        return concat(first, second);
    }

    public static String describe(Object first, Object second) {
        return concat(first, second);
    }

    public static String traceValue(Object first, Object second) {
        return concat(first, second);
    }

    public static String reportError(Object first, Object second) {
        return concat(first, second);
    }

    public static String report(Object first, Object second) {
        return concat(first, second);
    }

    public static String buildCommand(Object first, Object second) {
        return concat(first, second);
    }

    public static String joinWithUnit(Object first, Object second) {
        return concat(first, second);
    }

    // ---- loggers (no-ops) ----

    public static void log(Object message, Object value) {
    }

    public static void logValue(Object message, Object value) {
    }

    public static void debug(Object message, Object value) {
    }

    public static void debugLog(Object message, Object value) {
    }

    public static void logError(Object message, Object value) {
    }

    public static void logCount(Object message, Object value) {
    }

    public static void reportFailure(Object message, Object value) {
    }
}
