package com.selnemex.gloriousdiamond;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Command-line start of the app: runs {@link AppHost} (the app under Robolectric) through JUnitCore. */
public final class RunApp {
    public static void main(String[] args) {
        // what surefire's argLine sets for the tests
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println("RunApp: " + result.getRunCount() + " run, " + result.getFailureCount() + " failed");
        // Robolectric leaves non-daemon threads behind: without exit the JVM waits forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
