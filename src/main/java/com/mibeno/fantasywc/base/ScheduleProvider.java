package com.mibeno.fantasywc.base;

import io.reactivex.Scheduler;

/**
 * Supplies RxJava schedulers for IO, UI and computation work through an interface.
 */
public interface ScheduleProvider {
    Scheduler io();
    Scheduler ui();
    Scheduler computation();
}
