// Stand-in for AndEngine's TexturePackLoader: reads a texture pack XML asset
// (<texture file= width= height=><textureregion id= x= y= width= height=/>...</texture>) and
// the atlas image it names (relative to the base path). A missing or malformed XML, or a missing
// image, throws TexturePackParseException.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
    private final AssetManager mAssetManager;
    private final TextureManager mTextureManager;

    public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
        this.mAssetManager = pAssetManager;
        this.mTextureManager = pTextureManager;
    }

    public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath)
            throws TexturePackParseException {
        final Parser parser = new Parser(pAssetPath, pAssetBasePath);
        try {
            final InputStream in = this.mAssetManager.open(pAssetPath);
            try {
                SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(in), parser);
            } finally {
                in.close();
            }
        } catch (final SAXException e) {
            if (e.getException() instanceof TexturePackParseException) {
                throw (TexturePackParseException) e.getException();
            }
            throw new TexturePackParseException("Bad texture pack XML: " + pAssetPath, e);
        } catch (final Exception e) {
            throw new TexturePackParseException("Could not read texture pack " + pAssetPath, e);
        }
        if (parser.mTexture == null) {
            throw new TexturePackParseException("No <texture> in " + pAssetPath);
        }
        return new TexturePack(parser.mTexture, parser.mLibrary);
    }

    private final class Parser extends DefaultHandler {
        private final String mAssetPath;
        private final String mAssetBasePath;
        final TexturePackTextureRegionLibrary mLibrary = new TexturePackTextureRegionLibrary();
        AssetBitmapTexture mTexture;

        Parser(final String pAssetPath, final String pAssetBasePath) {
            this.mAssetPath = pAssetPath;
            this.mAssetBasePath = pAssetBasePath;
        }

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQualifiedName,
                final Attributes pAttributes) throws SAXException {
            final String name = pLocalName.length() > 0 ? pLocalName : pQualifiedName;
            if (name.equals("texture")) {
                final String file = this.attribute(pAttributes, "file");
                try {
                    // This always uses bilinear options, whereas AndEngine's parser reads the
                    // filter, wrap and premultiplied-alpha options and the texture type from the
                    // texture element's attributes.
                    this.mTexture = new AssetBitmapTexture(TexturePackLoader.this.mTextureManager,
                            TexturePackLoader.this.mAssetManager, this.mAssetBasePath + file, TextureOptions.BILINEAR);
                } catch (final IOException e) {
                    throw new SAXException(new TexturePackParseException("Could not load texture "
                            + this.mAssetBasePath + file + " of " + this.mAssetPath, e));
                }
            } else if (name.equals("textureregion")) {
                if (this.mTexture == null) {
                    throw new SAXException("<textureregion> outside <texture> in " + this.mAssetPath);
                }
                final int id = this.intAttribute(pAttributes, "id");
                // The rotated, trimmed and source-size attributes are ignored and a plain
                // TextureRegion is built, whereas AndEngine's parser builds a
                // TexturePackTextureRegion that keeps them.
                final TextureRegion region = new TextureRegion(this.mTexture, this.intAttribute(pAttributes, "x"),
                        this.intAttribute(pAttributes, "y"), this.intAttribute(pAttributes, "width"),
                        this.intAttribute(pAttributes, "height"));
                final String src = pAttributes.getValue("src");
                region.setSourceName(this.mTexture + "#" + (src != null ? src : String.valueOf(id)));
                this.mLibrary.put(id, region);
            }
        }

        private String attribute(final Attributes pAttributes, final String pName) throws SAXException {
            final String value = pAttributes.getValue(pName);
            if (value == null) {
                throw new SAXException("Missing attribute '" + pName + "' in " + this.mAssetPath);
            }
            return value;
        }

        private int intAttribute(final Attributes pAttributes, final String pName) throws SAXException {
            try {
                return Integer.parseInt(this.attribute(pAttributes, pName).trim());
            } catch (final NumberFormatException e) {
                throw new SAXException("Attribute '" + pName + "' is no number in " + this.mAssetPath);
            }
        }
    }
}
