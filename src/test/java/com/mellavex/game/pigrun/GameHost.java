package com.mellavex.game.pigrun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's side of the program: builds RunnerActivity in Robolectric, runs the engine in fixed
 * steps of 0.02 s with the main looper's clock moved on by as much between them, and gives it touches in surface
 * pixels. Used by the launcher and by the tests that play the program.
 */
public final class GameHost {
    public static final float STEP = 0.02f;

    private final ActivityController<RunnerActivity> controller;
    private Scene lastScene;

    private GameHost(final ActivityController<RunnerActivity> controller) {
        this.controller = controller;
    }

    /** Starts the program as Android would: create, start, resume, then window focus. */
    public static GameHost start() {
        // Each start is a new process on Android, so the game's statics begin at their defaults.
        RunnerActivity.currentChapter = 0;
        RunnerActivity.selectedLevel = 0;
        RunnerActivity.cameraOffsetX = 0;
        // One thread: an AsyncTask's background work runs at once, its result on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final GameHost host = new GameHost(Robolectric.buildActivity(RunnerActivity.class));
        host.controller.setup().windowFocusChanged(true);
        host.idle();
        return host;
    }

    public RunnerActivity activity() {
        return controller.get();
    }

    public Engine engine() {
        return activity().getEngine();
    }

    public Scene scene() {
        return engine().getScene();
    }

    /** Runs the engine for the given game time, one fixed step at a time. */
    public void step(final float seconds) {
        final int steps = Math.max(1, Math.round(seconds / STEP));
        for (int i = 0; i < steps; i++) {
            engine().onUpdate((long) (STEP * 1000000000L));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            idle();
        }
    }

    public void tap(final float x, final float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(final float x1, final float y1, final float x2, final float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10f, y1 + (y2 - y1) * i / 10f);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void back() {
        activity().onBackPressed();
        idle();
    }

    /** As on Android, the window loses focus before onPause and gets it back after onResume. */
    public void pause() {
        controller.windowFocusChanged(false).pause();
        idle();
    }

    public void resume() {
        controller.resume().windowFocusChanged(true);
        idle();
    }

    private void touch(final int action, final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        engine().onTouch(null, event);
        event.recycle();
        step(STEP);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        final Scene scene = engine() == null ? null : engine().getScene();
        if (scene != lastScene && scene != null) {
            System.out.println("scene: " + scene.getClass().getSimpleName());
        }
        lastScene = scene;
    }

    /**
     * The current scene's class, then each visible entity of the HUD and the scene, one a line:
     * class, x and y (of its top-left corner in its scene), width, height, texture or text.
     */
    public String show() {
        final StringBuilder out = new StringBuilder("scene " + scene().getClass().getSimpleName() + "\n");
        final HUD hud = engine().getCamera().getHUD();
        if (hud != null) {
            list(hud, "hud ", out);
        }
        list(scene(), "", out);
        return out.toString();
    }

    private static void list(final IEntity entity, final String where, final StringBuilder out) {
        if (!entity.isVisible()) {
            return;
        }
        if (!(entity instanceof Scene)) {
            final float[] at = entity.convertLocalToSceneCoordinates(0, 0);
            out.append(where).append(entity.getClass().getSimpleName())
                    .append(' ').append(at[0]).append(' ').append(at[1]);
            if (entity instanceof IAreaShape) {
                out.append(' ').append(((IAreaShape) entity).getWidth())
                        .append(' ').append(((IAreaShape) entity).getHeight());
            }
            if (entity instanceof Text) {
                out.append(" \"").append(((Text) entity).getText()).append('"');
            } else if (entity instanceof Sprite) {
                out.append(' ').append(((Sprite) entity).getTextureRegion().getTexture());
            }
            out.append('\n');
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            list(entity.getChildByIndex(i), where, out);
        }
        if (entity instanceof Scene && ((Scene) entity).hasChildScene()) {
            list(((Scene) entity).getChildScene(), where + "child ", out);
        }
    }
}
