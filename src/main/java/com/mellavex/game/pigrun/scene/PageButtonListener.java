package com.mellavex.game.pigrun.scene;

/**
 * listener of a tap on the page in view
 */
public interface PageButtonListener {
	/**
	 * @param chasable
	 *            the tapped page
	 * @return true if the tap was consumed
	 */
	boolean onLevelSelected(ChasableShape chasable);
}
