package com.mellavex.game.pigrun.scene;

import com.mellavex.game.common.task.DataLoadTask;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.gameplay.GamePlayScene;
import com.mellavex.game.pigrun.scene.widget.LevelPageSource;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

/**
 * manages scene of the application
 */
public final class SceneManager {

	/**
	 * splash scene
	 */
	public static final int SCENE_SPLASH = 0;
	
	/**
	 * menu scene
	 */
	public static final int SCENE_MAINMENU =1;
	
	/**
	 * select chapter scene
	 */
	public static final int SCENE_CHAPTERSELECT =2;
	
	/**
	 * gameplay scene
	 */
	public static final int SCENE_GAMEPLAY =3;
	
	/**
	 * loading scene
	 */
	public static final int SCENE_LOADING =4;
	
	/**
	 * select level scene
	 */
	public static final int SCENE_SELECTLEVEL =5;
	
	/**
	 * select level 1 scene
	 */
	public static final int SCENE_SELECTLEVEL1 =6;
	
	/**
	 * select level 2 scene
	 */
	public static final int SCENE_SELECTLEVEL2 =7;
	
	/**
	 * select level 3 scene
	 */
	public static final int SCENE_SELECTLEVEL3 =8;
	
	/**
	 * switchScene builds only some of these ids. For any other id it returns after the old scene's
	 * onHide, leaving that scene set.
	 */
	public static final int SCENE_INTRO =9;
	public static final int SCENE_FINAL =10;
	public static final int SCENE_PAYMENT =11;
	public static final int SCENE_LOGO =12;
	public static final int SCENE_PROMOTE =13;
	MenuScene3 promoScene;

	/**
	 * main activity
	 */
	RunnerActivity activity;
	
	/**
	 * current scene
	 */
	BaseScene currentScene;
	
	/**
	 * task load for menu
	 */
	public static DataLoadTask loadTask;
	
	/**
	 * constructor with main activity
	 * @param act runner
	 */
	public SceneManager(RunnerActivity act) {
		this.activity = act;
	}
	
	/**
	 * set scene to current scene
	 */
	private void showScene() {
		activity.getEngine().setScene(currentScene);
	}

	/**
	 * back key: calls the current scene's onBackPressed, its back action
	 */
	public void onBackPressed() {
		currentScene.onBackPressed();	
	}

	/**
	 * load scene
	 * @param nextScene
	 */
	public void loadSceneAfterDelay(int nextScene) {
		// A loading scene shows first. After about 1 s its timer loads resources and starts
		// gameplay.
		this.sceneId = SCENE_LOADING;
		currentScene.onHide();
		currentScene = new LoadingScene(this.activity);
		this.showScene();
		// change scene to play game
		currentScene.registerUpdateHandler(new TimerHandler(1f, true, new SceneSwitchTimerCallback(this, nextScene)));
	}
	
	/**
	 * get current scene
	 * @return current scene
	 */
	public Scene getCurrentScene() {
		return currentScene;
	}
	
	/**
	 * switch current scene to other scene
	 * @param sceneId
	 */
	public void switchScene(final int sceneId) {
		this.sceneId = sceneId;
		// The camera is reset before every switch.
		this.activity.camera.reset();
		//detach the current scene
		if (currentScene != null) {
			// currentScene is null only before the first switch.
			currentScene.onHide();
		}
		
		if (sceneId == SCENE_SPLASH) {
				currentScene = new SplashScene(this.activity);
		}
		else if (sceneId == SCENE_MAINMENU) {
			currentScene = new MenuScene2(this.activity);
			//show banner ad
			this.activity.showBannerAd();
		}
		else if (sceneId == SCENE_LOGO) {
			currentScene = new LogoScene(this.activity);
		}
		else if (sceneId == SCENE_CHAPTERSELECT) {
			currentScene = new ChapterSelectScene(this.activity);
			//show banner ad
			this.activity.showBannerAd();
		}else if (sceneId == SCENE_INTRO) {
			currentScene = new StoryScene(this.activity);
		}else if (sceneId == SCENE_FINAL) {
			currentScene = new ThreeFrameStoryScene(this.activity);
		}
		else if (sceneId == SCENE_PAYMENT) {
			currentScene = new PaymentScene(this.activity);
		}
		else if (sceneId == SCENE_SELECTLEVEL1) {
			// All three level-select ids build the same LevelScene.
			currentScene = new LevelScene(new LevelPageSource(activity));
			//show banner ad
			this.activity.showBannerAd();
		}
		else if (sceneId == SCENE_SELECTLEVEL2) {
			currentScene = new LevelScene(new LevelPageSource(activity));
			//show banner ad
			this.activity.showBannerAd();
		}
		else if (sceneId == SCENE_SELECTLEVEL3) {
			currentScene = new LevelScene(new LevelPageSource(activity));
			//show banner ad
			this.activity.showBannerAd();
		}
		else {
			// unknown scene id: nothing is shown
			return;
		}
		// set new scene
		showScene();
	}

	private int sceneId = 0;

	public void showGameplay() {
		// currentScene must already be set; onHide is called on it without a null check.
		this.sceneId = SCENE_GAMEPLAY;
		// hide current scene
		currentScene.onHide();
		// show selected level
		currentScene = new GamePlayScene(this.activity);
		// show game
		showScene();
	}

	/**
	 * Can run as the first scene. After 2 s the promote scene follows; its timer callback
	 * unregisters itself, so it fires once.
	 */
	public void showLogo() {
		this.sceneId = SCENE_LOGO;
		if (currentScene != null) {
			currentScene.onHide();
		}
		// show selected level
		currentScene = new LogoScene(this.activity);
		// show game
		showScene();
		// change scene to play game
		currentScene.registerUpdateHandler(new TimerHandler(2f, true, new PromoteTimerCallback(this)));
	}

	public void showPromote() {
		this.sceneId = SCENE_PROMOTE;
		// hide current scene
		currentScene.onHide();
		// show selected level
		promoScene = new PromoteScene(this, activity, RunnerActivity.cameraWidth, RunnerActivity.cameraHeight);
		// promoScene is kept because TaskCallback reports load failures to it.
		currentScene = promoScene;
		// show game
		showScene();
		//load task
		activity.runOnUiThread(new StartTaskRunnable(this));
		//call interstitial ad
		activity.showInterstitialAd();
	}

	/**
	 * activity pause: calls the current scene's onPause
	 */
	public void pauseCurrentScene() {
		currentScene.onPause();
		
	}
	
	/**
	 * activity resume: calls the current scene's onResume
	 */
	public void resumeCurrentScene() {
		currentScene.onResume();
	}
}
