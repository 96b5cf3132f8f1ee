// Plain stand-in for AndEngine's org.andengine.entity.scene.menu.item.IMenuItem: a touchable item of a MenuScene.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.IAreaShape;

public interface IMenuItem extends IAreaShape {
	public int getID();

	/** The finger went down (or moved) onto the item. */
	public void onSelected();

	/** The finger left the item or was lifted. */
	public void onUnselected();
}
