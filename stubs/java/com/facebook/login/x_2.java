// Stand-in for an R8-merged class: ZXing's grid sampler (f); the Maps descriptor-factory delegate it also held is BitmapDescriptorFactory.delegate.
package com.facebook.login;

import imaging.BitGrid;
import imaging.QuadTransform;
import scan.ScanException;

/** Reads a dimX x dimY grid of bits from the image through a perspective transform. */
public final class x_2 {
    public static BitGrid f(BitGrid image, int dimX, int dimY, QuadTransform transform) throws ScanException {
        if (dimX <= 0 || dimY <= 0) {
            throw new ScanException();
        }
        BitGrid bits = new BitGrid(dimX, dimY);
        float[] points = new float[2 * dimX];
        for (int y = 0; y < dimY; y++) {
            for (int x = 0; x < points.length; x += 2) {
                points[x] = x / 2 + 0.5f;
                points[x + 1] = y + 0.5f;
            }
            transform.transform.transformPoints(points);
            for (int x = 0; x < points.length; x += 2) {
                int px = inside((int) points[x], image.width);
                int py = inside((int) points[x + 1], image.height);
                if (image.get(px, py)) {
                    bits.set(x / 2, y);
                }
            }
        }
        return bits;
    }

    /** A point one pixel off the edge is moved onto it; further off, the grid is not in the image. */
    private static int inside(int value, int size) throws ScanException {
        if (value == -1) {
            return 0;
        }
        if (value == size) {
            return size - 1;
        }
        if (value < -1 || value > size) {
            throw new ScanException();
        }
        return value;
    }
}
