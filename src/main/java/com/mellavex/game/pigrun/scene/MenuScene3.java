package com.mellavex.game.pigrun.scene;

import android.widget.Toast;

import com.mellavex.game.pigrun.RunnerActivity;

import java.io.IOException;

import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.debug.Debug;

/**
 * The promote screen: a scrolling list of promoted apps, one image per row of links. Tapping an
 * item opens its link; the back button comes into view once the menu resources are loaded.
 */
public abstract class MenuScene3 extends BaseScene {
    /**
     * View height the scroll list measures its bounds against, the camera height.
     */
    public static float height;

    /**
     * One row per promoted app: its name, its image under gfx/apppromote/ and the address that a
     * tap on its item opens.
     */
    public static String[][] links = {
            { "app1", "app1.png", "http://www.example.com/app1" },
            { "app2", "app2.png", "http://www.example.com/app2" },
            { "app3", "app3.png", "http://www.example.com/app3" },
            { "app4", "app4.png", "http://www.example.com/app4" }
    };

    private AssetBitmapTexture backTexture;
    private ITextureRegion backRegion;
    private AssetBitmapTexture[] itemTextures;
    private ITextureRegion[] itemRegions;
    private ScrollList scrollList;
    private BackButtonSprite backButton;
    /**
     * Where the back button goes once it comes into view: 10 px in from the top right corner.
     */
    private float backX;

    public MenuScene3(RunnerActivity activity, float cameraWidth, float cameraHeight) {
        super(activity);
        MenuScene3.height = cameraHeight;

        setBackground(new Background(1f, 1f, 1f));

        scrollList = new ScrollList(this, activity);
        // Items are centred horizontally. setItemX must come before setItems, which places them.
        scrollList.setItemX((cameraWidth - itemRegions[0].getWidth()) * 0.5f);
        scrollList.setViewHeight();
        scrollList.setItems(itemRegions);
        attachChild(scrollList);
        // Every scene touch goes to the list; the back button is a touch area, so it comes first.
        setOnSceneTouchListener(new SceneTouchForwarder(this, scrollList));

        backButton = new BackButtonSprite(this, backRegion,
                activity.getVertexBufferObjectManager());
        backX = cameraWidth - backRegion.getWidth() - 10f;
        attachChild(backButton);
        registerTouchArea(backButton);
    }

    @Override
    public void onInit() {
        // On IOException only an error is logged, and the regions stay null.
        try {
            backTexture = new AssetBitmapTexture(activity.getTextureManager(),
                    activity.getAssets(), "gfx/apppromote/back.png",
                    TextureOptions.BILINEAR);
            backRegion = TextureRegionFactory.extractFromTexture(backTexture);
            backTexture.load();

            itemTextures = new AssetBitmapTexture[links.length];
            itemRegions = new ITextureRegion[links.length];
            for (int i = 0; i < links.length; i++) {
                itemTextures[i] = new AssetBitmapTexture(activity.getTextureManager(),
                        activity.getAssets(), "gfx/apppromote/" + links[i][1],
                        TextureOptions.BILINEAR);
                itemRegions[i] = TextureRegionFactory.extractFromTexture(itemTextures[i]);
                itemTextures[i].load();
            }
        } catch (IOException e) {
            Debug.e("Error loading promote images");
        }
    }

    @Override
    protected void updateGame(final float pSecondsElapsed) {
        super.updateGame(pSecondsElapsed);
        // The main menu that the back button leads to needs the menu resources, so the button
        // comes into view once they are loaded.
        if (backButton.getX() < 0 && activity.getMenuBackgroundRegion() != null) {
            backButton.setPosition(backX, 10f);
        }
    }

    /**
     * Called by the back button on release.
     */
    public abstract void onBack();

    /**
     * Called when the data task that loads the menu resources fails; the back button stays out of
     * view.
     */
    public void onLoadFailed() {
        Toast.makeText(activity, "Loading failed", Toast.LENGTH_LONG).show();
    }

    /**
     * The back key does what the back button does, once the button is in view.
     */
    @Override
    public void onBackPressed() {
        if (backButton.getX() >= 0) {
            onBack();
        }
    }

    @Override
    public void onHide() {
        backTexture.unload();
        for (int i = 0; i < itemTextures.length; i++) {
            itemTextures[i].unload();
        }
    }
}
