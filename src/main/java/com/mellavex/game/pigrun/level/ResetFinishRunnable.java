/*
 * Run by LevelController.reset on the update thread: deactivates the finish body, which stays in
 * the physics world, and hides the flag sprite and stops its updates, skipping whichever is null.
 */
package com.mellavex.game.pigrun.level;

final class ResetFinishRunnable implements Runnable {
    final LevelController manager;

    ResetFinishRunnable(final LevelController segmentManager) {
        this.manager = segmentManager;
    }

    @Override
    public final void run() {
        if (this.manager.finishBody != null) {
            this.manager.finishBody.setActive(false);
        }
        if (this.manager.finishSprite != null) {
            this.manager.finishSprite.setVisible(false);
            this.manager.finishSprite.setIgnoreUpdate(true);
        }
    }
}
