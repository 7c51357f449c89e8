package com.mibeno.fantasywc.Leagues;

/**
 * Starts ExitAsyncPopRunnableTask for the league that was left or deleted.
 */
class ExitAsyncPopRunnable implements Runnable {

    /**
     * Gives the follow-up task access to the exit request and its activity.
     */
    final ExitAsyncPop exitAsyncPop;

    ExitAsyncPopRunnable(ExitAsyncPop exitAsyncPop) {
        this.exitAsyncPop = exitAsyncPop;
    }

    @Override
    public void run() {

        // Posted to the main looper, which is where AsyncTask is started.
        new ExitAsyncPopRunnableTask(this).execute();
    }
}
