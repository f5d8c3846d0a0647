/*
 * Bundles many unrelated helpers behind one class: a kind tag plus two untyped slots, first and
 * second, that each constructor fills with its own pair. Examples are a parameter list and its
 * owner, resources and a package name, a billing logger and details, a binarizer and its cached
 * matrix, or a Galois field and a generator cache. Each method casts the slots to the types it
 * needs, so it works only on an instance built by the matching constructor. The callback methods
 * deliver asynchronous results into the objects held in the slots, and toString switches on the
 * kind.
 */
package app.location.parcel;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.gardedex.manager.DDNAPrepareListener;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.play_billing.F0_2;
import com.google.android.gms.internal.play_billing.s0_2;
import com.google.android.gms.internal.play_billing.z0_2;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import app.async.AnalyticsClient;
import app.async.AsyncLogging;
import app.async.EngagementPreparer;
import app.async.JsonProvider;
import app.async.ParamType;
import app.async.ResultCallback;
import app.events.ClearScope;
import destinations.Destinations;
import ecc.GaloisField;
import ecc.GaloisPoly;
import encoding.Encoding;
import geometry.PointTransitions;
import http.Response;
import imaging.HistogramBinarizer;
import kotlin.jvm.internal.Intrinsics;
import ml.ModelHolder;
import preconditions.Checks;
import purchase.LogTransformers;
import purchase.PurchaseListener;
import purchase.PurchaseReceiver;
import remote.ResponseCallback;
import telemetry.BillingLogger;
import transport.TransportHub;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FileCallback implements ResponseCallback, ResultCallback, JsonProvider, FileDownloadTask.Callback {
    /**
     * Set by every constructor. Among the shown methods, only toString reads it, special-casing 0
     * and 11.
     */
    public int kind;
    /**
     * What first and second hold depends on the constructor that built the instance; see each
     * constructor.
     */
    public Object first;
    public Object second;

    /**
     * Kind 10 builds the params container used by putValue and toJson: a map from key to value
     * type, plus a JSONObject of values. Kind 12 builds a concurrent map (capacity 16, load factor
     * 0.75, concurrency level 10) and a reference queue. Any other kind leaves both slots null.
     */
    public FileCallback(int i){
        this.kind = i;
        switch (i) {
            case 10:
                this.second = new JSONObject();
                this.first = new HashMap();
                return;
            case 12:
                this.first = new ConcurrentHashMap(16, 0.75f, 10);
                this.second = new ReferenceQueue();
                return;
            default:
                return;
        }
    }
    /**
     * Kind 0 starts a string description of obj. first collects "name=value" entries from
     * addParam, and toString prints them as SimpleName{a=1, b=2}. obj must be non-null, because
     * toString calls getClass on it.
     */
    public FileCallback(Object obj){
        this.kind = 0;
        Preconditions.checkNotNull(obj);
        this.second = obj;
        this.first = new ArrayList();
        return;
    }
    
    
    @Override
    public JSONObject toJson() {
        return (JSONObject)this.second;
    }

    /**
     * The builder is presized to the exact result length. String.valueOf turns a null obj into
     * "null", so addParam(null, "id") adds "id=null".
     */
    public void addParam(Object obj, String str) {
        ArrayList arrayList = (ArrayList) this.first;
        String valueOf = String.valueOf(obj);
        arrayList.add(new StringBuilder(str.length() + 1 + valueOf.length()).append(str).append("=").append(valueOf).toString());
        return;
    }

    /**
     * Returns the rounded distance between the points, not a comparator sign; for example, (0,0)
     * and (3,4) give 5.
     */
    public static int compareByDistance(ResultPoint point1, ResultPoint point2) {
        return MathUtils.round(ResultPoint.distance(point1, point2));
    }

    /**
     * The first occurrence of a point stores 1, and each later one adds 1.
     */
    public static void incrementCount(HashMap map, ResultPoint point) {
        Integer count = (Integer) map.get(point);
        map.put(point, count != null ? 1 + count.intValue() : 1);
    }

    /**
     * Maps the pixel-centre corners of a dimensionX by dimensionY grid onto the quadrilateral A,
     * D, C, B in that order (grid top-left, top-right, bottom-right, bottom-left), then samples
     * image through that transform. For example, dimensionX 10 gives grid x from 0.5 to 9.5. The
     * sampler can throw NotFoundException when transformed points fall outside the image.
     */
    public static BitMatrix sampleGrid(BitMatrix image, ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD, int dimensionX, int dimensionY) throws NotFoundException {
        float maxX = dimensionX - 0.5F;
        float maxY = dimensionY - 0.5F;
        return GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY,
                PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, maxX, 0.5F, maxX, maxY, 0.5F, maxY, pointA.getX(), pointA.getY(), pointD.getX(), pointD.getY(), pointC.getX(), pointC.getY(), pointB.getX(), pointB.getY()));
    }

    // Fills the last ecBytes entries with the remainder of dividing the data polynomial by the generator polynomial.
    public void correctErrors(int[] received, int ecBytes)  {
        // Zero check bytes, or a buffer with no room left for data, is rejected before the
        // generator cache is touched.
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        // received holds the data followed by ecBytes slots to fill. For example, length 10 with
        // ecBytes 4 keeps positions 0 to 5 as data and overwrites 6 to 9.
        int dataBytes = received.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }

        // Entry k of this cache is the generator of degree k, starting from the constant 1 added
        // by the GaloisField constructor. The cache persists across calls, so later calls reuse
        // and extend it.
        ArrayList cache = (ArrayList) this.first;
        int size = cache.size();
        GaloisField galoisField = (GaloisField) this.second;
        // Missing degrees are built in order, each by multiplying the previous generator by the
        // two-term polynomial with coefficients 1 and expTable[k - 1 + generatorBase]. For
        // example, a cache of [1] with ecBytes 2 adds degree 1 using index generatorBase, then
        // degree 2 using generatorBase + 1.
        if (ecBytes >= size) {
            GaloisPoly last = (GaloisPoly) cache.get(cache.size() - 1);
            for (int k = cache.size(); k <= ecBytes; k++) {
                int[] coeffs = new int[2];
                coeffs[0] = 1;
                int index = k - 1 + galoisField.generatorBase;
                coeffs[1] = galoisField.expTable[index];
                last = last.multiply(new GaloisPoly(galoisField, coeffs));
                cache.add(last);
            }
        }
        GaloisPoly generator = (GaloisPoly) cache.get(ecBytes);

        // Only the data part is copied; received is not written until the final steps.
        int[] dataPoly = new int[dataBytes];
        System.arraycopy(received, 0, dataPoly, 0, dataBytes);

        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Leading zero coefficients are dropped so the degree is exact; for example, {0,0,5,7}
        // becomes {5,7}. An all-zero data part becomes the single coefficient 0.
        if (dataBytes > 1 && dataPoly[0] == 0) {
            int nonZero;
            for (nonZero = 1; nonZero < dataBytes && dataPoly[nonZero] == 0; nonZero++) {

            }
            if (nonZero == dataBytes) {
                dataPoly = new int[]{0};
            } else {
                int trimmed = dataBytes - nonZero;
                int[] trimmedPoly = new int[trimmed];
                System.arraycopy(dataPoly, nonZero, trimmedPoly, 0, trimmed);
                dataPoly = trimmedPoly;
            }
        }

        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        // Appending ecBytes zero coefficients multiplies the data polynomial by x^ecBytes, which
        // leaves room for the check symbols.
        int length = dataPoly.length;
        int[] coefficients = new int[length + ecBytes];
        for (int index = 0; index < length; index++) {
            coefficients[index] = galoisField.multiply(dataPoly[index], 1);
        }
        GaloisPoly info = new GaloisPoly(galoisField, coefficients);
        if (!galoisField.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // Long division: each pass cancels the leading term of info with a scaled, shifted copy of
        // the generator. It stops once info is zero or its degree falls below the generator's.
        // Despite its name, remainder collects the quotient terms, while info ends as the actual
        // remainder.
        int inverseLead = galoisField.inverse(generator.getCoefficient(generator.getDegree()));
        GaloisPoly remainder = galoisField.zero;
        while (info.getDegree() >= generator.getDegree() && !info.isZero()) {
            int degreeDiff = info.getDegree() - generator.getDegree();
            int scale = galoisField.multiply(info.getCoefficient(info.getDegree()), inverseLead);
            GaloisPoly term = generator.multiplyByMonomial(degreeDiff, scale);
            remainder = remainder.addOrSubtract(galoisField.buildMonomial(degreeDiff, scale));
            info = info.addOrSubtract(term);
        }
        // Only index 1, the leftover info, is used. It can have fewer than ecBytes coefficients,
        // so the gap is filled with zeros at the front. For example, ecBytes 4 and 3 coefficients
        // write one 0 and then the 3 values.
        GaloisPoly[] bs = {remainder, info};
        int[] coefficients2 = bs[1].coefficients;
        int num_zeros = ecBytes - coefficients2.length;
        for (int j = 0; j < num_zeros; j++) {
            received[dataBytes + j] = 0;
        }
        System.arraycopy(coefficients2, 0, received, dataBytes + num_zeros, coefficients2.length);
    }

    /**
     * Clears the preparer's cached file under this object's lock, then reports the error outside
     * the lock, so the listener runs without holding it.
     */
    @Override
    public void onFailure(Throwable error) {
        synchronized (this) {
            ((EngagementPreparer) this.second).cachedFile = null;
        }
        ((DDNAPrepareListener) this.first).onError(error);
    }

    /**
     * The file is stored on the preparer before onPrepared is called, so the listener already sees
     * it set.
     */
    @Override
    public void onSuccess(Object result) {
        File file = (File) result;
        EngagementPreparer preparer;
        synchronized (this) {
            preparer = (EngagementPreparer) this.second;
            preparer.cachedFile = file;
        }
        ((DDNAPrepareListener) this.first).onPrepared(preparer);
    }

    @Override
    public void onResponse(Response response) {
        // Only a 400 reply changes the shared clear scope. The latch is counted down for every
        // response, so a waiting thread is always released.
        if (Response.isSuccessful(response.code)) {
            int level = AsyncLogging.level;
        } else {
            int level = AsyncLogging.level;
            response.toString();
            if (response.code == 400) {
                ((AtomicReference) this.first).set(ClearScope.ALL);
            }
        }
        ((CountDownLatch) this.second).countDown();
    }

    /**
     * Looks up a string resource by name in the package stored by the Context constructor.
     * getIdentifier returns 0 for an unknown name, which is turned into null rather than a lookup
     * exception.
     */
    public String getStringResource(String str) {
        Resources resources = (Resources) this.first;
        int identifier = resources.getIdentifier(str, "string", (String) this.second);
        return identifier == 0 ? null : resources.getString(identifier);
    }

    // Small images use one histogram threshold; larger ones use thresholds averaged over 8x8 blocks.
    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Two caches are used: second keeps this object's result and binarizer.matrix keeps the
        // shared one, so later calls reuse the matrix instead of binarizing again.
        if (this.second == null) {
            HistogramBinarizer binarizer = (HistogramBinarizer) this.first;
            BitMatrix matrix = binarizer.matrix;
            if (matrix == null) {
                LuminanceSource source = binarizer.source;
                int width = source.getWidth();
                int height = source.getHeight();
                BitMatrix result;
                if (width < 40 || height < 40) {
                    result = new BitMatrix(width, height);
                    // The row buffer is grown to at least width and then reused across calls.
                    if (binarizer.luminances.length < width) {
                        binarizer.luminances = new byte[width];
                    }
                    // Clears the 32 histogram buckets; each bucket covers 8 luminance levels
                    // (value >> 3).
                    int bucket = 0;
                    int[] buckets;
                    while (true) {
                        buckets = binarizer.buckets;
                        if (bucket >= 32) {
                            break;
                        }
                        buckets[bucket] = 0;
                        bucket++;
                    }
                    // Samples the rows at 1/5, 2/5, 3/5 and 4/5 of the height, and only the middle
                    // three fifths of each row. For example, width 30 counts x from 6 to 23.
                    for (int row = 1; row < 5; row++) {
                        byte[] luminanceRow = source.getRow((height * row) / 5, binarizer.luminances);
                        int right = (width * 4) / 5;
                        for (int x = width / 5; x < right; x++) {
                            int index = (luminanceRow[x] & 255) >> 3;
                            buckets[index] = buckets[index] + 1;
                        }
                    }
                    int blackPoint = HistogramBinarizer.estimateBlackPoint(buckets);
                    byte[] luminances = source.getMatrix();
                    for (int y = 0; y < height; y++) {
                        int offset = y * width;
                        for (int x = 0; x < width; x++) {
                            // Pixels strictly darker than the estimated black point become set
                            // bits.
                            if ((luminances[offset + x] & 255) < blackPoint) {
                                result.set(x, y);
                            }
                        }
                    }
                } else {
                    byte[] luminances = source.getMatrix();
                    // Block counts round up; for example, width 50 gives 6 full blocks plus 1,
                    // making 7.
                    int subWidth = width >> 3;
                    if ((width & 7) != 0) {
                        subWidth++;
                    }
                    int subHeight = height >> 3;
                    if ((height & 7) != 0) {
                        subHeight++;
                    }
                    // The last block in each direction is moved back to start at size - 8, so it
                    // overlaps its neighbour instead of reading past the image. For example, width
                    // 50 puts block 6 at x 42 instead of 48.
                    int maxYOffset = height - 8;
                    int maxXOffset = width - 8;
                    int[][] blackPoints = (int[][]) Array.newInstance(int.class, new int[]{subHeight, subWidth});
                    for (int blockY = 0; blockY < subHeight; blockY++) {
                        int yOffset = blockY << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        for (int blockX = 0; blockX < subWidth; blockX++) {
                            int xOffset = blockX << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int offset = (yOffset * width) + xOffset;
                            int yy = 0;
                            int max = 0;
                            int sum = 0;
                            int min = 255;
                            // For each 8x8 block, this tracks the sum, min and max of luminance.
                            // Once a row shows a range above 24, the remaining rows only add to
                            // the sum. The inner loop leaves yy at 8, and the outer increment then
                            // ends the block.
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    int pixel = luminances[offset + xx] & 255;
                                    sum += pixel;
                                    if (pixel < min) {
                                        min = pixel;
                                    }
                                    if (pixel > max) {
                                        max = pixel;
                                    }
                                }
                                if (max - min > 24) {
                                    while (true) {
                                        yy++;
                                        offset += width;
                                        if (yy >= 8) {
                                            break;
                                        }
                                        for (int xx = 0; xx < 8; xx++) {
                                            sum += luminances[offset + xx] & 255;
                                        }
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                            int average;
                            // High-contrast blocks use their mean (sum / 64). Flat blocks default
                            // to half their minimum. With an upper and a left neighbour, a flat
                            // block instead takes the weighted neighbour mean when its minimum is
                            // below it: left counts twice, plus up and up-left, all divided by 4.
                            // For example, left 100, up 80 and up-left 60 give 85. Those
                            // neighbours are already filled because blocks go row by row, left to
                            // right.
                            if (max - min > 24) {
                                average = sum >> 6;
                            } else {
                                int halfMin = min / 2;
                                if (blockY <= 0 || blockX <= 0) {
                                    average = halfMin;
                                } else {
                                    int[] previousRow = blackPoints[blockY - 1];
                                    int[] currentRow = blackPoints[blockY];
                                    int leftX = blockX - 1;
                                    int neighborAverage = (((currentRow[leftX] * 2) + previousRow[blockX]) + previousRow[leftX]) / 4;
                                    if (min < neighborAverage) {
                                        average = neighborAverage;
                                    } else {
                                        average = halfMin;
                                    }
                                }
                            }
                            blackPoints[blockY][blockX] = average;
                        }
                    }
                    result = new BitMatrix(width, height);
                    // The second pass thresholds each block with the mean of the 5x5 grid of block
                    // values around it. The window centre is clamped to [2, count - 3], so edge
                    // blocks share the nearest full window; for example, blockX 0 and 1 both use
                    // columns 0 to 4. A side of at least 40 pixels gives at least 5 blocks, which
                    // keeps the window inside the array.
                    for (int blockY = 0; blockY < subHeight; blockY++) {
                        int yOffset = blockY << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        int maxTop = subHeight - 3;
                        int top;
                        if (blockY < 2) {
                            top = 2;
                        } else {
                            top = blockY > maxTop ? maxTop : blockY;
                        }
                        for (int blockX = 0; blockX < subWidth; blockX++) {
                            int xOffset = blockX << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int maxLeft = subWidth - 3;
                            int left;
                            if (blockX < 2) {
                                left = 2;
                            } else {
                                left = blockX > maxLeft ? maxLeft : blockX;
                            }
                            int sum = 0;
                            for (int rowDelta = -2; rowDelta <= 2; rowDelta++) {
                                int[] blackRow = blackPoints[top + rowDelta];
                                sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                            }
                            int average = sum / 25;
                            int offset = (yOffset * width) + xOffset;
                            int yy = 0;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    // Here a pixel equal to the threshold also counts as black,
                                    // unlike the strict test on the small-image path.
                                    if ((luminances[offset + xx] & 255) <= average) {
                                        result.set(xOffset + xx, yOffset + yy);
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                        }
                    }
                }
                binarizer.matrix = result;
                matrix = binarizer.matrix;
            }
            this.second = matrix;
        }
        return (BitMatrix) this.second;
    }

    public BitArray getBlackRow(BitArray row, int y) throws NotFoundException {
        BitArray result;
        HistogramBinarizer binarizer = (HistogramBinarizer) this.first;
        LuminanceSource source = binarizer.source;
        int width = source.getWidth();
        int size = row.getSize();
        // row is reused when it holds at least width bits, with its words cleared first. Otherwise
        // a new BitArray is returned and row is left as it was.
        if (size < width) {
            result = new BitArray(width);
        } else {
            int length = row.getBitArray().length;
            for (int index = 0; index < length; index++) {
                row.getBitArray()[index] = 0;
            }
            result = row;
        }
        if (binarizer.luminances.length < width) {
            binarizer.luminances = new byte[width];
        }
        // The histogram covers the full row, unlike the five sampled rows in getBlackMatrix.
        for (int bucket = 0; bucket < 32; bucket++) {
            binarizer.buckets[bucket] = 0;
        }
        byte[] luminanceRow = source.getRow(y, binarizer.luminances);
        int[] buckets = binarizer.buckets;
        for (int x = 0; x < width; x++) {
            int bucket = (luminanceRow[x] & 255) >> 3;
            buckets[bucket] = buckets[bucket] + 1;
        }
        int blackPoint = HistogramBinarizer.estimateBlackPoint(buckets);
        // Rows under 3 pixels are thresholded directly. Wider rows compare a sharpened value, (4 *
        // centre - left - right) / 2, for each interior pixel, so the first and last pixels are
        // never set. For example, left 100, centre 60 and right 100 give (240 - 200) / 2 = 20.
        if (width < 3) {
            for (int x = 0; x < width; x++) {
                if ((luminanceRow[x] & 255) < blackPoint) {
                    result.set(x);
                }
            }
        } else {
            // left, centre and right slide one pixel per step, so each luminance is read only
            // once.
            int x = 1;
            int left = luminanceRow[0] & 255;
            int center = luminanceRow[1] & 255;
            while (x < width - 1) {
                int next = x + 1;
                int right = luminanceRow[next] & 255;
                if ((((center * 4) - left) - right) / 2 < blackPoint) {
                    result.set(x);
                }
                x = next;
                left = center;
                center = right;
            }
        }
        return result;
    }

    /**
     * Accepts x in [0, width) and y in (0, height).
     */
    public boolean isInBounds(ResultPoint point) {
        if (point.getX() >= 0.0f && point.getX() < ((BitMatrix) this.first).getWidth() && point.getY() > 0.0f && point.getY() < ((BitMatrix) this.first).getHeight()) {
            return true;
        }
        return false;
    }

    
    /**
     * A null value is skipped, leaving both stores unchanged. The value's class goes into the map
     * and the value into the JSON, with Dates formatted as text through
     * AnalyticsClient.dateFormat. The map entry is written first, so if JSONObject.put throws (for
     * example on a NaN or infinite number), the map keeps the key while the JSON does not. That
     * JSONException is rethrown as IllegalArgumentException.
     */
    public void putValue(Object value, String key) {
        Checks.check("key cannot be null or empty", key.length() > 0);
        if (value != null) {
            try {
                ((Map) this.first).put(key, new ParamType(value.getClass()));
                ((JSONObject) this.second).put(key, value instanceof Date ? AnalyticsClient.dateFormat.format(value) : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /**
     * Nests the provider's JSONObject under key, and JSONObject is the type recorded for it.
     */
    public void putValueFrom(String key, JsonProvider provider) {
        putValue(provider.toJson(), key);
    }

    /**
     * On a kind 7 event, second is its params object, and returning this allows chaining, as in
     * new FileCallback("name").putAndChain(1, "a").putAndChain(2, "b").
     */
    public FileCallback putAndChain(Object value, String key) {
        ((FileCallback) this.second).putValue(value, key);
        return this;
    }

    @Override
    public void onComplete(File file) {
        // The model and file are set on the holder before its callback runs, so the callback sees
        // both; with no callback they are simply stored.
        Intrinsics.checkNotNullParameter(file, "file");
        ModelHolder holder = (ModelHolder) this.first;
        holder.model = (Model) this.second;
        holder.file = file;
        Runnable runnable = holder.callback;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onError(Throwable th) {
        // An error sets scope NONE and also releases the latch.
        int level = AsyncLogging.level;
        ((AtomicReference) this.first).set(ClearScope.NONE);
        ((CountDownLatch) this.second).countDown();
    }

    // Walks a Bresenham line between the two points and counts colour changes along it.
    public PointTransitions countTransitions(ResultPoint from, ResultPoint to) {
        int steep;
        int yStep;
        int xStep;
        int x1 = (int) from.getX();
        int y1 = (int) from.getY();
        int x2 = (int) to.getX();
        int y2 = (int) to.getY();
        // Steep lines swap x and y so the loop always steps along the longer axis; the get calls
        // swap them back to read the real pixel.
        if (Math.abs(y2 - y1) > Math.abs(x2 - x1)) {
            steep = 1;
        } else {
            steep = 0;
        }
        if (steep != 0) {
            int swap = x1;
            x1 = y1;
            y1 = swap;
            int swap2 = x2;
            x2 = y2;
            y2 = swap2;
        }
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        // error starts at -dx/2 and gains dy per step; when it turns positive, the minor
        // coordinate moves one step and error loses dx. For example, (0,0) to (4,1) samples (0,0),
        // (1,0), (2,0) and (3,1); the end point itself is never read.
        int initialError = (-dx) / 2;
        if (y1 < y2) {
            yStep = 1;
        } else {
            yStep = -1;
        }
        if (x1 < x2) {
            xStep = 1;
        } else {
            xStep = -1;
        }
        int transitions = 0;
        // The starting colour is the first pixel's own colour, so the first pass never counts a
        // change; only changes along the way are counted.
        boolean inBlack = ((BitMatrix) this.first).get(steep != 0 ? y1 : x1, steep != 0 ? x1 : y1);
        int error = initialError;
        int y = y1;
        int x = x1;
        while (x != x2) {
            BitMatrix grid = (BitMatrix) this.first;
            boolean isBlack = grid.get(steep != 0 ? y : x, steep != 0 ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // If the minor coordinate has already reached its end, the walk stops early.
                if (y == y2) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
            x += xStep;
        }
        return new PointTransitions(from, to, transitions);
    }

    /**
     * Caches the Play services availability result per minimum APK version, with -1 as the miss
     * marker returned by SparseIntArray.get.
     */
    public int getErrorCode(Context context, Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        int version = client.getMinApkVersion();
        SparseIntArray cache = (SparseIntArray) this.first;
        int code = cache.get(version, -1);
        if (code != -1) {
            return code;
        }
        // If a higher version is already cached as 0 (success), the lower version is taken as 0
        // without asking. For example, a cache of {20:0} with version 10 gives 0.
        for (int index = 0; index < cache.size(); index++) {
            int keyAt = cache.keyAt(index);
            if (keyAt > version && cache.get(keyAt) == 0) {
                code = 0;
                break;
            }
        }
        // Otherwise Play services is asked, and the result is cached whether or not it is success,
        // so each version is checked at most once per cache.
        if (code == -1) {
            code = ((GoogleApiAvailabilityLight) this.second).isGooglePlayServicesAvailable(context, version);
        }
        cache.put(version, code);
        return code;
    }

    /**
     * Builds one log message holding the constructor's details (when non-null) and event, then
     * hands it to the logger. Any Throwable is swallowed, so callers never see a logging failure.
     */
    public void sendClientEvent(s0_2 event) {
        try {
            com.google.android.gms.internal.play_billing.v builder = F0_2.n();
            z0_2 details = (z0_2) this.first;
            if (details != null) {
                builder.c();
                F0_2.p((F0_2) builder.i, details);
            }
            builder.c();
            F0_2.q((F0_2) builder.i, event);
            ((BillingLogger) this.second).log((F0_2) builder.a());
        } catch (Throwable unused) {
            int logLevel = com.google.android.gms.internal.play_billing.m_2.a;
        }
    }

    /**
     * Works like sendClientEvent but attaches the other event type.
     */
    public void sendEvent(com.google.android.gms.internal.play_billing.v0_2 event) {
        try {
            com.google.android.gms.internal.play_billing.v builder = F0_2.n();
            z0_2 details = (z0_2) this.first;
            if (details != null) {
                builder.c();
                F0_2.p((F0_2) builder.i, details);
            }
            builder.c();
            F0_2.m((F0_2) builder.i, event);
            ((BillingLogger) this.second).log((F0_2) builder.a());
        } catch (Throwable unused) {
            int logLevel = com.google.android.gms.internal.play_billing.m_2.a;
        }
    }

    @Override
    public String toString() {
        String str;
        switch (this.kind) {
            // Prints the owner's simple class name and the entries in insertion order; for
            // example, owner Foo with id=3 and n=x prints Foo{id=3, n=x}.
            case 0:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.second.getClass().getSimpleName()).append('{');
                ArrayList arrayList = (ArrayList) this.first;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) arrayList.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                return sb.append('}').toString();
            case 11:
                // Kind 11 yields "" if binarization throws NotFoundException.
                try {
                    str = getBlackMatrix().toString();
                } catch (NotFoundException unused) {
                    str = "";
                }
                return str;
            default:
                return super.toString();
        }
    }

    /**
     * Unregisters only while the registered flag is set, then clears the flag, so a second call
     * skips unregisterReceiver.
     */
    public void unregisterReceiver2() {
        PurchaseReceiver receiver = (PurchaseReceiver) this.second;
        if (receiver.registered) {
            ((Context) this.first).unregisterReceiver((PurchaseReceiver) receiver.owner.second);
            receiver.registered = false;
            return;
        }
        int logLevel = com.google.android.gms.internal.play_billing.m_2.a;
    }

    /**
     * This and the next two methods are alternative names that delegate to the methods above.
     */
    public void reportFailure(s0_2 event) { sendClientEvent(event); }

    public void reportSuccess(com.google.android.gms.internal.play_billing.v0_2 event) { sendEvent(event); }

    public void unregister() { unregisterReceiver2(); }

    /**
     * Note the order: obj goes into second and obj2 into first.
     */
    public FileCallback(int i, Object obj, Object obj2){
        this.kind = i;
        this.first = obj2;
        this.second = obj;
    }

    /**
     * Unlike the three-argument form, this stores obj in first and obj2 in second, in argument
     * order.
     */
    public FileCallback(int i, Object obj, Object obj2, boolean flag){
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
    /**
     * Kind 1, for getStringResource: first holds the resources and second the package name owning
     * resource id 2131820617, which is used as the lookup package.
     */
    public FileCallback(Context context){
        this.kind = 1;
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(2131820617);
    }
    /**
     * Kind 4, for the send methods. The logger is stored even if transport setup throws, marked
     * disabled in that case, so second is never null. details may be null.
     */
    public FileCallback(Context context, z0_2 details){
        this.kind = 4;
        BillingLogger billingLogger = new BillingLogger();
        try {
            TransportHub.init(context);
            billingLogger.transport = TransportHub.get().newFactory(Destinations.DEFAULT).create("PLAY_BILLING_LIBRARY", new Encoding("proto"), LogTransformers.PROTO);
            this.second = billingLogger;
        } catch (Throwable unused) {
            billingLogger.disabled = true;
            this.second = billingLogger;
        }
        this.first = details;
        return;
    }
    /**
     * Kind 6: the receiver is built with this instance, and first keeps the Context that
     * unregisterReceiver2 unregisters from.
     */
    public FileCallback(Context context, PurchaseListener listener, FileCallback callback){
        this.kind = 6;
        this.first = context;
        this.second = new PurchaseReceiver(this, listener, callback);
    }
    /**
     * Kind 2, for getErrorCode, starting with an empty per-version cache.
     */
    public FileCallback(GoogleApiAvailabilityLight availability){
        this.kind = 2;
        this.first = new SparseIntArray();
        Preconditions.checkNotNull(availability);
        this.second = availability;
    }
    /**
     * Kind 11: second stays null until getBlackMatrix fills it.
     */
    public FileCallback(HistogramBinarizer binarizer){
        this.kind = 11;
        this.first = binarizer;
    }
    /**
     * Kind 13, for correctErrors: the cache starts with the constant polynomial 1 as the degree-0
     * generator.
     */
    public FileCallback(GaloisField field){
        this.kind = 13;
        this.second = field;
        ArrayList arrayList = new ArrayList();
        this.first = arrayList;
        arrayList.add(new GaloisPoly(field, new int[]{1}));
    }
    public FileCallback(BitMatrix grid) throws NotFoundException {
        // Kind 15. Creating the WhiteRectangleDetector may throw NotFoundException.
        this.kind = 15;
        this.first = grid;
        this.second = new WhiteRectangleDetector(grid);
    }
    /**
     * Builds a kind 7 event with a fresh kind 10 params container.
     */
    public FileCallback(String name) {
        this(name, new FileCallback(10));
    }
    /**
     * name must be non-null and non-empty; params is the container that putAndChain writes into.
     */
    public FileCallback(String name, FileCallback params) {
        this.kind = 7;
        Checks.check("name cannot be null or empty", name != null && name.length() > 0);
        this.first = name;
        this.second = params;
    }
}
