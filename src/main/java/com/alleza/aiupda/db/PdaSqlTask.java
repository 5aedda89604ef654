/*
 * Runs a database action off the main thread with AsyncTask and hands its return value to a result
 * callback on the main thread. Callers set action and result on the Builder, then call execute to
 * start a task at once, or builder to get an unstarted one. The task keeps the Builder itself, so
 * both should be set before execution.
 */
package com.alleza.aiupda.db;

import android.os.AsyncTask;

public class PdaSqlTask<T, P> extends AsyncTask<P, Integer, T> {
    /**
     * Builder_模式
     */
    private final Builder<T, P> mBuilder;

    private PdaSqlTask(Builder<T, P> builder) {
        mBuilder = builder;
    }


    @SafeVarargs
    @Override
    protected final  T doInBackground(P... ps) {
        // With no action set, the task returns null, and the result callback, if any, still
        // receives that null.
        if (mBuilder == null || mBuilder.getAction() == null)
            return null;

        return mBuilder.mAction.doAction(ps);
    }


    @Override
    protected void onPostExecute(T t) {
        if (mBuilder != null && mBuilder.getResult() != null)
            mBuilder.getResult().onResult(t);
    }


    /**
     * 返回结果
     */
    public interface Result<T> {
        void onResult(T t);
    }

    /**
     * 操作
     */
    public interface Action<T, P> {
        T doAction(P... params);
    }

    /**
     * 建造者
     */
    public static class Builder<T, P> {
        private Action<T, P> mAction;
        private Result<T> mResult;


        public Builder<T, P> action(Action<T, P> action) {
            this.mAction = action;
            return this;
        }

        public Builder<T, P> result(Result<T> result) {
            this.mResult = result;
            return this;
        }


        public PdaSqlTask<T, P> execute(P... ps) {
            PdaSqlTask<T, P> task = new PdaSqlTask<>(this);
            task.execute(ps);
            return task;
        }

        /**
         * Returns a task that has not been started; the caller must execute it, and an AsyncTask
         * can be executed only once.
         */
        public PdaSqlTask<T,P> builder() {
            return new PdaSqlTask<>(this);
        }

        private Action<T, P> getAction() {
            return mAction;
        }

        private Result<T> getResult() {
            return mResult;
        }
    }
}
