/*
 * Hosts the game as one Android activity that fits an AndEngine camera to the screen, loads the
 * textures, fonts, sounds and music, and hands them to scenes through getters. Assets load in
 * tiers. loadMenuResources covers menus, UI, fonts and sounds. loadCommonResources runs while no
 * chapter has been loaded. loadChapterResources loads the chapter named by the static
 * currentChapter, and changeChapter unloads the previous chapter's textures and fonts, with
 * loadedChapter recording which tier is resident. Navigation methods set the static selectedLevel
 * or currentChapter and then ask the SceneManager built in onCreateScene to load or switch scenes.
 * Each play and resume method checks silentModeEnabled, which is read from shared preferences in
 * onCreateResources and written back on every pause.
 */
package com.mellavex.game.pigrun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.e.ads.AdView;
import com.mellavex.ad.AdManager;
import com.mellavex.common.Constants;
import com.mellavex.game.pigrun.scene.SceneManager;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Because this extends LayoutGameActivity, the render surface lives inside an XML layout;
 * onCreateScene looks up adLayout by id in that same layout.
 */
public class RunnerActivity extends LayoutGameActivity{
    private static final boolean wandoujia = false;
    private static final boolean gdt = true;
    private static final boolean baidu = false;
    public static final String GAME_NAME = "RunningPiggy";
	/**
	 * Key in the GAME_NAME preferences file. onCreateResources creates it as false when absent and
	 * then reads it; saveSilentMode overwrites it.
	 */
	public static final String SILENT_MODE = "silentMode";

    /**
     * Lower bounds for the camera: onCreateEngineOptions raises a narrower width to 720 and a
     * shorter height to 444.
     */
    private static final float MIN_CAM_WIDTH = 720f;
    private static final float MIN_CAM_HEIGHT = 444f;
    /**
     * Design size of the world; cameraOffsetX and cameraOffsetY hold how far the chosen camera
     * differs from it.
     */
    public static final float BASE_CAM_WIDTH = 800f;
    public static final float BASE_CAM_HEIGHT = 480f;
    public static float cameraWidth = 0;
    public static float cameraHeight = 0;
    /**
     * Camera width minus 800, assigned only when the screen is taller than 800:480 and the height
     * was clamped to 480; otherwise it keeps its earlier value, which is 0 for a fresh static.
     */
    public static float cameraOffsetX;
    /**
     * Camera height minus 480: negative on screens wider than 800:480, zero when the height was
     * clamped to 480.
     */
    public static float cameraOffsetY;
    public GameEngine camera;
    /**
     * Static, so the value survives as long as the class does; selectLevel, loadFirstLevel and
     * advanceLevel set it right before asking the scene manager to load that level.
     */
    static public int selectedLevel;
    /**
     * Written by changeChapter and read by loadChapterResources, which compares it with
     * loadedChapter to decide whether anything must load.
     */
    static public int currentChapter;
    public static final int CHAPTERS = 3;

    public SceneManager sceneManager;

    private Music currentMusic;
    private Music gameplayMusic;
    private Music menuMusic;
    private Music runMusic;
    private static final int FONT_SIZE = 32;
    private Font titleFont;
    private BitmapFont countdownFont;
    private BitmapFont menuFont;
    private BitmapFont menuFontWhite;
    private BitmapFont levelNoFont;
    
    private BitmapFont liveBoltFont;
    private BitmapFont liveNutFont;
    private BitmapFont liveDistanceFont;
    private BitmapFont liveEnergyFont;
    private BitmapFont requiredBoltFont;
    private BitmapFont requiredNutFont;
    private BitmapFont requiredDistanceFont;
    private BitmapFont chapterRequiredBoltFont;

    private boolean silentModeEnabled;
    public static AdManager adManager;
    static boolean launchFlag = false;
    /**
     * 0 means no chapter has been loaded yet (and loadCommonResources may still run), -1 means
     * changeChapter unloaded a chapter, and 1 to 3 names the chapter whose textures and fonts are
     * resident.
     */
    private int loadedChapter = 0;
    /**
     * Tracked from onWindowFocusChanged so onResume can tell whether it may start menu music now
     * or must defer it through pendingMusicResume.
     */
    private boolean hasWindowFocus;
    private boolean pendingMusicResume = false;
    private String appName;
    /**
     * Number of ad entries, excluding the close-button entry; sizes adData and adRegions and
     * bounds getAdRegion.
     */
    private int adCount=0;

    private Sound buttonClickSound;
    private Sound coinSound;
    private Sound cutSound;
    private Sound dropSound;
    private Sound duckSound;
    private Sound finalSound;
    private Sound gameOverSound;
    private Sound hangingSound;
    private Sound impactSound;
    private Sound jumpSound;
    private Sound laserSound;
    private Sound lostGameSound;
    private Sound slapSound;
    private Sound zombieSound;
    private Sound zombieBiteSound;
    private Sound chainsawSound;

    /* menu resources */
    private TexturePack menuTexturePack;
    private TexturePackTextureRegionLibrary menuLibrary;
    private AssetBitmapTexture menuBackgroundTexture;
    private AssetBitmapTexture paymentTexture;
    private AssetBitmapTexture tapHintTexture;
    private AssetBitmapTexture fireTexture;
    private AssetBitmapTexture closeBtnTexture;
    private AssetBitmapTexture characterTexture;
    private ITiledTextureRegion characterTiledRegion;
    private ITextureRegion menuBackgroundRegion;
    private ITextureRegion paymentRegion;
    private ITextureRegion tapHintRegion;
    private ITiledTextureRegion fireTiledRegion;
    private ITextureRegion closeBtnRegion;
    private ITextureRegion menuIconRegion;
    private ITextureRegion menuSelectRegion;
    private ITextureRegion menuHighlightRegion;
	private ITextureRegion settingsRegion;
	private ITextureRegion helpRegion;
	private ITextureRegion musicToggleRegion;
    private ITextureRegion menuLabelRegion;
    private ITextureRegion menuTitleRegion;
    private ITextureRegion menuCloseRegion;
	private ITiledTextureRegion closeTiledRegion;
	private ITiledTextureRegion menuSlotTiledRegion;
    private ITextureRegion menuScreenRegion;
    private ITextureRegion menuPlayRegion;
    private ITextureRegion menuExitRegion;
	private ITextureRegion creditsRegion;
    private ITextureRegion menuPanelRegion;
    private ITiledTextureRegion weaponTiledRegion;

    /* ui resources */
    private TexturePack uiTexturePack;
    private TexturePackTextureRegionLibrary uiLibrary;
    private ITextureRegion gemRegion;
    private ITextureRegion uiFlagRegion;
    private ITextureRegion uiGoldRegion;
    private ITextureRegion uiScoreRegion;
    private ITextureRegion ropeRegion;
    private ITiledTextureRegion uiSlotTiledRegion;
    private ITiledTextureRegion ammoTiledRegion;
    private ITextureRegion loadingRegion;
	private ITiledTextureRegion buttonTiledRegion;
	private ITiledTextureRegion sliderTiledRegion;
    private ITiledTextureRegion starTiledRegion;
	private ITiledTextureRegion progressTiledRegion;
    private ITiledTextureRegion menuButtonTiledRegion;
	private ITextureRegion arrowRegion;
	private ITextureRegion soundToggleRegion;
    private ITextureRegion musicSwitchRegion;
	private ITiledTextureRegion switchTiledRegion;
    private ITiledTextureRegion coinTiledRegion;
    private ITiledTextureRegion sparkTiledRegion;
    private ITextureRegion rewardRegion;
	private ITextureRegion characterRegion1;
	private ITextureRegion characterRegion2;
	private ITextureRegion characterRegion3;
	private ITextureRegion characterRegion4;
    private ITextureRegion hudPanelRegion;
	private ITextureRegion progressRegion;
	private ITextureRegion restartButtonRegion;
	private ITextureRegion deathTitleRegion;
	private ITextureRegion nextLevelTitleRegion;

