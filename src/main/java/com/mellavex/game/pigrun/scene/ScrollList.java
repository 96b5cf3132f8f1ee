/*
 * Vertical list of sprites that scrolls by drag and fling and opens a link when an item is tapped.
 * Touches reach onTouch, which passes the underlying MotionEvent to an Android GestureDetector
 * when the touch lies inside the item width. The detector calls back onDown, onScroll, onFling and
 * onSingleTapUp. onScroll moves the entity's y directly, while settleScroll and the release check
 * in onTouch animate it back within bounds. Setup is posted to the UI thread from the constructor,
 * and onTouch ignores touches while gestureDetector is still null.
 */
package com.mellavex.game.pigrun.scene;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.ease.EaseSineOut;

public class ScrollList extends Entity implements GestureDetector.OnGestureListener {

	private Sprite[] items;
	private float itemHeight;
	private float itemWidth;
	private float contentHeight;
	private float viewHeight;
	/**
	 * Last scroll speed: onScroll stores -distanceY per event and settleScroll stores the speed it
	 * was given; onTouch scales it by 1000 on release.
	 */
	private float velocity;
	private float touchX;
	private float touchY;
	private float itemX;
	/**
	 * Gap above the first item, set to 40 by setItemX and subtracted from the lower scroll limit.
	 */
	private float itemOffset;

	private MoveYModifier moveModifier;

	private VertexBufferObjectManager vertexManager;

	GestureDetector gestureDetector;
	final MenuScene3 menu;

	public ScrollList(MenuScene3 menu, BaseGameActivity activity) {
		this.menu = menu;
		this.vertexManager = activity.getVertexBufferObjectManager();
		activity.runOnUiThread(new ScrollSetupRunnable(this, menu, activity));
	}

	// ===========================================================
	// Methods

	// ===========================
	private void settleScroll(float velx) {
		velocity = velx;

		// Projects the stop point 0.3 s ahead: from y -100 with velx 500, destY is 50, then
		// clamped to 0 because velx is positive.
		float destY = this.getY() + 0.3f * velx;

		if (velx > 0) {
			destY = Math.min(0f, destY);
		} else {
			destY = Math.max(-contentHeight + viewHeight - itemOffset, destY);
		}

		float distance = Math.abs(destY - this.getY());

		// A move that reaches an edge runs at 1200 px per second, otherwise 400; for a distance of
		// 100 that is about 0.083 s against 0.25 s.
		if (destY == 0 || destY == -contentHeight + viewHeight - itemOffset) {
			moveModifier = new MoveYModifier(distance / 1200f, this.getY(), destY, EaseSineOut.getInstance());
		} else {
			moveModifier = new MoveYModifier(distance / 400f, this.getY(), destY, EaseSineOut.getInstance());
		}

		this.registerEntityModifier(moveModifier);
	}
	
	public final void setViewHeight() {
		viewHeight = 480;
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		/* Check for nan == invalid value. */
		if (Float.isNaN(this.getY())) {
			// Recovers from a NaN y by placing the list at -velocity times 1000; this check runs
			// every frame, so a bad value lasts one update.
			this.setPosition(0, -velocity * 1000);
		}
	}
	
	public void onItemSelected(int index) {
		// Item i opens row i of the promote links, on the UI thread.
		this.menu.activity.runOnUiThread(new OpenUrlRunnable(this.menu, index));
	}

	// ===========================================================
	// Inherited Methods

	public final void onTouch(TouchEvent touchEvent) {

		touchX = touchEvent.getX();
		touchY = touchEvent.getY();

		// itemWidth stays 0 until setItems runs, so earlier touches at x of 0 or more are skipped.
		if (touchX < itemWidth && gestureDetector != null) {
			gestureDetector.onTouchEvent(touchEvent.getMotionEvent());
			if (touchEvent.isActionUp() || touchEvent.isActionOutside() || touchEvent.isActionCancel()) {
				// On release, the list settles only if its top is below 0 or its bottom is above
				// MenuScene3.height less the offset.
				if (this.getY() > 0 || this.getY() + contentHeight < MenuScene3.height - itemOffset) {
					settleScroll(velocity * 1000f);
				}

			}
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A new touch stops any running settle animation, so the drag starts from the current y.
		this.unregisterEntityModifier(moveModifier);
		moveModifier = null;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		settleScroll(velocityY);

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		velocity = -distanceY;

		// distanceY is Android's distance since the last scroll event, so y moves against it and
		// dragging down raises y.
		this.setY(this.getY() - distanceY);
		
		
		// A drag may overshoot each end by half an item; with itemHeight 100, y is held at 50 at
		// most until settleScroll pulls it back to 0.
		if (this.getY() > itemHeight * 0.5f)
        {
            this.setY(itemHeight * 0.5f);
        }
        if (this.getY() < (-contentHeight + viewHeight - itemHeight * 0.5f) - itemOffset)
        {
            this.setY((-contentHeight + viewHeight - itemHeight * 0.5f) - itemOffset);
        }

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int i = 0;
		// Uses the coordinates saved by onTouch; the first item that contains them is chosen, and
		// the method returns true only when one matched.
		for (i = 0; i < items.length; i++) {
			if (items[i].contains(touchX, touchY)) {
				onItemSelected(i);
				break;
			}
		}

		return i < items.length;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================

	public final void setItems(ITextureRegion[] textures) {
		// Item size comes from the first texture, so every item is counted at that height; an
		// empty array throws here.
		itemHeight = textures[0].getHeight();
		itemWidth = textures[0].getWidth();
		contentHeight = itemHeight * textures.length;

		items = new Sprite[textures.length];

		for (int i = 0; i < textures.length; i++) {
			items[i] = new Sprite(0f, 0f, textures[i], vertexManager);
			this.attachChild(items[i]);
		}

		for (int i = 0; i < items.length; i++) {
			// Uses itemX and itemOffset, so setItemX must run first; items sit itemHeight apart
			// from y plus offset, e.g. 40, 140, 240 for height 100 at y 0.
			items[i].setPosition(itemX, this.getY() + itemOffset + i * itemHeight);
		}
	}

	public final void setItemX(float val) {
		itemX = val;
		// Setting x also fixes the 40 px top offset used by the scroll limits.
		itemOffset = 40f;
	}

}
