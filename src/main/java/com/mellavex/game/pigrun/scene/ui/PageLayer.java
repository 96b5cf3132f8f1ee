package com.mellavex.game.pigrun.scene.ui;

import com.mellavex.game.pigrun.scene.ChasableShape;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * one page of a paged scene; step is its index among the pages. advance shows it pressed while a
 * finger is on it, reset shows it normal again
 */
public final class PageLayer extends Sprite implements ChasableShape {
	private final int step;

	public PageLayer(int step, ITextureRegion region, VertexBufferObjectManager vertexManager) {
		// The paged scene places the page when it is added.
		super(0f, 0f, region, vertexManager);
		this.step = step;
	}

	@Override
	public int getStep() {
		return step;
	}

	@Override
	public void advance() {
		this.setColor(0.8f, 0.8f, 0.8f);
	}

	@Override
	public void reset() {
		this.setColor(1f, 1f, 1f);
	}
}
