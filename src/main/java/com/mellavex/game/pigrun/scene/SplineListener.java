/*
 * Swaps the menu pig's animation as it travels the spline built in MenuScene2, cycling bounce,
 * blink, wiggle by control point index. It reads pigSprite and the three AnimationData fields from
 * the scene, so these must exist before the spline starts; applyResources creates them before it
 * registers the modifier.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.CardinalSplineMoveModifier.ICardinalSplineMoveModifierListener;

/**
 * 开始画面样条线动画的监听
 *
 */
final class SplineListener implements ICardinalSplineMoveModifierListener {
	final MenuScene2 menuScene;
	
	SplineListener(MenuScene2 scene) {
		this.menuScene = scene;
	}
    /** {@inheritDoc} */
    @Override
	public void onControlPointChanged(
			CardinalSplineMoveModifier pCardinalSplineMoveModifier,
			int pControlPointIndex) {
		// The index mod 3 picks the animation: 0 gives bounce, 1 blink and 2 wiggle, so index 7
		// gives blink. Index 13, the last point, has no case, so the bounce set at index 12 keeps
		// playing until the loop restarts.
		switch(pControlPointIndex) {
    	case 0:
    		this.menuScene.pigSprite.animate(this.menuScene.bounceAnimation); 		
    	break;
    	case 1:
    		this.menuScene.pigSprite.animate(this.menuScene.blinkAnimation); 		
    	break;
    	case 2:
    		this.menuScene.pigSprite.animate(this.menuScene.wiggleAnimation); 		
    	break;				
    	case 3:
    		this.menuScene.pigSprite.animate(this.menuScene.bounceAnimation); 		
    	break;
    	case 4:
    		this.menuScene.pigSprite.animate(this.menuScene.blinkAnimation); 		
    	break;
    	case 5:
    		this.menuScene.pigSprite.animate(this.menuScene.wiggleAnimation); 		
    	break;			
    	case 6:
    		this.menuScene.pigSprite.animate(this.menuScene.bounceAnimation); 		
    	break;
    	case 7:
    		this.menuScene.pigSprite.animate(this.menuScene.blinkAnimation); 		
    	break;
    	case 8:
    		this.menuScene.pigSprite.animate(this.menuScene.wiggleAnimation); 		
    	break;			
    	case 9:
    		this.menuScene.pigSprite.animate(this.menuScene.bounceAnimation); 		
    	break;
    	case 10:
    		this.menuScene.pigSprite.animate(this.menuScene.blinkAnimation); 		
    	break;
    	case 11:
    		this.menuScene.pigSprite.animate(this.menuScene.wiggleAnimation); 		
    	break;				
    	case 12:
    		this.menuScene.pigSprite.animate(this.menuScene.bounceAnimation); 		
    	break;
		}	
	}
}
