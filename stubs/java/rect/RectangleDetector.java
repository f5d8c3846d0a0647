// Stand-in for ZXing's WhiteRectangleDetector (renamed package rect); only its construction check is used.
package rect;

import imaging.BitGrid;
import com.google.zxing.NotFoundException;

public class RectangleDetector {
    public final BitGrid image;
    public RectangleDetector(BitGrid image) throws NotFoundException {
        // The 10-pixel initial search box must fit inside the image.
        if (image.width < 11 || image.height < 11) throw NotFoundException.getNotFoundInstance();
        this.image = image;
    }
}