    /* chapter commons resources */
    private TexturePack commonsTexturePack;
	private TexturePackTextureRegionLibrary commonsLibrary;
    private ITiledTextureRegion menuTiledRegion;
    private ITiledTextureRegion pickupTiledRegion;
    private ITiledTextureRegion thumbnailTiledRegion;
	private ITiledTextureRegion commonTiledRegion;
    private ITiledTextureRegion tutorialBgTiledRegion;
    private ITextureRegion commonRegion;

    /* chapter resources */
    private AssetBitmapTexture chapterBackgroundTexture;
    private ITextureRegion backgroundRegion;
    private TexturePack parallaxTexturePack;
    private TexturePackTextureRegionLibrary parallaxLibrary;
    private ITextureRegion parallaxRegion0;
    private ITextureRegion parallaxRegion1;
    private ITextureRegion parallaxRegion2;
    private ITextureRegion parallaxRegion3;
    private ITextureRegion parallaxRegion4;
    private TexturePack worldTexturePack;
    private TexturePackTextureRegionLibrary worldLibrary;
    private ITextureRegion parallaxCloudRegion2;
    private ITextureRegion parallaxCloudRegion3;
    private ITextureRegion parallaxCloudRegion4;
    private ITiledTextureRegion rockTiledRegion;
    private ITiledTextureRegion pipeTiledRegion;
    private ITextureRegion cloudRegion;
    private ITextureRegion pipeRegion;
    private ITextureRegion fanRegion;
    private ITextureRegion platformRegion;
    private ITextureRegion cannonRegion;
    private ITextureRegion boostRegion;
	private ITiledTextureRegion coinStackTiledRegion;
    private ITiledTextureRegion trapTiledRegion;
    private ITiledTextureRegion sawTiledRegion;
    private ITextureRegion wheelRegion;
    private ITextureRegion closeButtonRegion;
    private ITiledTextureRegion obstacleTiledRegion;
    private ITextureRegion magnetRegion;
    private ITiledTextureRegion enemyTiledRegion;
	private ITiledTextureRegion batTiledRegion;
    private ITextureRegion bubbleRegion;
    private ITextureRegion flagRegion;
    private ITextureRegion hazardRegion;
    private ITextureRegion scoreRegion;
    private ITextureRegion bonusRegion;
    private ITextureRegion goldRegion;
    private ITextureRegion hudRegion;

    /* ad resources */
	private ITextureRegion[] adRegions;
	/**
	 * One row per ad, holding eight strings in the order listed inside loadAdData; index 1 and 2
	 * are parsed as the atlas size and index 4 names the picture file.
	 */
	private String [][]adData;
	private ITextureRegion adCloseRegion;
	private TextureRegion tutorialRegion;
	AdView adView;
	RelativeLayout adLayout;
	
