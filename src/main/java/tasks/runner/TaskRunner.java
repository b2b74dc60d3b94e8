package tasks.runner;

import helpers.AppHelper;

public final class TaskRunner {

    /**
     * Runs the task off the main thread.
     */
    public static void run(Runnable task) {
        AppHelper.executor.execute(task);
    }
}
