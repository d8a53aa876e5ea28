/*
 * One shared background pool for small jobs such as report uploads.
 */
package mt.cydalin.baselibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GlobalExecutorService {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private GlobalExecutorService() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
