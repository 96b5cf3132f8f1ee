/*
 * Builds the start menu: a background, a title, start, sound, settings-image and help-image
 * buttons, a pulsing badge shown only when the database holds a pending record, and a pig that
 * loops along a spline. The callback classes in this package keep a reference to the scene and
 * reach the activity through getActivity; SplineListener also reads pigSprite and the three
 * animations, which is why those fields are package-visible. All setup runs in applyResources,
 * which the BaseScene constructor calls after onInit and before onStart.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.scene.widget.ButtonSprite2;
import com.mellavex.game.pigrun.scene.widget.ToggleButton;
import com.mellavex.game.pigrun.scene.widget.ToggleState;
import com.mellavex.game.pigrun.gameplay.AdRecord;
import com.mellavex.game.pigrun.data.PigrunDatabase;
import com.mellavex.widget.ExitDialog;

import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimationData;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * 游戏的开始欢迎画面
 *
 */
public final class MenuScene2 extends BaseScene {
    /**
     * Built even when no record is pending, because the pulse modifier at the end of
     * applyResources is registered on it either way; it is attached and made touchable only when a
     * record exists.
     */
    private ButtonSprite2 updateButton;

    /**
     * Package-visible so SplineListener can swap its animation each time the spline passes a
     * control point.
     */
    AnimatedSprite pigSprite;
	
	private ToggleButton soundToggle;
	
    /**
     * Frame ranges on the character's tiled region, set in applyResources: bounce plays tiles 14
     * to 21, blink 28 to 30 and wiggle 31 to 33, each looping at 100 ms per frame.
     */
    AnimationData wiggleAnimation;
	AnimationData bounceAnimation;
	AnimationData blinkAnimation;
    
	
    public MenuScene2(RunnerActivity activity) {
        super(activity);
    }

