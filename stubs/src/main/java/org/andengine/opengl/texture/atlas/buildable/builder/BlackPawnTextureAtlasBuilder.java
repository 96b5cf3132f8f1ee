// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs sources into the atlas with a
// binary split tree, largest first. pTextureAtlasBorderSpacing keeps free the atlas's edges,
// pTextureAtlasSourceSpacing lies between neighbouring sources and pTextureAtlasSourcePadding
// around each source on every side.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.source.ITextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends ITextureAtlasSource, T extends ITexture>
        implements ITextureAtlasBuilder<S, T> {
    private final int mTextureAtlasBorderSpacing;
    private final int mTextureAtlasSourceSpacing;
    private final int mTextureAtlasSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing,
            final int pTextureAtlasSourcePadding) {
        this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
        this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
        this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
        final List<S> sorted = new ArrayList<S>(pTextureAtlasSources);
        Collections.sort(sorted, new Comparator<S>() {
            @Override
            public int compare(final S a, final S b) {
                final int byHeight = b.getTextureHeight() - a.getTextureHeight();
                return byHeight != 0 ? byHeight : b.getTextureWidth() - a.getTextureWidth();
            }
        });
        // The spacing follows each source, so the root gets one spacing extra for the last one.
        final int border = this.mTextureAtlasBorderSpacing;
        final Node root = new Node(0, 0,
                pTextureAtlas.getWidth() - 2 * border + this.mTextureAtlasSourceSpacing,
                pTextureAtlas.getHeight() - 2 * border + this.mTextureAtlasSourceSpacing);
        final int extra = 2 * this.mTextureAtlasSourcePadding + this.mTextureAtlasSourceSpacing;
        for (final S source : sorted) {
            final Node node = root.insert(source.getTextureWidth() + extra, source.getTextureHeight() + extra);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not build " + pTextureAtlas + ": " + source + " ("
                        + source.getTextureWidth() + "x" + source.getTextureHeight() + ") does not fit in the "
                        + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas");
            }
            // The builder neither adds the source to the atlas nor runs a callback; it only sets
            // the position. AndEngine's builder does both.
            source.setTextureX(border + node.mX + this.mTextureAtlasSourcePadding);
            source.setTextureY(border + node.mY + this.mTextureAtlasSourcePadding);
        }
    }

    /** A free or taken rectangle of the atlas; a split node has two children. */
    private static final class Node {
        final int mX;
        final int mY;
        final int mWidth;
        final int mHeight;
        Node mChildA;
        Node mChildB;
        boolean mTaken;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            this.mX = pX;
            this.mY = pY;
            this.mWidth = pWidth;
            this.mHeight = pHeight;
        }

        Node insert(final int pWidth, final int pHeight) {
            if (this.mChildA != null) {
                final Node node = this.mChildA.insert(pWidth, pHeight);
                return node != null ? node : this.mChildB.insert(pWidth, pHeight);
            }
            if (this.mTaken || pWidth > this.mWidth || pHeight > this.mHeight) {
                return null;
            }
            if (pWidth == this.mWidth && pHeight == this.mHeight) {
                this.mTaken = true;
                return this;
            }
            // Split off the wider leftover: A holds the piece that takes the source.
            if (this.mWidth - pWidth > this.mHeight - pHeight) {
                this.mChildA = new Node(this.mX, this.mY, pWidth, this.mHeight);
                this.mChildB = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
            } else {
                this.mChildA = new Node(this.mX, this.mY, this.mWidth, pHeight);
                this.mChildB = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
            }
            return this.mChildA.insert(pWidth, pHeight);
        }
    }
}
