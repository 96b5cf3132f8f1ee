// Plain stand-in for AndEngine's org.andengine.engine.Engine. It runs no thread: the host calls
// onUpdate(nanoseconds) once per step and onTouch(view, motionEvent) for each touch.
package org.andengine.engine;

import java.util.ArrayList;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private final AudioOptions mAudioOptions;
	protected final Camera mCamera;
	protected Scene mScene;
	private boolean mRunning;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	public Engine(final EngineOptions pEngineOptions) {
		this.mAudioOptions = pEngineOptions.getAudioOptions();
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void start() {
		this.mRunning = true;
	}

	public void stop() {
		this.mRunning = false;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() throws IllegalStateException {
		if (!this.mAudioOptions.needsSound()) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions.getAudioOptions().setNeedsSound(true)!");
		}
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() throws IllegalStateException {
		if (!this.mAudioOptions.needsMusic()) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions.getAudioOptions().setNeedsMusic(true)!");
		}
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	/** Queued; runs at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/**
	 * One update of pNanosecondsElapsed (nothing while stopped): the runOnUpdateThread queue, the engine's
	 * update handlers, the scene, then the camera (which updates its HUD).
	 */
	public void onUpdate(final long pNanosecondsElapsed) {
		if (!this.mRunning) {
			return;
		}
		final float secondsElapsed = pNanosecondsElapsed / 1000000000.0f;

		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[this.mUpdateThreadRunnables.size()]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}

		this.mUpdateHandlers.onUpdate(secondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		this.mCamera.onUpdate(secondsElapsed);
	}

	/**
	 * A touch in surface pixels (the surface is the camera's size): each pointer's event goes to the camera's
	 * HUD first (HUD coordinates = surface coordinates), then, if not handled, to the scene (scene coordinates
	 * = camera xMin + x, yMin + y).
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int actionMasked = pMotionEvent.getActionMasked();
		switch (actionMasked) {
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					this.onTouchEvent(pMotionEvent, i, TouchEvent.ACTION_MOVE);
				}
				return true;
			case MotionEvent.ACTION_POINTER_DOWN:
				return this.onTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
			case MotionEvent.ACTION_POINTER_UP:
				return this.onTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
			default:
				return this.onTouchEvent(pMotionEvent, pMotionEvent.getActionIndex(), actionMasked);
		}
	}

	private boolean onTouchEvent(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction) {
		// Surface pixels are only offset here, never scaled, unlike AndEngine, whose camera first
		// scales the surface position to its own width and height before adding xMin and yMin.
		final float sceneX = this.mCamera.getXMin() + pMotionEvent.getX(pPointerIndex);
		final float sceneY = this.mCamera.getYMin() + pMotionEvent.getY(pPointerIndex);
		final TouchEvent touchEvent = TouchEvent.obtain(sceneX, sceneY, pAction, pMotionEvent.getPointerId(pPointerIndex), pMotionEvent);
		if (this.mCamera.hasHUD() && this.mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
			return true;
		}
		if (this.mScene != null) {
			touchEvent.set(sceneX, sceneY);
			return this.mScene.onSceneTouchEvent(touchEvent);
		}
		return false;
	}
}