    /** {@inheritDoc} */
    @Override
    public void applyResources() {
    	
        final VertexBufferObjectManager vertexBufferObjectManager =
            this.activity.getVertexBufferObjectManager();
        final VertexBufferObjectAttributes vertexBufferObjectAttributes =
                Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT;
        
        //设置背景图
        final ITextureRegion backgroundRegion = this.activity.getMenuBackgroundRegion();
        final Sprite backgroundSprite = new Sprite(0, 0, backgroundRegion, vertexBufferObjectManager);
      
        this.setBackground(new SpriteBackground(backgroundSprite));
        
        
        //游戏的标题
        final float menuTitleX = 0.5f * (800 - 
            this.activity.getMenuTitleRegion().getWidth());
        // The title is centred on an 800-wide layout: x = (800 − width) / 2, so a 500-wide title
        // sits at x = 150, with y fixed at 7.
        final ITextureRegion menuTitleRegion = this.activity.getMenuTitleRegion();
        final Sprite menuTitle = new Sprite(menuTitleX, 7, menuTitleRegion,
            vertexBufferObjectManager);
        
       
        //判断是否有更新
        PigrunDatabase database = new PigrunDatabase(activity);
        // Null when nothing is pending; this value decides below whether the badge is shown, and
        // it is passed to InstallCallback in both cases.
        AdRecord adInfo = database.getPendingAdRecord();
        // The database is closed right after this single read; only the returned record is used
        // from here on.
        database.close();
       
        //增加更新角标
        final ITextureRegion upRegion = this.activity
				.getTapHintRegion();
        // Right-aligns the badge with a 5-pixel margin: with a camera width of 800 and a 60-wide
        // image, updateX = 735, at y = 20.
        float updateX = RunnerActivity.cameraWidth - upRegion.getWidth()-5;

        final ITextureRegion newInstallRegion = this.activity
                .getTapHintRegion();
        this.updateButton = new ButtonSprite2(updateX, 20,
                newInstallRegion,vertexBufferObjectManager,
                new InstallCallback(this, adInfo));
        // The start button's action is ExitCallback, which plays the click sound and shows screen
        // two.
        ITextureRegion startButtonRegion = this.activity.getMenuScreenRegion();
        ButtonSprite2 startButton = new ButtonSprite2(340, 274,
                startButtonRegion, vertexBufferObjectManager,
                new ExitCallback(this));
        
        final ITiledTextureRegion doorRegion = this.activity.getCloseTiledRegion();
        soundToggle = new ToggleButton(doorRegion, vertexBufferObjectManager, new SoundToggleListener(this));
        
        // The toggle starts in the state matching the stored silent-mode flag: silent gives OFF,
        // sound on gives ON.
        if (this.activity.isSilentModeEnabled()) {
        	soundToggle.setState(ToggleState.OFF); 
        } else {
        	soundToggle.setState(ToggleState.ON);
        }
        
        // The settings-image button runs ShareCallback, and the help-image button below runs
        // RecommendCallback.
        final ITextureRegion shareBoxRegion = this.activity.getSettingsRegion();
        ButtonSprite2 shareButton = new ButtonSprite2(20, 300,
        		shareBoxRegion, vertexBufferObjectManager,
        		new ShareCallback(this));
        
        final ITextureRegion recommendBoxRegion = this.activity.getHelpRegion();
        ButtonSprite2 recommendButton = new ButtonSprite2(582, 300,
        		recommendBoxRegion, vertexBufferObjectManager,
        		new RecommendCallback(this));
        
       
        ITiledTextureRegion pigTiledRegion = activity.getCharacterTiledRegion();
        // Starts off screen at (-100, -100), so the pig stays hidden during the 5-second delay
        // that opens the first loop.
        pigSprite = new AnimatedSprite(-100, -100, pigTiledRegion, vertexBufferObjectManager);
        this.attachChild(pigSprite);
        
        pigSprite.setScale(0.7f);
        

           
        // Only a pending record makes the badge visible and touchable; otherwise the button exists
        // but is never attached.
        if (adInfo != null) {
            this.attachChild(updateButton);
            this.registerTouchArea(updateButton);
        }
        
      
        // Children draw in the order they are attached, so the pig, attached first, is drawn
        // beneath the badge, title and buttons.
        this.attachChild(menuTitle);
        
        this.registerTouchArea(startButton);
        this.attachChild(startButton);
        
        this.registerTouchArea(soundToggle);
        this.attachChild(soundToggle);
        
        this.registerTouchArea(shareButton);
        this.attachChild(shareButton);
        
        this.registerTouchArea(recommendButton);
        this.attachChild(recommendButton);
       
        //启用触摸事件
        this.setTouchAreaBindingOnActionDownEnabled(true);
          
        
        // Eight 100 ms entries, one for each of tiles 14 to 21 used by bounce.
        final long[] frameDurations = {100, 100,100,100,100,100,100,100};
    	
    	this.bounceAnimation = new AnimationData(frameDurations, 14, 21, true);
    	
    	// Three entries fit both three-tile ranges, 28 to 30 and 31 to 33, so one array serves
    	// blink and wiggle.
    	final long[] shortFrameDurations = {100, 100,100};
    	
    	this.blinkAnimation = new AnimationData(shortFrameDurations, 28, 30, true);
    	
    	this.wiggleAnimation = new AnimationData(shortFrameDurations,31,33,true);
    	
    	// Bounce plays first; SplineListener then switches animations as control points are
    	// passed.
    	pigSprite.animate(this.bounceAnimation);
        
        // Fourteen control points (0 to 13) with tension 0; they run left to right from x = -250
        // to 800, resting at y = 312 or 272 and rising to y = 230 at points 2, 5, 8 and 11.
        final CardinalSplineMoveModifierConfig config = new CardinalSplineMoveModifierConfig(14, 0);
        
    
        config.setControlPoint(0, -250, 312); 
        config.setControlPoint(1, -100, 312); 
        config.setControlPoint(2, 0, 230); 
         
        config.setControlPoint(3, 50, 272);
        config.setControlPoint(4, 100, 272);
        config.setControlPoint(5, 180, 230);
        
       

        
        config.setControlPoint(6, 260, 312);
        config.setControlPoint(7, 320, 312);
        config.setControlPoint(8, 400, 230); 
        
        config.setControlPoint(9, 480, 312);
        config.setControlPoint(10, 560, 312);
        config.setControlPoint(11, 640, 230); 
        
        
        config.setControlPoint(12, 720, 312);
        config.setControlPoint(13, 800, 312); 
        

        
        // The pig crosses all fourteen points in 7 seconds, and SplineListener is told each time
        // the current control point index changes.
        final CardinalSplineMoveModifier splineMoveModifier = new CardinalSplineMoveModifier(7, config, new SplineListener(this));

        // Each loop waits 5 seconds and then runs the spline, so one cycle takes 12 seconds; the
        // single-argument LoopEntityModifier repeats it without end.
        final IEntityModifier[] modifiers = {new DelayModifier(5),splineMoveModifier};
        final SequenceEntityModifier moveSequence = new SequenceEntityModifier(modifiers);
        final LoopEntityModifier moveLoop = new LoopEntityModifier(moveSequence);
        
        pigSprite.registerEntityModifier(moveLoop);
        
        // One second scaling 1.0 to 1.1, one second back to 1.0, looped without end, gives the
        // badge a 2-second pulse.
        IEntityModifier[] pulseModifiers = {new ScaleModifier(1.0f,1.0f,1.1f),
        		new ScaleModifier(1.0f,1.1f,1.0f)};
        SequenceEntityModifier pulseSequence = new SequenceEntityModifier(pulseModifiers);
        LoopEntityModifier pulseLoop = new LoopEntityModifier(pulseSequence);
        
        this.updateButton.registerEntityModifier(pulseLoop);
        
        // Menu music resumes once every element of the scene has been built.
        this.activity.resumeMenuMusic();
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed() {
    	// Back on the menu opens an ExitDialog rather than leaving at once.
    	ExitDialog exitDialog = new ExitDialog(activity);
    	exitDialog.show();
    }

    /** {@inheritDoc} */
    @Override
    public void onInit() {
    }

    /** {@inheritDoc} */
    @Override
    public void onHide() {
    }
}
