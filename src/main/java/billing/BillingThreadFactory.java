/*
 * Wraps the default factory and only renames each thread it creates.
 */
package billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the client's worker threads PlayBillingLibrary-1, -2, ...
 */
public final class BillingThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement starts at 1 and is atomic, so threads created at the same time still get
        // distinct numbers.
        thread.setName("PlayBillingLibrary-" + count.getAndIncrement());
        return thread;
    }
}
