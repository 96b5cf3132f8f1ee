package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;
import com.mellavex.game.pigrun.data.PigrunDatabase;
import com.mellavex.game.pigrun.scene.widget.ButtonSprite2;
import com.mellavex.game.pigrun.scene.ui.PageLayer;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * select chapter list scene
 */
public final class ChapterSelectScene extends PagedScene implements PageButtonListener {

	/**
	 *  pool of assets
	 */
	private VertexBufferObjectManager vertexManager;
	
	/**
	 * hud content of chapter selection screen
	 */
	private HUD hud;
	
	/**
	 * indicate clear the first chapter
	 */
	private boolean page1Cleared = false;
	
	/**
	 * indicate clear the second chapter
	 */
	private boolean page2Cleared = false;
	
	/**
	 * previous page button
	 */
	private ButtonSprite2 previousButton;
	
	/**
	 * next page button
	 */
	private ButtonSprite2 nextButton;

	/**
	 * construct story selection
	 * 
	 * @param activity
	 *            runneractivity
	 */
	public ChapterSelectScene(RunnerActivity activity) {
		// Pages, HUD and listeners are all built here; the three pages are fixed, and which levels
		// show as unlocked is read once from the database.
		super(activity);

		vertexManager = activity.getVertexBufferObjectManager();
		
		Sprite mainBg = new Sprite(0f, 0f, activity.getMenuBackgroundRegion(), vertexManager);
		setBackground(new SpriteBackground(mainBg));

		// create 3 pages
		PageLayer page1 = new PageLayer(0, activity.getMenuIconRegion(), vertexManager);
		PageLayer page2 = new PageLayer(1, activity.getMenuSelectRegion(), vertexManager);
		PageLayer page3 = new PageLayer(2, activity.getMenuHighlightRegion(), vertexManager);

		// set page width & height
		this.setPageHeight();
		// Both sizes must be set before addPage, which places each page at index * pageWidth +
		// leftMargin and centres it in pageHeight.
		this.setPageWidth();

		// position page
		setLeftMargin(0.5f * (800 - page1.getWidth()));

		// retrieve database level status
		PigrunDatabase db = new PigrunDatabase(activity);
		
		// story 1
		// level 1
		boolean lock = db.isLevelLocked(1, 8); // k1 = zone num (tho 1,2,3), k2 = level (tho 8,16,24)
		if (!lock) {
			// lv1 unlock
			page1.attachChild(new Sprite(83, 304, activity.getMenuPlayRegion(), vertexManager));
		}

		// level 2
		lock = db.isLevelLocked(1, 16);
		if (!lock) {
			// lv2 unlock
			page1.attachChild(new Sprite(181, 304, activity.getMenuPlayRegion(), vertexManager));
		}

		// level 3
		lock = db.isLevelLocked(1, 24);
		if (!lock) {
			// lv3 unlock
			page1.attachChild(new Sprite(279, 304, activity.getMenuPlayRegion(), vertexManager));
			// Only the third level of chapter one marks it cleared; onLevelSelected checks this
			// flag before opening chapter two.
			page1Cleared = true;

		}

		// story 2
		// level 4
		lock = db.isLevelLocked(2, 8);
		if (!lock) {
			// lv1 unlock
			page2.attachChild(new Sprite(83, 305, activity.getCreditsRegion(), vertexManager));
		}

		// level 5
		lock = db.isLevelLocked(2, 16);
		if (!lock) {
			// lv2 unlock
			page2.attachChild(new Sprite(181, 305, activity.getCreditsRegion(), vertexManager));
		}

		// level 6
		lock = db.isLevelLocked(2, 24);
		if (!lock) {
			// lv3 unlock
			page2.attachChild(new Sprite(279, 305, activity.getCreditsRegion(), vertexManager));
			// Same rule for chapter two: its third level opens chapter three.
			page2Cleared = true;

		}

		// story 3
		// level 7
		lock = db.isLevelLocked(3, 8);
		if (!lock) {
			// lv1 unlock
			page3.attachChild(new Sprite(83, 305, activity.getCreditsRegion(), vertexManager));
		}

		// level 8
		lock = db.isLevelLocked(3, 16);
		if (!lock) {
			// lv2 unlock
			page3.attachChild(new Sprite(181, 305, activity.getCreditsRegion(), vertexManager));
		}

		// level 9
		lock = db.isLevelLocked(3, 24);
		if (!lock) {
			// lv3 unlock
			page3.attachChild(new Sprite(279, 305, activity.getCreditsRegion(), vertexManager));
		}

		// close database
		db.close();

		// The rotated blocker only covers the page visually; the tap on a locked chapter is
		// refused in onLevelSelected.
		if (!page1Cleared) {
			Sprite blocker = new Sprite(-63, 161, activity.getMusicToggleRegion(), vertexManager);
			blocker.setRotation(45f);
			page2.attachChild(blocker);
		}

		if (!page2Cleared) {
			Sprite blocker = new Sprite(-63, 161, activity.getMusicToggleRegion(), vertexManager);
			blocker.setRotation(45f);
			page3.attachChild(blocker);
		}

		// add pages to scene and register touch listener
		this.addPage(page1);
		// Pages must be added in the same order as the step passed to each PageLayer (0, 1, 2),
		// because a tap only counts when currentPage equals the page's step.
		this.addPage(page2);
		this.addPage(page3);

		// create menu HUD
		ButtonSprite2 backbtn = new ButtonSprite2(25, 20, activity.getMenuCloseRegion(), vertexManager, new StoryAdvanceListener(this),
		        (byte) 0);
		
		// prev btn
		previousButton = new ButtonSprite2(25, 205, activity.getSoundToggleRegion(), vertexManager, new StoryRestartListener(this),
		        (byte) 0);
		
		// next btn
		nextButton = new ButtonSprite2(705, 205, activity.getMusicSwitchRegion(), vertexManager, new StoryExitListener(this), (byte) 0);
		
		// pre-set prev btn invisible
		previousButton.setVisible(false);
		
		// attach to hud
		hud = new HUD();
		hud.registerTouchArea(backbtn);
		hud.attachChild(backbtn);
		hud.registerTouchArea(previousButton);
		hud.attachChild(previousButton);
		hud.registerTouchArea(nextButton);
		hud.attachChild(nextButton);
		// Once a button takes ACTION_DOWN, the move and up events of that touch stay bound to it.
		hud.setTouchAreaBindingOnActionDownEnabled(true);

		// set listeners
		this.setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);
		getEngine().setHUD(hud);

