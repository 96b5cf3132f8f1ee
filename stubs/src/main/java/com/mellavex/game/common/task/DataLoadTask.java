// Stand-in for the maker's shared DataLoadTask: runs its work off the UI thread, then tells the
// listener on the UI thread: onTaskComplete, or onTaskFailed when the work threw. This game's
// task has no data of its own to fetch, so the work is empty; the listener does the loading.
package com.mellavex.game.common.task;

import android.os.AsyncTask;
import android.util.Log;

public class DataLoadTask extends AsyncTask<Void, Void, Boolean> {
    private TaskListener mTaskListener;

    public void execute(final TaskListener pTaskListener) {
        this.mTaskListener = pTaskListener;
        this.execute();
    }

    /** The work run off the UI thread. */
    protected void load() throws Exception {
    }

    @Override
    protected Boolean doInBackground(final Void... pParams) {
        try {
            this.load();
            return Boolean.TRUE;
        } catch (final Exception e) {
            Log.e("DataLoadTask", "load failed", e);
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(final Boolean pSucceeded) {
        if (pSucceeded.booleanValue()) {
            this.mTaskListener.onTaskComplete();
        } else {
            this.mTaskListener.onTaskFailed();
        }
    }
}
