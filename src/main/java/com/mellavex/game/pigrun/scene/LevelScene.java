package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.data.PigrunDatabase;
import com.mellavex.game.pigrun.scene.widget.ActionListener;
import com.mellavex.game.pigrun.scene.widget.ButtonSprite2;
import com.mellavex.game.pigrun.scene.widget.LevelPageSource;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * select level scene: the 24 levels of the chapter in layer, 8 a row. A level slot shows tile 0
 * when unlocked and tile 1 when locked, with its number on it.
 */
public final class LevelScene extends BaseScene implements IOnAreaTouchListener, ActionListener {

	private static final int LEVELS = 24;
	private static final int COLUMNS = 8;

	/**
	 * hud holding the back button
	 */
	private HUD hud;

	/**
	 * lock state of levels 1 to 24, read once from the database
	 */
	private boolean[] locked;

	public LevelScene(LevelPageSource source) {
		// BaseScene calls applyResources before this class's field initializers would run, so
		// the fields above have none.
		super(source);
	}

	@Override
	public void applyResources() {
		VertexBufferObjectManager vertexManager = activity.getVertexBufferObjectManager();

		Sprite mainBg = new Sprite(0f, 0f, activity.getMenuBackgroundRegion(), vertexManager);
		setBackground(new SpriteBackground(mainBg));

		ITiledTextureRegion slotRegion = activity.getUiSlotTiledRegion();
		float slotWidth = slotRegion.getWidth();
		float slotHeight = slotRegion.getHeight();
		float leftMargin = 0.5f * (800 - (COLUMNS * slotWidth + (COLUMNS - 1) * 10));

		// layer is the chapter (see LevelPageSource)
		PigrunDatabase db = new PigrunDatabase(activity);
		locked = new boolean[LEVELS + 1];
		for (int level = 1; level <= LEVELS; level++) {
			locked[level] = db.isLevelLocked(layer, level);

			int column = (level - 1) % COLUMNS;
			int row = (level - 1) / COLUMNS;
			TiledSprite slot = new TiledSprite(leftMargin + column * (slotWidth + 10), 120 + row * (slotHeight + 20),
					slotRegion, vertexManager);
			slot.setCurrentTileIndex(locked[level] ? 1 : 0);
			slot.setUserData(level);

			Text number = new Text(0f, 0f, activity.getLevelNoFont(), "" + level, vertexManager);
			number.setPosition(0.5f * (slotWidth - number.getWidth()), 0.5f * (slotHeight - number.getHeight()));
			slot.attachChild(number);

			this.attachChild(slot);
			this.registerTouchArea(slot);
		}
		db.close();

		this.setOnAreaTouchListener(this);

		// The back button sits where the chapter select has its own; this hud replaces that one.
		ButtonSprite2 backbtn = new ButtonSprite2(25, 20, activity.getMenuCloseRegion(), vertexManager, this);
		hud = new HUD();
		hud.registerTouchArea(backbtn);
		hud.attachChild(backbtn);
		getEngine().setHUD(hud);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea area, float x, float y) {
		if (event.isActionUp()) {
			int level = (Integer) ((TiledSprite) area).getUserData();
			// A locked level starts nothing.
			if (!locked[level]) {
				activity.playButtonClickSound();
				activity.selectLevel(level);
			}
		}
		return true;
	}

	/**
	 * back button: click sound, then back as the back key goes
	 */
	@Override
	public void onAction() {
		activity.playButtonClickSound();
		onBackPressed();
	}

	/**
	 * back key: the chapter select
	 */
	@Override
	public void onBackPressed() {
		activity.showScreenTwo();
	}

	@Override
	public void onHide() {
		getEngine().setHUD(null);
	}
}