		// The touch area drawn on top receives the touch first.
		this.setOnAreaTouchTraversalFrontToBack();
		this.setPageListener(this);

		// restore page state
		if (RunnerActivity.currentChapter > 0) {
			// currentChapter is 1-based and 0 means none, so chapter 3 selects page index 2.
			// selectPage jumps without the slide animation and does not call onPageChanged, so
			// arrow visibility is refreshed here.
			this.selectPage(RunnerActivity.currentChapter - 1);
			this.onPageChanged();
		}
	}

	@Override
	public boolean onLevelSelected(ChasableShape chasable) {
		int step = chasable.getStep();
		// Steps 0 to 3 are consumed even when the chapter is locked, so a locked page still
		// swallows the tap.
		if (step >= 0 && step <= 3) {
			if (step == 0
			        || (step == 1 && page1Cleared)
			        || (step == 2 && page2Cleared)) {
				// play button sound
				activity.playButtonClickSound();
				// start story to selected page
				activity.changeChapter(step + 1);
			}
			// Chapter numbers are 1-based, so step 0 opens chapter 1.
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Removes the HUD and pages and returns to screen one. Exceptions are printed and
		// swallowed, so a failure can leave part of the teardown undone.
		try {
			hud.detachChildren();
			hud.clearTouchAreas();
			hud.detachSelf();
			hud.dispose();
			getEngine().setHUD(null);

			clearPages();

			// Reset so the next chapter list opens on its first page.
			RunnerActivity.currentChapter = 0;

			activity.showScreenOne();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onPageChanged() {
		// The previous arrow is hidden on the first page and the next arrow on the last page.
		ChasableShape page = this.getCurrentPage();
		if (this.isFirstPage(page)) {
			this.previousButton.setVisible(false);
		} else {
			this.previousButton.setVisible(true);
		}

		if (this.isLastPage(page)) {
			this.nextButton.setVisible(false);
		} else {
			this.nextButton.setVisible(true);
		}
	}
}
