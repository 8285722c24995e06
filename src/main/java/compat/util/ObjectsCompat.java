/*
 * Equality, hashing and null-check helpers. They use java.util.Objects on API 19 and later, and
 * give the same results from hand-written code or Arrays on older devices.
 */
package compat.util;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {
    public static boolean objectsEqual(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= 19)
            return Objects.equals(a, b);
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hashAll(Object... a) {
        if (Build.VERSION.SDK_INT >= 19)
            return Objects.hash(a);
        return Arrays.hashCode(a);
    }

    public static <T> T requireNonNullWithMessage(T obj, String messageIfNull) {
        if (obj == null)
            throw new NullPointerException(messageIfNull);
        return obj;
    }
}
