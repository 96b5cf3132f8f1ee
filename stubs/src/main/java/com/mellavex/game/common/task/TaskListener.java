// Stand-in for the maker's shared TaskListener: told on the UI thread how a DataLoadTask ended.
package com.mellavex.game.common.task;

public interface TaskListener {
    void onTaskComplete();

    void onTaskFailed();
}
