/*
 * Shows a full-screen payment image with a close button at its top-right corner, and also leaves
 * on any touch of the scene. The close button goes through PaymentCallback and PaymentRunnable to
 * onBackPressed, which shows screen two. A touch released anywhere on the scene shows screen two
 * and additionally opens and refreshes the AdManager. Setup runs in applyResources, which the
 * BaseScene constructor calls.
 */
package com.mellavex.game.pigrun.scene;

import android.util.Log;

import com.mellavex.ad.AdManager;
import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.scene.widget.ButtonSprite2;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class PaymentScene extends BaseScene implements IOnSceneTouchListener {
	
	public PaymentScene(RunnerActivity activity) {
		super(activity);
	}
	
	@Override
    public void applyResources() {
        super.applyResources();

        final VertexBufferObjectManager vertexBufferObjectManager =
            this.activity.getVertexBufferObjectManager();
        //设置背景图
        final ITextureRegion bgRegion = this.activity.getPaymentRegion();
        final Sprite backgroundSprite = new Sprite(0, 0, bgRegion, vertexBufferObjectManager);
        this.setBackground(new SpriteBackground(backgroundSprite));
        Log.e("payment", "applyResources .......");
        
        // Right-aligns the close button: x = 800 − width, so a 64-wide image lands at x = 736, at
        // y = 0.
        float startX = 800 - this.activity.getCloseBtnRegion().getWidth();
        ButtonSprite2 paymentButton = new ButtonSprite2(startX,0,
        		activity.getCloseBtnRegion(),vertexBufferObjectManager, 
        		new PaymentCallback(this));
        
        
        this.attachChild(paymentButton);
        this.registerTouchArea(paymentButton);
 
        // Registering the scene as its own touch listener catches touches outside the button as
        // well.
        this.setOnSceneTouchListener(this);
	}
	
	@Override
    public void onHide() {

    }

	@Override
	public void onInit() {
	
		
	}

	@Override
	public void onBackPressed() {
	
		this.activity.showScreenTwo();
	}
	
	@Override
	public void onPause() {
	
	}
	
	@Override
	public void onResume() {
	
	}
	
	
	@Override
	public void onStart() {
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Acts only on the finger-up event, so one tap fires once instead of on its down, move and
		// up events.
		if(pSceneTouchEvent.isActionUp()) {
			this.activity.showScreenTwo();
			AdManager.open(this.activity);
			
			AdManager.refresh();
				
		}
		// Returning false leaves the event marked as not handled.
		return false;
	}
}
