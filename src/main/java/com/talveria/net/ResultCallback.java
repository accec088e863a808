/*
 * Its methods are called in the order start, then either onTaskSucess or onTaskFilad, then finish,
 * as RegionRepository shows.
 */
package com.talveria.net;

/**
 * Hears one task: its start, its result or its failure, and its end.
 */
public interface ResultCallback<T> {

    void onTaskStart();

    void onTaskSucess(T result);

    void onTaskFilad(int errorNo, String errorMessage);

    void onTaskFinish();
}
