package com.mibeno.fantasywc.base;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters: holds their Rx subscriptions and supplies the schedulers, network work on
 * io() and results on ui() (the main thread).
 */
public abstract class BasePresenter implements ScheduleProvider {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    /**
     * Disposes every running subscription (called from the view's onDestroy); the container stays
     * usable.
     */
    public void clearDiposable() {
        compositeDisposable.clear();
    }
}
