// Stand-in for an R8-merged class: the Maps descriptor-factory delegate holder (b) and ZXing's grid sampler (f).
package com.facebook.login;

import binder.BitmapDescriptorFactoryDelegate;
import imaging.BitGrid;
import imaging.QuadTransform;
import com.google.zxing.NotFoundException;

/** Reads a dimX x dimY grid of bits from the image through a perspective transform. */
public final class x_2 {
    public static BitmapDescriptorFactoryDelegate b;

    public static BitGrid f(BitGrid image, int dimX, int dimY, QuadTransform transform) throws NotFoundException {
        if (dimX <= 0 || dimY <= 0) {
            throw NotFoundException.getNotFoundInstance();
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
    private static int inside(int value, int size) throws NotFoundException {
        if (value == -1) {
            return 0;
        }
        if (value == size) {
            return size - 1;
        }
        if (value < -1 || value > size) {
            throw NotFoundException.getNotFoundInstance();
        }
        return value;
    }
}
