package i.h.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for the shrunk name of Kotlin's null checks; each member hands on to
 * kotlin.jvm.internal.Intrinsics.
 */
public final class a {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void d() {
        Intrinsics.throwNpe();
    }

    public static void e(String parameterName) {
        Intrinsics.checkNotNullParameter(null, parameterName);
    }

    public static void f(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
