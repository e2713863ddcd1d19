/*
 * Holds one lazily created cached thread pool for the whole process; addTask hands each task to it
 * without waiting, so tasks run concurrently on new or reused idle threads.
 */
package com.garvevel.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work of the app on a shared pool.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executorService.execute(task);
    }
}
