package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.RunnerActivity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.list.SmartList;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

/**
 * scene whose pages slide horizontally
 */
public class PagedScene extends BaseScene implements IOnAreaTouchListener, IOnSceneTouchListener {

	/**
	 * default margin to touch an item on screen
	 */
	private static final float MINIMUM_TOUCH_LENGTH_TO_SLIDE = 30f;
	/**
	 * length to swith page
	 */
	private static final float MINIMUM_TOUCH_LENGTH_TO_CHANGE_PAGE = 100f;

	/**
	 * store list of pages in screen
	 */
	protected final SmartList<ChasableShape> pages = new SmartList<ChasableShape>();
	/**
	 * listener when page is selected
	 */
	private PageButtonListener pageListener = null;

	/**
	 * pre-set value for slide
	 */
	private float slideThreshold = MINIMUM_TOUCH_LENGTH_TO_SLIDE;
	/**
	 * pre-set value for switching pager
	 */
	private float pageChangeThreshold = 50f;

	/**
	 * width of each page
	 */
	private float pageWidth;
	/**
	 * height of each page
	 */
	private float pageHeight;
	/**
	 * left margin
	 */
	private float leftMargin;
	/**
	 * current page iterator
	 */
	private int currentPage = 0;

	/**
	 * touch event on each page
	 */
	private ChasableShape touchedPage;

	/**
	 * touch state
	 */
	private TouchState touchState;
	/**
	 * touch length on start
	 */
	private float touchStartX;
	/**
	 * scene length on start
	 */
	private float startSceneX;

	/**
	 * constructor
	 * 
	 * @param activity
	 *            main activity
	 */
	public PagedScene(RunnerActivity activity) {
		// Pages sit side by side, page i at x = i * pageWidth + leftMargin. The scene is moved to
		// x = -i * pageWidth to show page i.
		super(activity);
	}

	/**
	 * move seene to return page
	 * 
	 * @param page
	 *            value
	 */
	private void moveToPage(int page) {
		// Clears earlier slides so two moves do not run against each other.
		this.clearEntityModifiers();

		// Only the upper bound is checked here.
		if (page >= this.pages.size()) {
			throw new IndexOutOfBoundsException("moveToPage: " + page + " - wrong page number, out of bounds.");
		} else {
			float pageX = this.pageX(page);
			float currentX = this.getX();
			// A 0.3 s back-out ease that overshoots slightly before settling.
			MoveXModifier mod = new MoveXModifier(0.3f, currentX, pageX, EaseBackOut.getInstance());
			mod.setAutoUnregisterWhenFinished(true);
			// set listener to call onPageChanged
			mod.addModifierListener(new PageModifierListener(this));

			// add number of sequence modifiers
			this.registerEntityModifier(mod);

			// if page has changed, then also animate that the new page
			// becomes bigger and back to normal size
			if (currentPage != page) {
				// On a real page change the new page squashes to 0.7 x 1.1 over 0.2 s, then
				// springs back over 0.8 s.
				ChasableShape p = this.pages.get(page);
				IEntityModifier[] mods = {
						new ScaleModifier(0.2f, 1f, 0.7f, 1f, 1.1f, EaseBackIn.getInstance()),
						new ScaleModifier(0.8f, 0.7f, 1f, 1.1f, 1f, EaseElasticOut.getInstance()),
				};
				SequenceEntityModifier pageMod = new SequenceEntityModifier(mods);
				pageMod.setAutoUnregisterWhenFinished(true);
				p.registerEntityModifier(pageMod);
			}

			// update page number
			this.currentPage = page;
		}
	}

	private float pageX(int page) {
		// Page 2 with width 800 gives x = -1600.
		return -1 * ((page) * this.pageWidth);

	}

	/**
	 * select chase page
	 * 
	 * @param pg
	 *            page
	 */
	public final void selectPage(int pg) {
		if (pg >= this.pages.size()) {
			throw new IndexOutOfBoundsException("selectPage: " + pg + " - wrong page number, out of bounds.");
		}
		// Jumps without animation and without calling onPageChanged.
		this.setX(this.pageX(pg));
		this.currentPage = pg;
	}

	/**
	 * set listener for page
	 * 
	 * @param listener
	 *            provided
	 */
	public final void setPageListener(PageButtonListener listener) {
		pageListener = listener;
	}

	/**
	 * set left margin
	 * 
	 * @param margin
	 *            provided
	 */
	public final void setLeftMargin(float margin) {
		this.leftMargin = margin;
	}

	/**
	 * attach chase page
	 * @param page provided
	 */
	public final void addPage(ChasableShape page) {
		// Centres the page vertically: a page 300 high in 480 gives y = 90.
		float y = 0.5f * (this.pageHeight - page.getHeight());
		// Position comes from the add order, so pages must be added in step order.
		page.setPosition(this.pages.size() * this.pageWidth + leftMargin, y);
		this.pages.add(page);
		this.attachChild(page);
		this.registerTouchArea(page);
	}

