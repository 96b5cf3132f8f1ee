// Plain stand-in for AndEngine's org.andengine.util.math.MathUtils (the members the game calls).
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {
	private static final Random RANDOM = new Random(System.nanoTime());

	private MathUtils() {
	}

	/** Both bounds inclusive. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float radToDeg(final float pRad) {
		return (float) Math.toDegrees(pRad);
	}

	/** Scales the (x, y) pairs of pVertices by the factors around (pScaleCenterX, pScaleCenterY), in place. */
	public static float[] scaleAroundCenter(final float[] pVertices, final float pScaleX, final float pScaleY, final float pScaleCenterX, final float pScaleCenterY) {
		for (int i = 0; i + 1 < pVertices.length; i += 2) {
			pVertices[i] = pScaleCenterX + (pVertices[i] - pScaleCenterX) * pScaleX;
			pVertices[i + 1] = pScaleCenterY + (pVertices[i + 1] - pScaleCenterY) * pScaleY;
		}
		return pVertices;
	}
}
