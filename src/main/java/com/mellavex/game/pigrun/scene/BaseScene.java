package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.GameEngine;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.scene.widget.LevelPageSource;

import org.andengine.entity.scene.Scene;

/**
 * 游戏画面基类
 */
public class BaseScene extends Scene {
    
    /** Activity的成员变量*/
    public RunnerActivity activity;
    
    private float height;
    private float width;
    private GameEngine engine;
    /**画面执行状态层*/
    protected int layer;
    
    /**画面执行的类型*/
    protected int sceneType;    
   
    /**人物开始位置的X坐标*/
  	protected float startX = 0;
  	
  	/**人物移动的速度*/
    public float velocity = 0;
    
    public float angle = 0;
    
    public int lastTouchId = -1;
    
    
    /**
     * 执行基类的画面初始化方法
     * 
     * @param activity
     *            应用的上下文
     */
    public BaseScene(RunnerActivity activity) {
        this.activity = activity;
        this.engine = this.activity.camera;
        this.width = this.engine.getWidth();
        this.height = this.engine.getHeight();
        
        this.onInit();
        this.applyResources();
        this.onStart();
    }
    
    public BaseScene(LevelPageSource source) {
    	this.activity = source.activity;
    	this.sceneType = source.sceneType;
    	this.layer = source.layer;
    	this.engine = this.activity.camera;
        this.width = this.engine.getWidth();
        this.height = this.engine.getHeight();
        
        this.onInit();
        this.applyResources();
        this.onStart();
    }
    
    /**
     * Apply scene resources.
     * This method is called after {@link #onInit()}.
     * 为游戏添加精灵
     */
    public void applyResources() {
    
    }

    /**
     * The screen's back action, called by the back key and by back buttons.
     */
    public void onBackPressed() {
    
    }

    /**
     * Called before {@link #applyResources()}.
     */
    public void onInit() {
        
    }

    public void onPause() {
        
    }
    
    public void onResume() {
    	
    }
    
    /**
     * Called on the current scene when another scene replaces it.
     */
    public void onHide() {
        
    }
    
    
    public void onStart() {
    	
    }
    
    /**
     * The scene's per-frame update (the engine's onManagedUpdate): subclasses override it and
     * call super.updateGame to update the scene itself.
     */
    protected void updateGame(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        this.updateGame(pSecondsElapsed);
    }
    
    
    /**
     * Gets current camera engine.
     * 
     * @return current camera engine
     */
    public final GameEngine getEngine() {
        return this.engine;
    }

    public final float getHeight() {
    	return height;
    }
    
    public final float getWidth() {
    	return width;
    }

    /**
     * Gets current application context.
     * 
     * @return current runner activity
     */
    public final RunnerActivity getActivity() {
        return this.activity;
    }
    
   
}
