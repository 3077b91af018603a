// Stand-in for the desugar runtime's ThrowableExtension (Java 7 try-with-resources support on old
// Android); here it only prints the stack.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
