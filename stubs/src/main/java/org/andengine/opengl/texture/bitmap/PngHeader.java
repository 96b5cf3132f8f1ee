// Helper of the AndEngine stand-in (no AndEngine counterpart): reads an image's size from its
// PNG header (signature, then the IHDR chunk's width and height).
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PngHeader {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private PngHeader() {
    }

    /** Returns {width, height} of the PNG asset; IOException when it is missing or no PNG. */
    public static int[] readSize(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        final InputStream in = pAssetManager.open(pAssetPath);
        try {
            final DataInputStream data = new DataInputStream(in);
            final byte[] header = new byte[16];
            data.readFully(header);
            for (int i = 0; i < SIGNATURE.length; i++) {
                if (header[i] != SIGNATURE[i]) {
                    throw new IOException("Not a PNG: " + pAssetPath);
                }
            }
            if (header[12] != 'I' || header[13] != 'H' || header[14] != 'D' || header[15] != 'R') {
                throw new IOException("No IHDR chunk: " + pAssetPath);
            }
            final int width = data.readInt();
            final int height = data.readInt();
            return new int[] {width, height};
        } finally {
            in.close();
        }
    }
}
