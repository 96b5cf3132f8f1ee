// Plain stand-in for AndEngine's org.andengine.entity.scene.menu.MenuScene: a camera scene of menu items; a
// touch selects an item, lifting the finger on it reports the click to the listener.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene implements IOnAreaTouchListener, IOnSceneTouchListener {
	protected final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Starts null in this stub, unlike AndEngine, whose MenuScene starts with
	 * IMenuAnimator.DEFAULT; so here buildAnimations and prepareAnimations do nothing until
	 * setMenuAnimator is called.
	 */
	private IMenuAnimator mMenuAnimator;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
		this.setOnSceneTouchListener(this);
		this.setOnAreaTouchListener(this);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) {
		this.mMenuAnimator = pMenuAnimator;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
		this.registerTouchArea(pMenuItem);
	}

	public void clearMenuItems() {
		for (int i = this.mMenuItems.size() - 1; i >= 0; i--) {
			final IMenuItem menuItem = this.mMenuItems.remove(i);
			this.detachChild(menuItem);
			this.unregisterTouchArea(menuItem);
		}
		this.mSelectedMenuItem = null;
	}

	public void buildAnimations() {
		this.prepareAnimations();
		if (this.mMenuAnimator != null) {
			this.mMenuAnimator.buildAnimations(this.mMenuItems, this.getCameraWidth(), this.getCameraHeight());
		}
	}

	public void prepareAnimations() {
		if (this.mMenuAnimator != null) {
			this.mMenuAnimator.prepareAnimations(this.mMenuItems, this.getCameraWidth(), this.getCameraHeight());
		}
	}

	private float getCameraWidth() {
		return this.mCamera == null ? 0 : this.mCamera.getWidth();
	}

	private float getCameraHeight() {
		return this.mCamera == null ? 0 : this.mCamera.getHeight();
	}

	public void closeMenuScene() {
		this.back();
	}

	/** Leaves the menu and resets it, so it opens fresh next time. */
	@Override
	public void back() {
		super.back();
		this.reset();
	}

	@Override
	public void reset() {
		super.reset();
		this.prepareAnimations();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final IMenuItem menuItem = (IMenuItem) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				if (this.mSelectedMenuItem != null && this.mSelectedMenuItem != menuItem) {
					this.mSelectedMenuItem.onUnselected();
				}
				this.mSelectedMenuItem = menuItem;
				this.mSelectedMenuItem.onSelected();
				break;
			case TouchEvent.ACTION_UP:
				if (this.mOnMenuItemClickListener != null) {
					final boolean handled = this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
					menuItem.onUnselected();
					this.mSelectedMenuItem = null;
					return handled;
				}
				break;
			case TouchEvent.ACTION_CANCEL:
				menuItem.onUnselected();
				this.mSelectedMenuItem = null;
				break;
		}
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (this.mSelectedMenuItem != null) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
		return false;
	}

	public static interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}
}
