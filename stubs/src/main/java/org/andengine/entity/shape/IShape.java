// Plain stand-in for AndEngine's org.andengine.entity.shape.IShape: an entity that can be touched.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface IShape extends IEntity, ITouchArea {
	public VertexBufferObjectManager getVertexBufferObjectManager();
}
