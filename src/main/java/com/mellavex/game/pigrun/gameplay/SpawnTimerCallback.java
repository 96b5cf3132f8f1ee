package com.mellavex.game.pigrun.gameplay;

import com.mellavex.game.pigrun.world.obstacle.effect.EffectItem;

import java.util.Iterator;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Every 0.1 s of play: the distance count catches up with the runner one metre at a time, and
 * effects that have finished go back to the spawner.
 */
final class SpawnTimerCallback implements ITimerCallback {
    private final GamePlayScene scene;

    SpawnTimerCallback(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        pTimerHandler.reset();
        final Player player = scene.getPlayer();
        final int metres = (int) ((player.getX() - Player.START_X) / GamePlayScene.PTM);
        while (!player.isDead() && scene.fourthCount < metres) {
            scene.setFourthCount(scene.fourthCount + 1);
        }
        final Iterator<EffectItem> it = scene.getEffects().iterator();
        while (it.hasNext()) {
            final EffectItem effect = it.next();
            if (effect.isDone()) {
                scene.obstacleSpawner.recyclePoolItem(effect);
                it.remove();
            }
        }
    }
}