	/**
	 * Loads one PNG (the path is given without extension) into its own 82 by 82 buildable atlas
	 * and returns its region. The picture plus the builder's spacing and padding must fit in that
	 * atlas.
	 */
	private ITextureRegion loadRegionFromAsset(String path) {
		BuildableBitmapTextureAtlas bitmapTextureAtlas = 
				new BuildableBitmapTextureAtlas(
						getTextureManager(), 82, 82,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				ITextureRegion textureRegion =  BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlas, this, path+".png");
		try
		{
			
			// The builder places the single source; a packing failure is printed and the method
			// goes on, so the atlas is still loaded and the region still returned.
			bitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Loading happens after building because the atlas only holds valid pixels once its
		// sources have been placed.
		bitmapTextureAtlas.load();
		return textureRegion;
	}

	/**
	 * Replaces tutorialRegion with the picture for the given step; on a read failure only an error
	 * is logged and tutorialRegion keeps whatever it held before.
	 */
	public void loadTutorialTexture(int step) {
		try {
			// The asset path is built from the step number, e.g. step 2 gives
			// "gfx/menu/tutorial2.cn.png".
			StringBuffer buf = new StringBuffer("gfx/menu/tutorial");
			buf.append(step);
			buf.append(".cn.png");
			AssetBitmapTexture tutorialTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), buf.toString(), TextureOptions.BILINEAR);
			tutorialRegion = TextureRegionFactory.extractFromTexture(tutorialTexture);
			tutorialTexture.load();
		} catch (IOException e) {
		    Debug.e("Error loading tutorial " + step + " texture");
        }
	}
	
	/**
	 * Reads the ad list from a JSON asset, builds the close-button region and one region per ad,
	 * and fills adCount, adData and adRegions for getAdCount and getAdRegion.
	 */
	public void loadAdData()
	{
		try{
		final String basePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		// The factory's asset base path is global, so the previous one is put back once the ad
		// pictures are loaded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/apppromote2/");
		try{
		InputStream is = getAssets().open("gfx/apppromote2/data.json");
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		String json = new String(buffer);
		JSONArray adDataJSONArray = new JSONArray(json);
		// One array entry is the close button, so for a four-entry array adCount is 3.
		adCount = adDataJSONArray.length()-1;
		this.adData = new String[adCount][];
		/* check id, if it's close button then set adCloseRegion */
		for(int i=0;i<adDataJSONArray.length();i++){
			JSONObject objectJSON = adDataJSONArray.getJSONObject(i);
			// The entry whose id is "closebtn" gets an atlas sized by its own width and height
			// fields and becomes adCloseRegion.
			if(objectJSON.getString("id").equals("closebtn")){
				BitmapTextureAtlas texture = new BitmapTextureAtlas(getTextureManager(), objectJSON.getInt("width"), 
						objectJSON.getInt("height"), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				adCloseRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						texture, getAssets(), objectJSON.getString("file"), 0, 0);
				texture.load();
			}else{
				/* read ad datas from json, order is:
				 * ad pecentage, 
				 * ad view width,
				 * ad view height,
				 * download url,
				 * ad picture file name, 
				 * ad jump link,
				 * ad name,
				 * and ad package name
				 */
				String []adDataTemp = {objectJSON.getString("possibility"),
						objectJSON.getString("width"),
						objectJSON.getString("height"),
						objectJSON.getString("url"),
						objectJSON.getString("file"),
						objectJSON.getString("link"),
						objectJSON.getString("id"),
						objectJSON.getString("package"),
								};
				// The row index is i-1, so the layout expects the close-button entry at array
				// index 0; with four entries, entries 1 to 3 fill rows 0 to 2.
				adData[i-1] = adDataTemp; 
			}
		}
		}catch(Exception e){
			e.printStackTrace();
			Log.e("RunnerAcitivity", e.toString());
		}
		/* load ad pictures */
		adRegions = new ITextureRegion[adCount];
		// Each ad picture gets a separate atlas sized from the row's width and height strings,
		// placed at the atlas origin.
		for(int i=0;i<adCount;i++)
		{
			// Integer.parseInt throws on a non-numeric size string; that exception is caught by
			// the outer handler, which only prints it.
			BitmapTextureAtlas bmp = new BitmapTextureAtlas(getTextureManager(), Integer.parseInt(adData[i][1]), Integer.parseInt(adData[i][2]), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			adRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bmp, getAssets(), adData[i][4], 0, 0);
			bmp.load();
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(basePath);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the chapter-common texture pack and pulls its regions. Unlike the chapter packs it is
	 * never unloaded here.
	 */
	public void loadCommonResources() {
		// Runs only while loadedChapter is 0. Once a chapter has loaded (1 to 3) or been unloaded
		// (-1), later calls return at once, so the commons load a single time unless an
		// out-of-range chapter resets loadedChapter to 0.
		if(loadedChapter != 0){
			return;
		}
		try {
			commonsTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapterCommons/commons.xml", "gfx/chapterCommons/");
			commonsTexturePack.loadTexture();
			commonsLibrary = commonsTexturePack.getTexturePackTextureRegionLibrary();
			// get(id, columns, rows) splits pack region id into a tiled region; here id 3 becomes
			// 6 frames in one row, and id 1 on the tutorialBg line becomes 4 columns by 2 rows.
			menuTiledRegion = commonsLibrary.get(3,6,1);
			pickupTiledRegion = commonsLibrary.get(4,6,1);
			thumbnailTiledRegion = commonsLibrary.get(2,4,1);
			commonTiledRegion = commonsLibrary.get(5,7,1);
			tutorialBgTiledRegion = commonsLibrary.get(1,4,2);
			commonRegion = commonsLibrary.get(0);
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
	}
	
	
	/**
	 * Unloading marks loadedChapter -1 (no chapter loaded, commons still loaded), so
	 * loadChapterResources loads the level's chapter again later, whichever it is.
	 */
	public void changeChapter(int chapter) {
		try {
			currentChapter = chapter;
			// Switching to the chapter that is already loaded skips the unload and only changes
			// the scene.
			if(loadedChapter != currentChapter){
				// When loadedChapter is 0 or -1 nothing chapter-specific is resident, so there is
				// nothing to unload.
				if(loadedChapter > 0){
					/* unload previous chapter data */
					this.chapterBackgroundTexture.unload();
					this.parallaxTexturePack.unloadTexture();
					this.worldTexturePack.unloadTexture();
					this.liveBoltFont.unload();
					this.liveNutFont.unload();
					this.chapterRequiredBoltFont.unload();
					this.requiredNutFont.unload();
					loadedChapter = -1;
				}
			}
			// The scene switch runs on every call, whether or not anything was unloaded.
			showScreenForChapter(chapter);
		} catch (Exception exception) {
			exception.printStackTrace();
		}		
	}
	
	/**
	 * Always returns 0; the level number is kept in the static field before the delayed scene load
	 * is requested.
	 */
	public int selectLevel(int level) {
		selectedLevel = level;
		sceneManager.loadSceneAfterDelay(selectedLevel);
		return 0;
	}
	
	/**
	 * Loads the background, parallax pack, world pack and four chapter fonts for currentChapter,
	 * then records it in loadedChapter. Each case assigns the same region fields from different
	 * pack ids, so getters return regions of whichever chapter loaded last.
	 */
	public void loadChapterResources() {
		Log.e("RunnerActivity", "loadChapterResources "+currentChapter+" ....");
		// Reloading the chapter that is still loaded is a no-op (a repeated selection); once
		// changeChapter has unloaded it, loadedChapter is -1 and the chapter loads again.
		if(currentChapter == loadedChapter){
			return;
		}
		switch (RunnerActivity.currentChapter) {
		// Chapter 1 assigns no close-button, obstacle, magnet, enemy, bat or bubble region; those
		// fields keep what an earlier chapter set, or null if none did.
		case 1:
			try {
				chapterBackgroundTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/chapter1/background.png", TextureOptions.BILINEAR);
				backgroundRegion = TextureRegionFactory.extractFromTexture(chapterBackgroundTexture);
				chapterBackgroundTexture.load();
			} catch (final IOException e) {
				e.printStackTrace();
			}
				try {
					this.parallaxTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapter1/parallax.xml", "gfx/chapter1/");
					this.parallaxTexturePack.loadTexture();
					this.parallaxLibrary = this.parallaxTexturePack.getTexturePackTextureRegionLibrary();
					parallaxRegion0 = parallaxLibrary.get(0);
					parallaxRegion1 = parallaxLibrary.get(1);
					parallaxRegion2 = parallaxLibrary.get(2);
					parallaxRegion3 = parallaxLibrary.get(3);
					parallaxRegion4 = parallaxLibrary.get(4);
				} catch (final TexturePackParseException e) {
					e.printStackTrace();
				}
		
				try {
					worldTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapter1/world.xml", "gfx/chapter1/");
					worldTexturePack.loadTexture();
					
					worldLibrary = worldTexturePack.getTexturePackTextureRegionLibrary();
					// Cloud regions are numbered 2 to 4 to match the z values accepted by
					// getParallaxCloudRegion.
					parallaxCloudRegion2 = worldLibrary.get(2);
					parallaxCloudRegion3 = worldLibrary.get(3);
					parallaxCloudRegion4 = worldLibrary.get(4);
					
				
					// Region 5 split into 8 frames in one row; the pipe, coin stack, trap and saw
					// lines below follow the same get(id, columns, rows) rule.
					rockTiledRegion = worldLibrary.get(5,8,1);
					pipeTiledRegion = worldLibrary.get(6,8,1);
					cloudRegion = worldLibrary.get(8);
					pipeRegion = worldLibrary.get(9);
					fanRegion = worldLibrary.get(10);
					platformRegion = worldLibrary.get(11);
					cannonRegion = worldLibrary.get(16);
					boostRegion = worldLibrary.get(18);
					coinStackTiledRegion = worldLibrary.get(19,2,1);
					trapTiledRegion  = worldLibrary.get(20,4,1);
					sawTiledRegion = worldLibrary.get(7,2,1);
					
					wheelRegion = worldLibrary.get(17);

					flagRegion = worldLibrary.get(15);
					hazardRegion = worldLibrary.get(0);
					scoreRegion = worldLibrary.get(13);
					bonusRegion = worldLibrary.get(1);
					goldRegion = worldLibrary.get(14);
					hudRegion = worldLibrary.get(12);

					// The four chapter fonts are separate instances per chapter; changeChapter
					// unloads exactly these four before a different chapter loads.
					liveBoltFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_liveScoreFont_bolt.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					liveBoltFont.load();
					
					liveNutFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_liveScoreFont_nut.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					liveNutFont.load();
					
					chapterRequiredBoltFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_requiredScoreFont_bolt.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					chapterRequiredBoltFont.load();
					
					
					requiredNutFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_requiredScoreFont_nut.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					requiredNutFont.load();
					
				} catch (final TexturePackParseException e) {
					Debug.e(e);
				}

			// Set even if a pack failed to parse, so a later call for the same chapter returns
			// without retrying.
			loadedChapter = 1;
			break;
		// Chapter 2 also fills the close-button, obstacle, magnet, enemy and bat regions; the
		// obstacle region is id 1 cut into a 3 by 3 grid of nine frames.
		case 2:
			try {
				chapterBackgroundTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/chapter2/background.png", TextureOptions.BILINEAR);
				backgroundRegion = TextureRegionFactory.extractFromTexture(chapterBackgroundTexture);
				chapterBackgroundTexture.load();
			} catch (final IOException e) {
			}
			
				try {
					this.parallaxTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapter2/parallax2.xml", "gfx/chapter2/");
					this.parallaxLibrary = this.parallaxTexturePack.getTexturePackTextureRegionLibrary();
					this.parallaxTexturePack.loadTexture();
					parallaxRegion0 = parallaxLibrary.get(0);
					parallaxRegion1 = parallaxLibrary.get(1);
					parallaxRegion2 = parallaxLibrary.get(2);
					parallaxRegion3 = parallaxLibrary.get(3);
					parallaxRegion4 = parallaxLibrary.get(4);
				} catch (final TexturePackParseException e) {
				}
				
				try {
					worldTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapter2/world2.xml", "gfx/chapter2/");
					worldTexturePack.loadTexture();
					
					worldLibrary = worldTexturePack.getTexturePackTextureRegionLibrary();
					parallaxCloudRegion2 = worldLibrary.get(6);
					parallaxCloudRegion3 = worldLibrary.get(7);
					parallaxCloudRegion4 = worldLibrary.get(8);
					
				
					rockTiledRegion = worldLibrary.get(9,8,1);
					pipeTiledRegion = worldLibrary.get(10,8,1);
					cloudRegion = worldLibrary.get(14);
					pipeRegion = worldLibrary.get(15);
					fanRegion = worldLibrary.get(16);
					platformRegion = worldLibrary.get(17);
					cannonRegion = worldLibrary.get(20);
					boostRegion = worldLibrary.get(22);
					coinStackTiledRegion = worldLibrary.get(23,2,1);
					trapTiledRegion  = worldLibrary.get(25,4,1);
					sawTiledRegion = worldLibrary.get(13,2,1);
					
					wheelRegion = worldLibrary.get(21);

					closeButtonRegion = worldLibrary.get(0);
					obstacleTiledRegion = worldLibrary.get(1,3,3);
					magnetRegion = worldLibrary.get(11);
					enemyTiledRegion = worldLibrary.get(12,3,1);
					batTiledRegion = worldLibrary.get(24,2,1);

					flagRegion = worldLibrary.get(19);
					hazardRegion = worldLibrary.get(4);
					scoreRegion = worldLibrary.get(2);
					bonusRegion = worldLibrary.get(5);
					goldRegion = worldLibrary.get(3);
					hudRegion = worldLibrary.get(18);

					liveBoltFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_liveScoreFont_circuit.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					liveBoltFont.load();
					
					liveNutFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_liveScoreFont_chip.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					liveNutFont.load();
					
					chapterRequiredBoltFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_requiredScoreFont_circuit.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					chapterRequiredBoltFont.load();
					
					
					requiredNutFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_requiredScoreFont_chip.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					requiredNutFont.load();
					
				} catch (final TexturePackParseException e) {
					Debug.e(e);
				}
		
			loadedChapter = 2;
			break;
		// Chapter 3 is the only case that assigns bubbleRegion.
		case 3:
			try {
				chapterBackgroundTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/chapter3/background.png", TextureOptions.BILINEAR);
				backgroundRegion = TextureRegionFactory.extractFromTexture(chapterBackgroundTexture);
				chapterBackgroundTexture.load();
			} catch (final IOException e) {
			}
				
				try {
					this.parallaxTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapter3/parallax3.xml", "gfx/chapter3/");
					this.parallaxTexturePack.loadTexture();
					this.parallaxLibrary = this.parallaxTexturePack.getTexturePackTextureRegionLibrary();
					parallaxRegion0 = parallaxLibrary.get(0);
					parallaxRegion1 = parallaxLibrary.get(1);
					parallaxRegion2 = parallaxLibrary.get(2);
					parallaxRegion3 = parallaxLibrary.get(3);
					parallaxRegion4 = parallaxLibrary.get(4);
				} catch (final TexturePackParseException e) {
				}
				
				try {
					worldTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/chapter3/world3.xml", "gfx/chapter3/");
					worldTexturePack.loadTexture();
					
					worldLibrary = worldTexturePack.getTexturePackTextureRegionLibrary();
					parallaxCloudRegion2 = worldLibrary.get(2);
					parallaxCloudRegion3 = worldLibrary.get(3);
					parallaxCloudRegion4 = worldLibrary.get(4);
					
				
					rockTiledRegion = worldLibrary.get(5,8,1);
					pipeTiledRegion = worldLibrary.get(6,8,1);
					cloudRegion = worldLibrary.get(10);
					pipeRegion = worldLibrary.get(11);
					fanRegion = worldLibrary.get(12);
					platformRegion = worldLibrary.get(13);
					cannonRegion = worldLibrary.get(18);
					boostRegion = worldLibrary.get(20);
					coinStackTiledRegion = worldLibrary.get(21,2,1);
					trapTiledRegion  = worldLibrary.get(26,4,1);
					sawTiledRegion = worldLibrary.get(9,2,1);
					
					wheelRegion = worldLibrary.get(19);

  					closeButtonRegion = worldLibrary.get(0);
					obstacleTiledRegion = worldLibrary.get(1,3,3);
					magnetRegion = worldLibrary.get(7);
					enemyTiledRegion = worldLibrary.get(8,3,1);
					batTiledRegion = worldLibrary.get(22,2,1);
					bubbleRegion = worldLibrary.get(23);

					flagRegion = worldLibrary.get(17);
					hazardRegion = worldLibrary.get(24);
					scoreRegion = worldLibrary.get(15);
					bonusRegion = worldLibrary.get(25);
					goldRegion = worldLibrary.get(16);
					hudRegion = worldLibrary.get(14);

					liveBoltFont = new BitmapFont(
							getTextureManager(), getAssets(), "font/inGame_liveScoreFont_wire.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					liveBoltFont.load();
					
					liveNutFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_liveScoreFont_lightBulb.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					liveNutFont.load();
					
					chapterRequiredBoltFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_requiredScoreFont_wire.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					chapterRequiredBoltFont.load();
					
					
					requiredNutFont = new BitmapFont(
							getTextureManager(), getAssets(), 
							"font/inGame_requiredScoreFont_lightBulb.fnt", 
							TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					requiredNutFont.load();
					
				} catch (final TexturePackParseException e) {
					Debug.e(e);
				}
				
				loadedChapter = 3;
			break;
		// An out-of-range chapter marks nothing loaded; the region fields keep their previous
		// values.
		default:
			loadedChapter = 0;
			break;
		}
	}


	/**
	 * Ids 9 to 12 map to characterRegion1 to characterRegion4, which loadMenuResources takes from
	 * UI pack regions 9 to 12, so the id equals the pack region id. Any other id logs an error and
	 * returns null.
	 */
	public ITextureRegion getCharacterRegion(int id) {
		ITextureRegion result;
		switch (id) {
		case 9:
			result = characterRegion1;
			break;
		case 10:
			result = characterRegion2;
			break;
		case 11:
			result = characterRegion3;
			break;
		case 12:
			result = characterRegion4;
			break;
			
		default:Debug.e("Invalid charachter display");
			result = null;
			break;
		}
		return result;
	}

	@Override
	protected final void aU() {
		super.aU();
	}

	/**
	 * Restarts from level 1 regardless of the current selection.
	 */
	public void loadFirstLevel() {
		selectedLevel = 1;
		sceneManager.loadSceneAfterDelay(selectedLevel);
	}

	/**
	 * Steps the static level number by one, e.g. 3 becomes 4; no upper bound is checked here.
	 */
	public void advanceLevel() {
		selectedLevel++;
		sceneManager.loadSceneAfterDelay(selectedLevel);
	}
	
	/**
	 * The flag is cleared first because resumeMenuMusic refuses to resume while silent mode is on.
	 */
	public void exitSilentMode() {
		silentModeEnabled = false;
		resumeMenuMusic();
	}

	/**
	 * The flag is set before pausing; only menuMusic is paused here, not currentMusic.
	 */
	public void enterSilentMode() {
		silentModeEnabled = true;
		pauseMenuMusic();
	}

	public boolean isSilentModeEnabled() {
		return silentModeEnabled;
	}

	public ITextureRegion getRewardRegion() {
		return rewardRegion;
	}

	public Font getTitleFont() {
		return titleFont;
	}

	public ITextureRegion getRopeRegion() {
        return ropeRegion;
    }

	public ITextureRegion getCloudRegion() {
		return cloudRegion;
	}

	public ITextureRegion getPipeRegion() {
		return pipeRegion;
	}

	public ITextureRegion getFanRegion() {
		return fanRegion;
	}

	public ITextureRegion getPlatformRegion() {
		return platformRegion;
	}

	public ITiledTextureRegion getSawTiledRegion() {
		return sawTiledRegion;
	}

	public ITiledTextureRegion getBatTiledRegion() {
		return batTiledRegion;
	}

	public ITextureRegion getMenuLabelRegion() {
		return menuLabelRegion;
	}

	public ITextureRegion getMenuTitleRegion() {
		return menuTitleRegion;
	}

	public ITextureRegion getMenuCloseRegion() {
		return menuCloseRegion;
	}

	public ITiledTextureRegion getCloseTiledRegion() {
		return closeTiledRegion;
	}

	public BitmapFont getLevelNoFont() {
		return levelNoFont;
	}

	public ITiledTextureRegion getUiSlotTiledRegion() {
		return uiSlotTiledRegion;
	}

	public ITextureRegion getHudPanelRegion() {
		return hudPanelRegion;
	}

	public ITextureRegion getHudRegion() {
		return hudRegion;
	}

	public BitmapFont getLiveBoltFont() {
		return liveBoltFont;
	}

	public BitmapFont getLiveDistanceFont() {
		return liveDistanceFont;
	}

	public BitmapFont getLiveEnergyFont() {
		return liveEnergyFont;
	}

	public BitmapFont getLiveNutFont() {
		return liveNutFont;
	}

	public ITextureRegion getProgressRegion() {
		return progressRegion;
	}

	public ITextureRegion getMenuPanelRegion() {
		return menuPanelRegion;
	}

	public ITextureRegion getMenuBackgroundRegion() {
		return menuBackgroundRegion;
	}

	public ITextureRegion getPaymentRegion() {
		return paymentRegion;
	}

	public ITextureRegion getTapHintRegion() {
		return tapHintRegion;
	}

	public ITextureRegion getCannonRegion() {
		return cannonRegion;
	}

	public ITextureRegion getMenuPlayRegion() {
		return menuPlayRegion;
	}

    public ITiledTextureRegion getPickupTiledRegion() {
		return pickupTiledRegion;
	}

	public ITiledTextureRegion getCoinTiledRegion() {
		return coinTiledRegion;
	}

	public ITextureRegion getTutorialRegion() {
		return tutorialRegion;
	}

	public ITextureRegion getBubbleRegion() {
		return bubbleRegion;
	}

	/**
	 * Requires a chapter to have been loaded, since worldTexturePack is only assigned in
	 * loadChapterResources.
	 */
	public ITexture getWorldTexture() {
		return worldTexturePack.getTexture();
	}

	public ITiledTextureRegion getTutorialBgTiledRegion() {
		return tutorialBgTiledRegion;
	}

	public ITiledTextureRegion getThumbnailTiledRegion() {
		return thumbnailTiledRegion;
	}

	public int getAdCount() {
		return adCount;
	}

	public ITextureRegion getAdCloseRegion() {
		return adCloseRegion;
	}

	public ITextureRegion getCloseBtnRegion() {
		return closeBtnRegion;
	}

	public ITiledTextureRegion getFireTiledRegion() {
		return fireTiledRegion;
	}

	public ITextureRegion getSettingsRegion() {
		return settingsRegion;
	}

	public ITiledTextureRegion getButtonTiledRegion() {
		return buttonTiledRegion;
	}

	public ITextureRegion getSoundToggleRegion() {
		return soundToggleRegion;
	}

	public ITextureRegion getMusicToggleRegion() {
		return musicToggleRegion;
	}

	public ITiledTextureRegion getMenuSlotTiledRegion() {
		return menuSlotTiledRegion;
	}

	public ITextureRegion getHelpRegion() {
		return helpRegion;
	}

	public ITextureRegion getMusicSwitchRegion() {
		return musicSwitchRegion;
	}

	public ITiledTextureRegion getProgressTiledRegion() {
		return progressTiledRegion;
	}

	public ITiledTextureRegion getCoinStackTiledRegion() {
		return coinStackTiledRegion;
	}

	public ITiledTextureRegion getRockTiledRegion() {
		return rockTiledRegion;
	}

	public ITextureRegion getScoreRegion() {
		return scoreRegion;
	}

	public ITiledTextureRegion getStarTiledRegion() {
		return starTiledRegion;
	}

	public ITextureRegion getBackgroundRegion() {
		return backgroundRegion;
	}

	public ITiledTextureRegion getSwitchTiledRegion() {
		return switchTiledRegion;
	}

	public ITextureRegion getArrowRegion() {
		return arrowRegion;
	}

	public ITiledTextureRegion getCharacterTiledRegion() {
		return characterTiledRegion;
	}

	public ITextureRegion getMenuExitRegion() {
		return menuExitRegion;
	}

	public BitmapFont getChapterRequiredBoltFont() {
		return chapterRequiredBoltFont;
	}

	public BitmapFont getRequiredDistanceFont() {
		return requiredDistanceFont;
	}

	public BitmapFont getRequiredBoltFont() {
		return requiredBoltFont;
	}

	public BitmapFont getRequiredNutFont() {
		return requiredNutFont;
	}

	public ITiledTextureRegion getSliderTiledRegion() {
		return sliderTiledRegion;
	}

	public ITiledTextureRegion getSparkTiledRegion() {
		return sparkTiledRegion;
	}

	public ITextureRegion getFlagRegion() {
		return flagRegion;
	}

	public ITextureRegion getWheelRegion() {
		return wheelRegion;
	}

	/**
	 * Accepts z of 2, 3 or 4; any other value logs an error and returns null.
	 */
	public ITextureRegion getParallaxCloudRegion(int z) {
		ITextureRegion result;
		
		switch (z) {
		case 2:
			result = parallaxCloudRegion2;
			break;
		case 3:
			result = parallaxCloudRegion3;
			break;
		case 4:
			result = parallaxCloudRegion4;
			break;
		default:Debug.e("Invalid Parallax Cloud ID !");
			result = null;
			break;
		}		
		
		return result;
	}

	/**
	 * Needs a chapter loaded because it reads platformRegion and the world pack's texture; the new
	 * region points into that same texture rather than loading new pixels.
	 */
	public ITextureRegion createRightAlignedRegion(float width) {
		// Shifts the platform's x by the platform width minus the requested width. With the
		// platform at x 100, 1024 px wide, and width 200, x = 924, so the region ends at the
		// platform's right edge.
		float textureX = platformRegion.getTextureX()+(platformRegion.getWidth()-width);
		float textureY = platformRegion.getTextureY();
		float textureHeight = platformRegion.getHeight();
		return new TextureRegion(worldTexturePack.getTexture(), textureX, textureY, width, textureHeight);
	}

	/**
	 * Left-aligned counterpart of createRightAlignedRegion: with the platform at x 100 and width
	 * 200 the region covers x 100 to 300, keeping the platform's full height.
	 */
	public ITextureRegion createRegionWithWidth(float width) {
		float textureX = platformRegion.getTextureX();
		float textureY = platformRegion.getTextureY();
		float textureHeight = platformRegion.getHeight();
		return new TextureRegion(worldTexturePack.getTexture(), textureX, textureY, width, textureHeight);
	}

	/**
	 * Accepts z from 0 to 4, matching the five parallax regions of the current chapter; any other
	 * value logs an error and returns null.
	 */
	public ITextureRegion getParallaxRegion(int z) {
		ITextureRegion result;
		
        switch (z) {
        case 0:
			result = parallaxRegion0;
			break;
		case 1:
			result = parallaxRegion1;
			break;
		case 2:
			result = parallaxRegion2;
			break;
		case 3:
			result = parallaxRegion3;
			break;
		case 4:
			result = parallaxRegion4;
			break;
		default:Debug.e("Invalid Parallax ID !");
			result = null;
			break;
		}
        
		return result;
	}	

	public ITextureRegion getLoadingRegion() {
		return loadingRegion;
	}

	/**
	 * Valid indices are 0 to adCount-1; an index of adCount or more logs and returns null.
	 */
	public ITextureRegion getAdRegion(int idx){
		if(idx>=adCount)
		{
			Log.e("MainActivity", "idx >= AD_NUM "+idx);
			return null;
		}
		return adRegions[idx];
	}

	public ITextureRegion getCloseButtonRegion() {
		return closeButtonRegion;
	}

	public ITiledTextureRegion getMenuTiledRegion() {
		return menuTiledRegion;
	}

	public ITextureRegion getMenuScreenRegion() {
		return menuScreenRegion;
	}

	public ITiledTextureRegion getObstacleTiledRegion() {
		return this.obstacleTiledRegion;
	}

	public ITiledTextureRegion getPipeTiledRegion() {
		return pipeTiledRegion;
	}

	public ITextureRegion getHazardRegion() {
		return hazardRegion;
	}

	public ITextureRegion getBoostRegion() {
		return boostRegion;
	}

	public ITextureRegion getCommonRegion() {
		return commonRegion;
	}

	public ITiledTextureRegion getCommonTiledRegion() {
		return commonTiledRegion;
	}

	public ITiledTextureRegion getTrapTiledRegion() {
		return trapTiledRegion;
	}

	public ITextureRegion getMenuIconRegion() {
		return menuIconRegion;
	}

	public ITextureRegion getMenuSelectRegion() {
		return menuSelectRegion;
	}

	public ITextureRegion getMenuHighlightRegion() {
		return menuHighlightRegion;
	}

	public ITiledTextureRegion getMenuButtonTiledRegion() {
		return menuButtonTiledRegion;
	}

	public BitmapFont getCountdownFont() {
		return countdownFont;
	}

	public ITiledTextureRegion getEnemyTiledRegion() {
		return enemyTiledRegion;
	}

	public ITextureRegion getMagnetRegion() {
		return magnetRegion;
	}

	public ITextureRegion getCreditsRegion() {
		return creditsRegion;
	}

	public ITextureRegion getUiFlagRegion() {
		return uiFlagRegion;
	}

	public ITiledTextureRegion getAmmoTiledRegion() {
		return ammoTiledRegion;
	}

	public ITiledTextureRegion getWeaponTiledRegion() {
		return weaponTiledRegion;
	}

	public ITextureRegion getGemRegion() {
		return gemRegion;
	}

	public ITextureRegion getUiScoreRegion() {
		return uiScoreRegion;
	}

	public ITextureRegion getUiGoldRegion() {
		return uiGoldRegion;
	}

	public ITextureRegion getRestartButtonRegion() {
		return restartButtonRegion;
	}

	public ITextureRegion getDeathTitleRegion() {
		return deathTitleRegion;
	}

	public ITextureRegion getNextLevelTitleRegion() {
		return nextLevelTitleRegion;
	}

    /**
     * Loads menu, UI, font and sound assets. The play*Sound methods other than
     * playButtonClickSound (which the back key calls on any screen) do not null-check, so this
     * must have completed before they are called.
     */
    public void loadMenuResources() {

		// All five bitmap textures share one try, so an IOException on one file leaves that
		// texture and every one after it in the block unassigned.
		try {
			characterTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/chapterCommons/characterAnimation.png", TextureOptions.BILINEAR);
			// The character sheet is cut into 7 columns by 5 rows, 35 frames in row-major order.
			characterTiledRegion = TextureRegionFactory.extractTiledFromTexture(characterTexture, 7, 5);
			characterTexture.load();
			
			//menu background
			menuBackgroundTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/menu/background.png", TextureOptions.BILINEAR);
			menuBackgroundRegion = TextureRegionFactory.extractFromTexture(menuBackgroundTexture);
			menuBackgroundTexture.load();
			
			//menu payment
			paymentTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/menu/payment.png", TextureOptions.BILINEAR);
			paymentRegion = TextureRegionFactory.extractFromTexture(paymentTexture);
			paymentTexture.load();
			
			//tap hint
			tapHintTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/iletou.png", TextureOptions.BILINEAR);
			tapHintRegion = TextureRegionFactory.extractFromTexture(tapHintTexture);
			tapHintTexture.load();
			
			fireTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/chapterCommons/fire.png", TextureOptions.BILINEAR);
			// The fire sheet is cut into 9 columns by 3 rows, 27 frames.
			fireTiledRegion = TextureRegionFactory.extractTiledFromTexture(fireTexture, 9, 3);
			fireTexture.load();
			
            closeBtnTexture = new AssetBitmapTexture(getTextureManager(), getAssets(), "gfx/menu/close_btn.png", TextureOptions.BILINEAR);
            closeBtnRegion = TextureRegionFactory.extractFromTexture(closeBtnTexture);
            closeBtnTexture.load();

		} catch (final IOException e) {
			e.printStackTrace();
		}
		
		
		
//menu.cn
		try {
	        // The menu pack's region ids are fixed by its XML: 0 is the screen, 1 to 13 single
	        // regions, and 14 and 15 two-frame tiled regions.
	        menuTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/menu/menu.cn.xml", "gfx/menu/");
	        menuTexturePack.loadTexture();
	        menuLibrary = menuTexturePack.getTexturePackTextureRegionLibrary();
	        menuIconRegion = menuLibrary.get(1);
	        menuSelectRegion = menuLibrary.get(2);
	        menuHighlightRegion = menuLibrary.get(3);
        	settingsRegion = menuLibrary.get(4);
	        helpRegion = menuLibrary.get(5);
        	musicToggleRegion = menuLibrary.get(6);
        	menuLabelRegion = menuLibrary.get(11);
        	menuTitleRegion = menuLibrary.get(12);
        	menuCloseRegion = menuLibrary.get(13);
        	closeTiledRegion = menuLibrary.get(14,2,1);
        	menuSlotTiledRegion = menuLibrary.get(15,2,1);
        	menuScreenRegion = menuLibrary.get(0);
        			
        	menuPlayRegion = menuLibrary.get(10);
        	menuExitRegion = menuLibrary.get(8);
        	creditsRegion = menuLibrary.get(9);
        	menuPanelRegion = menuLibrary.get(7);
		} catch (final TexturePackParseException e) {
			e.printStackTrace();
		}
		
		
			
			// Frame 0 and frame 1 of the weapon button come from the "_0" and "_1" images, each
			// loaded into its own small atlas by loadRegionFromAsset.
			ITextureRegion[] weaponTextureRegions = new ITextureRegion[2];
			weaponTextureRegions[0] = loadRegionFromAsset("gfx/icon_button_weapon_6_0");
			weaponTextureRegions[1] = loadRegionFromAsset("gfx/icon_button_weapon_6_1");
			weaponTiledRegion = new TiledTextureRegion(
							weaponTextureRegions[0].getTexture(),
							false,
							weaponTextureRegions);
			
		try {
	        // Besides the UI regions, the fonts below sit inside this try, so a parse failure of
	        // the UI pack also skips creating every font after it.
	        uiTexturePack = new TexturePackLoader(getAssets(), getTextureManager()).loadFromAsset("gfx/ui.cn.xml", "gfx/");
			uiTexturePack.loadTexture();
			uiLibrary = uiTexturePack.getTexturePackTextureRegionLibrary();
	        gemRegion = uiLibrary.get(16);
	        uiFlagRegion = uiLibrary.get(13);
	        uiGoldRegion = uiLibrary.get(17);
	        uiScoreRegion = uiLibrary.get(14);
	        ropeRegion = uiLibrary.get(22);
	        uiSlotTiledRegion = uiLibrary.get(19,2,1);
	        ammoTiledRegion = uiLibrary.get(15,2,1);
			loadingRegion = uiLibrary.get(0);
	        buttonTiledRegion = uiLibrary.get(3,2,1);
	        sliderTiledRegion = uiLibrary.get(7,2,1);
	        starTiledRegion = uiLibrary.get(5,2,1);
	        progressTiledRegion = uiLibrary.get(4,2,1);
	        menuButtonTiledRegion = uiLibrary.get(2,2,1);
	        arrowRegion = uiLibrary.get(24);
	        soundToggleRegion = uiLibrary.get(23);
	        musicSwitchRegion = uiLibrary.get(25);
	        switchTiledRegion = uiLibrary.get(6,2,1);
	        coinTiledRegion = uiLibrary.get(8,4,1);
	        sparkTiledRegion = uiLibrary.get(1,2,1);
	        rewardRegion = uiLibrary.get(18);
	        // Regions 9 to 12 are the ones getCharacterRegion returns for ids 9 to 12.
	        characterRegion1 = uiLibrary.get(9);
	        characterRegion2 = uiLibrary.get(10);
	        characterRegion3 = uiLibrary.get(11);
	        characterRegion4 = uiLibrary.get(12);
	        hudPanelRegion = uiLibrary.get(20);
	        progressRegion = uiLibrary.get(21);
	        restartButtonRegion = uiLibrary.get(26);
	        deathTitleRegion = uiLibrary.get(27);
	        nextLevelTitleRegion = uiLibrary.get(28);

	        // The factory's asset base path is global, so it affects every later FontFactory call
	        // that takes an asset path.
	        FontFactory.setAssetBasePath("font/");

	        
	        // Title font rendered from the system bold sans-serif typeface at size 32, antialiased
	        // and white, into a 256 by 256 texture.
	        titleFont = FontFactory.create(getFontManager(), getTextureManager(), 256, 256, TextureOptions.BILINEAR,
	        		Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), FONT_SIZE, true, Color.WHITE_ARGB_PACKED_INT);
	        titleFont.load();
			
			liveEnergyFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGame_liveScoreFont_energy.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			liveEnergyFont.load();
			
			// Loads the same .fnt file as chapter 1's chapterRequiredBoltFont, but as a separate
			// instance that changeChapter never unloads.
			requiredBoltFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGame_requiredScoreFont_bolt.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			requiredBoltFont.load();
			
			liveDistanceFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGame_liveScoreFont_distance.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			liveDistanceFont.load();
			
			requiredDistanceFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGame_requiredScoreFont_distance.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			requiredDistanceFont.load();
			
			levelNoFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGameLevelNoFont.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			levelNoFont.load();
		    
			menuFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGameMenuFont.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			menuFont.load();
		    
			menuFontWhite = new BitmapFont(
					getTextureManager(), getAssets(), "font/inGameMenuFontWhite.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			menuFontWhite.load();
		    
			countdownFont = new BitmapFont(
					getTextureManager(), getAssets(), "font/countdownFont.fnt", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			countdownFont.load();
    
		} catch (final TexturePackParseException e) {
			e.printStackTrace();
		}

		//Load game sounds
        try {
        	// Both base paths are global factory state; every sound and music file below is looked
        	// up under "mfx/".
        	SoundFactory.setAssetBasePath("mfx/");
        	MusicFactory.setAssetBasePath("mfx/");
			this.jumpSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "jump31.ogg");
			this.coinSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "increase_coins.ogg");
			this.duckSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "duck3.ogg");
			// Run music loops at volume 0.3, quieter than the 0.5 set for gameplay and menu music.
			this.runMusic = MusicFactory.createMusicFromAsset(
					this.getMusicManager(), this, "run2.ogg");
					this.runMusic.setLooping(true);
			this.runMusic.setVolume(0.3f);

			// gameOverSound and lostGameSound are separate Sound objects loaded from the same
			// file.
			this.gameOverSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "lost_game.ogg");
			this.finalSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "final.ogg");
			this.buttonClickSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "button2.ogg");
			this.zombieSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "zombie2.ogg");
			this.dropSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "drop.ogg");
			this.zombieBiteSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "zombie_bite.ogg");
			this.impactSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "impact.ogg");
			this.slapSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "slap.ogg");
			this.cutSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "cut.ogg");
			this.lostGameSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "lost_game.ogg");
			this.laserSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "laser31.ogg");
			this.chainsawSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "chainsaw2.ogg");
			this.hangingSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "hanging2.ogg");
			
			// Because all sounds share one try, an IOException stops at the failing file and
			// leaves it and every later sound or music null, and the play methods below would then
			// throw.
			this.gameplayMusic = MusicFactory.createMusicFromAsset(
					this.getMusicManager(), this, "gameplay2.ogg");
			this.gameplayMusic.setLooping(true);
			this.menuMusic = MusicFactory.createMusicFromAsset(
					this.getMusicManager(), this, "menu.ogg");
					this.menuMusic.setLooping(true);
			this.gameplayMusic.setVolume(0.5f);
			this.menuMusic.setVolume(0.5f);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks both null and isPlaying, so it is harmless before music is chosen or while already
	 * paused.
	 */
	public void pauseCurrentMusic() {
		if(currentMusic!=null){
			if(currentMusic.isPlaying())
				currentMusic.pause();
		}
	}

	public void pauseMenuMusic() {
		if(menuMusic!=null){
			if(menuMusic.isPlaying())
				menuMusic.pause();
		}
	}
	/**
	 * The only play method with a null check, since onBackPressed can call it before
	 * loadMenuResources has run.
	 */
	public void playButtonClickSound() {
		if(!silentModeEnabled && this.buttonClickSound != null){
			this.buttonClickSound.play();
		}
	}
	public void playCoinSound() {
		if(!silentModeEnabled){
			this.coinSound.play();
		}
	}
	public void playCutSound() {
		if(!silentModeEnabled){
			this.cutSound.play();
		}
	}
	public void playDropSound() {
		if(!silentModeEnabled){
			this.dropSound.play();
		}
	}
	
	public void playDuckSound() {
		if(!silentModeEnabled){
			this.duckSound.play();
		}
	}

	/**
	 * currentMusic must first be set by selectRandomGameMusic; otherwise this throws when silent
	 * mode is off.
	 */
	public void playCurrentMusic() {
		if(!silentModeEnabled){
			this.currentMusic.play();
		}
	}
	
	public void playImpactSound() {
		if(!silentModeEnabled){
			this.impactSound.play();
		}
	}
	
	public void playJumpSound() {
		if(!silentModeEnabled){
			this.jumpSound.play();
		}
	}
	
	public void playLaserSound() {
		if(!silentModeEnabled){
			this.laserSound.play();
		}
	}
	
	public void playLostGameSound() {
		if(!silentModeEnabled){
			this.lostGameSound.play();
		}
	}
	
	public void playSlapSound() {
		if(!silentModeEnabled){
			this.slapSound.play();
		}
	}
	public void playFinalSound() {
		if(!silentModeEnabled){
			this.finalSound.play();
		}
	}
	public void playZombieBiteSound() {
		if(!silentModeEnabled){
			this.zombieBiteSound.play();
		}
	}
	
	public void playZombieSound() {
		if(!silentModeEnabled){
			this.zombieSound.play();
		}
	}
	
	/**
	 * Resumes rather than restarts, so playback continues from where pauseCurrentMusic stopped it.
	 */
	public void resumeCurrentMusic() {
		if(!silentModeEnabled&&currentMusic != null) {
			this.currentMusic.resume();
		}
	}
	public void resumeMenuMusic() {
		if(!silentModeEnabled&&menuMusic!=null) {
			this.menuMusic.resume();
		}
	}
	/**
	 * commit writes synchronously, so the value is on disk before onPause returns;
	 * onCreateResources reads it back on the next start.
	 */
	public void saveSilentMode() {
		this.getSharedPreferences(GAME_NAME, Context.MODE_PRIVATE).edit().putBoolean(SILENT_MODE, silentModeEnabled).commit();
	}

	/**
	 * AndEngine's MathUtils.random(min, max) includes both ends, so the draw is 1 to 4, and every
	 * branch, including default, picks gameplayMusic.
	 */
	public void selectRandomGameMusic() {
		switch (MathUtils.random(1,4  )) {
		case 1:
			currentMusic = this.gameplayMusic;
			break;
		case 2:
			currentMusic = this.gameplayMusic;
			break;
		case 3:
			currentMusic = this.gameplayMusic;
			break;
		case 4:
			currentMusic = this.gameplayMusic;
			break;
		default:
			currentMusic = this.gameplayMusic;
			break;
		}
	}

	/**
	 * The runnable goes through runOnUiThread, so it executes on the main thread whichever thread
	 * calls this.
	 */
	public void showBannerAd() {
		this.runOnUiThread(new BannerAdLoader(RunnerActivity.this));
	}

	public void showInterstitialAd() {
		this.runOnUiThread(new InterstitialAdRunnable(this));
	}

	/**
	 * Scene ids for chapter level-select screens follow SCENE_SELECTLEVEL, so chapter 2 maps to
	 * SCENE_SELECTLEVEL + 2.
	 */
	public void showScreenForChapter(int chapter){
		sceneManager.switchScene(chapter + SceneManager.SCENE_SELECTLEVEL);
	}
	
	public void showScreenOne() {
		sceneManager.switchScene(SceneManager.SCENE_MAINMENU);
	}
	
	public void showScreenTwo(){
		sceneManager.switchScene(SceneManager.SCENE_CHAPTERSELECT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler sinaSsoHandler = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR, RequestType.SOCIAL)
				.getConfig().getSinaSsoHandler();
		// The result reaches the Sina SSO handler only when a handler is configured and the
		// request code equals this constant; other results stop after the super call.
		if(sinaSsoHandler != null && requestCode == 64132) {
			sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			Toast.makeText(this, "come here", Toast.LENGTH_LONG).show();
		}
	}

	/* Custom back key function */
    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so the activity is not finished by the default back
        // handling; the scene manager decides what back does.
        playButtonClickSound();
    	sceneManager.onBackPressed();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Stored in a static field so other classes can reach it; onDestroy calls
        // AdManager.release to match the init here.
        adManager = new AdManager(RunnerActivity.this);
        adManager.start();
        AdManager.init();
        appName = this.getString(R.string.app_name);
    	Log.e("RunnerActivity", "appName is "+appName);
        this.getSharedPreferences(GAME_NAME, Context.MODE_PRIVATE).getBoolean("shortCreated", false);
        //for automatic update
        UmengUpdateAgent.update(this);
        //report the launch to tencent stat
        StatService.trackCustomEvent(this, "onCreate", "");
        //for xinge push
        XGPushManager.registerPush(this);
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// FixedStepEngine runs 50 updates per second, a 20 ms step, independent of frame rate.
		return new FixedStepEngine(pEngineOptions, 50);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
        
        /* check screen size and set corresponding resolutionPolicy */
        final Display display = this.getWindowManager().getDefaultDisplay();
    	// The width and height read here are the display's current pixel size.
    	float screenWidth = display.getWidth();
        float screenHeight = display.getHeight();
        
        
        if(cameraWidth < 0){	
        	cameraWidth = BASE_CAM_WIDTH;
            cameraHeight = BASE_CAM_HEIGHT;
        }
        // Starts from an 800-wide camera whose height follows the screen ratio: 1280 by 720 gives
        // 800 by 450.
        cameraWidth = BASE_CAM_WIDTH;
        cameraHeight = BASE_CAM_WIDTH * screenHeight / screenWidth;
        // Screens taller than 800:480 switch to a 480-high camera instead: 1024 by 768 first gives
        // height 600, so height becomes 480 and width 480 * 1024 / 768 = 640, raised to 720,
        // giving cameraOffsetX -80.
        if(cameraHeight > BASE_CAM_HEIGHT){
        	cameraHeight = BASE_CAM_HEIGHT;
        	cameraWidth = BASE_CAM_HEIGHT * screenWidth / screenHeight;
        	/* For wide-screen device. */
        	if(cameraWidth < MIN_CAM_WIDTH){
        		cameraWidth = MIN_CAM_WIDTH; 
        	}
        	cameraOffsetX = cameraWidth - BASE_CAM_WIDTH;
        }
        // Very wide screens are held at 444: 2560 by 1080 gives 337.5, raised to 444.
        if(cameraHeight < MIN_CAM_HEIGHT){
        	cameraHeight = MIN_CAM_HEIGHT;
        }
        
        // On this model the height is recomputed from the reduced screen height, after the clamps
        // above: 1024 by 600 becomes 800 * 580 / 1024 = 453.125.
        if(Build.MODEL.equals("Kindle Fire")){
        	screenHeight-=20;
            cameraHeight = BASE_CAM_WIDTH * screenHeight / screenWidth;
        }
        
        // Example: a 450-high camera gives cameraOffsetY -30; a 480-high camera gives 0.
        cameraOffsetY = cameraHeight - BASE_CAM_HEIGHT;
        camera = new GameEngine(cameraWidth,cameraHeight,cameraHeight);
        // Create EngineOptions with camera
        final EngineOptions engineOptions = 
        		new EngineOptions(
        				true, 
        				ScreenOrientation.LANDSCAPE_FIXED, 
        				new RatioResolutionPolicy(
        						cameraWidth,
        						cameraHeight), 
        						camera);
        // Sound and music must be enabled here, because AndEngine's sound and music managers, used
        // by loadMenuResources, refuse to work otherwise.
        engineOptions
        	.getAudioOptions()
        	.setNeedsSound(true)
        	.setNeedsMusic(true);
        
	    // Multi-touch is enabled so more than one finger can be tracked at once.
	    engineOptions
	    	.getTouchOptions()
	    	.setNeedsMultiTouch(true);
	    
        engineOptions
        	.getRenderOptions()
        	.setDithering(true);
        
		return engineOptions;
	}
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Only the silent-mode flag is set up here; textures, fonts and sounds come from the load
		// methods above, so the callback finishes at once.
		if(!this.getSharedPreferences(GAME_NAME, Context.MODE_PRIVATE).contains(SILENT_MODE)) {
			this.getSharedPreferences(GAME_NAME, Context.MODE_PRIVATE).edit().putBoolean(SILENT_MODE, false).commit();
			Log.e("RunnerActivity", "set silentMode false");
		}
		silentModeEnabled = this.getSharedPreferences(
				GAME_NAME, Context.MODE_PRIVATE).getBoolean(SILENT_MODE, false);
		
		
		// The engine waits for this callback before moving on to scene creation.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        // The scene manager is created here, so sceneManager is null until then; onPause and
        // onResume check for that.
        sceneManager = new SceneManager(this);
        sceneManager.showLogo();
		pOnCreateSceneCallback.onCreateSceneFinished(sceneManager.getCurrentScene());
		
    	if(launchFlag) {
	    }
        // adLayout is taken from the activity's layout before the ad runnable is posted to the UI
        // thread.
        this.adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		runOnUiThread(new AdInitRunnable(RunnerActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.release();
		
	}
	
	@Override
	protected void onPause() {
		/* pause the scene and the menu music */
		if(sceneManager!=null)
			sceneManager.pauseCurrentScene();
		// Only the menu music is paused directly; other playback is left to the scene's own pause
		// handling.
		pauseMenuMusic();
		if(launchFlag) {
	    }
        super.onPause();
        // Saved on every pause, so a change made with enterSilentMode or exitSilentMode persists
        // even if the process is later killed.
        saveSilentMode();
        MobclickAgent.onPause(this);//for umeng
	}
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onResume() {
		// Without window focus, music start is deferred: the flag makes onWindowFocusChanged
		// resume menu music on the next focus change.
		if(!hasWindowFocus) {
			pendingMusicResume = true;
		}
		
		if(sceneManager!=null)
		{
			sceneManager.resumeCurrentScene();
		}
		// With focus already held, menu music resumes immediately; resumeMenuMusic still does
		// nothing in silent mode.
		if(hasWindowFocus)
			resumeMenuMusic();
		
		super.onResume();
		
        MobclickAgent.onResume(this);//for umeng

	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The focus state is stored before the pending check so a later onResume sees the current
		// value.
		hasWindowFocus = hasFocus;
		// The deferred resume runs on the first focus change after onResume, whether focus was
		// gained or lost, and is then cleared so it runs once.
		if(pendingMusicResume) {
			resumeMenuMusic();
			pendingMusicResume = false;
		}
	}

}
