package com.selverel.haircolorstudio.base.presenter;

/**
 * Lifecycle contract for presenters; start and stop bracket the presenter's active period.
 */
public interface BasePresenter {

    /**
     * Start the presenter
     */
    void start();

    /**
     * Stop the presenter
     */
    void stop();
}
