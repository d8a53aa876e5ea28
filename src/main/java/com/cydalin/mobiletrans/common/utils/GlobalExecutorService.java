package com.cydalin.mobiletrans.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work (collecting, database, sockets).
 */
public class GlobalExecutorService {
    private static final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
