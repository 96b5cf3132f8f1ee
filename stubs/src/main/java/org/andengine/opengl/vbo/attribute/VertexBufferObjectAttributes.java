// Plain stand-in for AndEngine's org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes: the layout
// of a vertex (size in floats); nothing is uploaded.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	private final int mStride;

	public VertexBufferObjectAttributes(final int pStride) {
		this.mStride = pStride;
	}
}