	/**
	 * called when a page move starts
	 */
	protected void onPageChanged() {

	}

	/**
	 * check for first chase page
	 * 
	 * @param page
	 *            provided
	 * @return true if first page, false otherwise
	 */
	public final boolean isFirstPage(ChasableShape page) {
		return this.pages.getFirst().equals(page);
	}

	/**
	 * check for last chase page
	 * 
	 * @param page
	 *            provide
	 * @return true if last page, false otherwise
	 */
	public final boolean isLastPage(ChasableShape page) {
		return this.pages.getLast().equals(page);
	}

	/**
	 * detach all registered pages
	 */
	public final void clearPages() {
		// Removes from the end so the remaining indices stay valid.
		for (int i = this.pages.size() - 1; i >= 0; i--) {
			ChasableShape p = this.pages.remove(i);
			this.detachChild(p);
			this.unregisterTouchArea(p);
		}
		this.currentPage = 0;
	}

	/**
	 * return page in focus
	 * 
	 * @return current page
	 */
	public final ChasableShape getCurrentPage() {
		return this.pages.get(currentPage);
	}

	/**
	 * go to next page if available
	 */
	public final void nextPage() {
		int size = this.pages.size();
		if ((currentPage + 1) < size) {
			this.moveToPage(currentPage + 1);
		}

	}

	/**
	 * go to previous page if available
	 */
	public final void previousPage() {
		if (currentPage > 0) {
			this.moveToPage(currentPage - 1);
		}
	}

	// ===========================
	// Inherited Methods
	// ===========================
	@Override
	public boolean onAreaTouched(final TouchEvent event, final ITouchArea area, final float x, final float y) {
		ChasableShape page = (ChasableShape) area;
		switch (event.getAction()) {
		// touch in pre-registered area
		case TouchEvent.ACTION_UP:
			// A tap selects only the page in view and only when no slide is active. Otherwise
			// false is returned and the page is not reset.
			if (this.pageListener != null && this.currentPage == page.getStep() && touchState != TouchState.SLIDING) {
				this.pageListener.onLevelSelected(page);
			} else {
				return false;
			}
		// A handled ACTION_UP falls through to here (there is no break), so the selected page is
		// released too.
		case TouchEvent.ACTION_CANCEL:
			// release the page if it has been touched before
			page.reset();
			touchedPage = null;
			return false;
		default:
			// Only one page shows the pressed state at a time.
			if (touchedPage != null && touchedPage != page) {
				touchedPage.reset();
			}

			touchedPage = page;
			touchedPage.advance();
			return false;
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene scene, final TouchEvent event) {
		boolean touched = false;
		float touchX = event.getX();

		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			touchStartX = touchX;
			startSceneX = this.getX();

			touchState = TouchState.IDLE;
			touched = true;
			break;

		// A slide starts once the finger has moved 30 px. touchStartX is then rebased so the scene
		// does not jump by that distance.
		case TouchEvent.ACTION_MOVE:
			// check if slide is on going
			if (touchState != TouchState.SLIDING && Math.abs(touchX - touchStartX) >= slideThreshold) {
				// set slide running
				touchState = TouchState.SLIDING;
				touchStartX = touchX;
				touched = true;
				break;
			}

			if (touchState == TouchState.SLIDING) {
				// The scene follows the finger relative to where it stood at ACTION_DOWN.
				this.setX((touchX - touchStartX) + startSceneX);
				touched = true;
			}

			break;

		case TouchEvent.ACTION_UP:
		case TouchEvent.ACTION_CANCEL:
			if (touchState == TouchState.SLIDING) {
				int page = this.currentPage;
				float distanceX = touchX - touchStartX;
				// A 50 px swipe turns the page: moving left goes to the next page, moving right to
				// the previous, and never past the first or last.
				if (Math.abs(distanceX) >= pageChangeThreshold) {
					// check to move next page
					if (distanceX < 0 && page < this.pages.size() - 1) {
						page++;
					} else if (distanceX > 0 && page > 0) {
						page--;
					}
				}

				// move scene back to proper page (or back if page change
				// wasn't triggered)
				this.moveToPage(page);

				// also release the page if it has been touched before
				if (touchedPage != null) {
					touchedPage.reset();
					touchedPage = null;
				}
			}
			// Up and cancel are always consumed, even when no slide happened.
			touched = true;
			break;

		default:
			break;
		}

		return touched;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================

	public final void setPageHeight() {
		// Fixed size of 800 x 480.
		pageHeight = 480;
	}

	public final void setPageWidth() {
		pageWidth = 800;
	}

}
