package us.zoom.androidlib.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import us.zoom.androidlib.util.ZMLog;

/**
 * AsyncTask-like helper: doInBackground runs on a worker thread, onProgressUpdate and
 * onPostExecute run on the main thread. After cancel, no further progress or result is delivered.
 */
public abstract class ZMAsyncTask<Params, Progress, Result> {
    private static final String TAG = "ZMAsyncTask";

    /** Shared worker pool; daemon threads so a pending task never keeps the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ZMAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Future<?> future;

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    /**
     * Called from doInBackground; the values reach onProgressUpdate on the main thread.
     */
    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (cancelled) {
            return;
        }
        mainHandler.post(() -> {
            if (!cancelled) {
                onProgressUpdate(values);
            }
        });
    }

    /**
     * Starts doInBackground(params) on a worker thread.
     */
    @SafeVarargs
    public final ZMAsyncTask<Params, Progress, Result> execute(final Params... params) {
        future = EXECUTOR.submit(() -> {
            if (cancelled) {
                return;
            }
            final Result result;
            try {
                result = doInBackground(params);
            } catch (RuntimeException e) {
                ZMLog.e(TAG, e, "doInBackground failed");
                return;
            }
            mainHandler.post(() -> {
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    /**
     * Marks the task cancelled; with mayInterruptIfRunning the worker thread is interrupted.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            return future.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
