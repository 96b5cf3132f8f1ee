// Plain stand-in for AndEngine's org.andengine.opengl.vbo.VertexBufferObjectManager: there are no GL buffers
// to manage, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
