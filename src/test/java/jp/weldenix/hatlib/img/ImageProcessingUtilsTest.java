/*
 * Exercises the static image helpers one at a time: trimming rectangles from fractional margins,
 * scaling, bounds-only resource reads, choosing a sample size, and face detection. Face detection
 * is run both with and without a shadow that replaces the native face-count step.
 */
package jp.weldenix.hatlib.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.FaceDetector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessingUtilsTest {

    @Test
    public void getTrimSquareCutsASquareBelowTheTop() {
        // The expected values match left 0.1×1000, top 0.2×800 and right 1000 − 0.3×1000, with the
        // bottom placed so the side is 600.
        assertEquals(new Rect(100, 160, 700, 760), ImageProcessingUtils.getTrimSquare(0.1f, 0.2f, 0.3f, 1000, 800));
    }

    @Test
    public void getTrimRectCutsEachEdge() {
        // Each 10% margin of 1000×800 trims 100 from the left and right and 80 from the top and
        // bottom.
        assertEquals(new Rect(100, 80, 900, 720), ImageProcessingUtils.getTrimRect(0.1f, 0.1f, 0.1f, 0.1f, 1000, 800));
    }

    @Test
    public void scaleImageMakesANewScaledBitmap() {
        Bitmap src = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Factors apply per axis: 100×2 = 200 wide and 50×0.5 = 25 high, while the source must
        // keep its size and stay unrecycled.
        Bitmap scaled = ImageProcessingUtils.scaleImage(src, 2f, 0.5f);
        assertEquals(200, scaled.getWidth());
        assertEquals(25, scaled.getHeight());
        assertEquals(100, src.getWidth());
        assertEquals(50, src.getHeight());
        assertFalse(src.isRecycled());
    }

    @Test
    public void getResouceImageOptionsReadsBoundsOnly() {
        BitmapFactory.Options o = ImageProcessingUtils.getResouceImageOptions(
                RuntimeEnvironment.getApplication(), android.R.drawable.ic_menu_camera);
        assertTrue(o.inJustDecodeBounds);
        assertTrue(o.outWidth > 0 && o.outHeight > 0);
    }

    @Test
    public void calculateInSampleSizeUsesTheShorterSide() {
        // The expected values equal the smaller side ratio: min(4000/1000, 3000/1000) = 3 and
        // min(1000/500, 4000/1000) = 2, and 1 when the sizes match. The 3 shows no rounding to a
        // power of two.
        assertEquals(3, ImageProcessingUtils.calculateInSampleSize(options(4000, 3000), 1000, 1000));
        assertEquals(2, ImageProcessingUtils.calculateInSampleSize(options(1000, 4000), 500, 1000));
        assertEquals(1, ImageProcessingUtils.calculateInSampleSize(options(100, 100), 100, 100));
    }

    @Test
    public void detectFaceGivesNullWhenNoFaceIsFound() {
        // FaceDetector takes RGB_565 input; when no face is found the helper returns null rather
        // than an empty array.
        assertNull(ImageProcessingUtils.detectFace(Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565)));
    }

    @Test
    @Config(shadows = ThreeFacesDetector.class)
    public void detectFaceGivesEveryFaceFound() {
        FaceDetector.Face[] faces = ImageProcessingUtils.detectFace(Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565));
        assertEquals(3, faces.length);
        assertNotNull(faces[2]);
    }

    /** Stands in for the native detector, which Robolectric lacks: it finds three faces in any image. */
    @Implements(FaceDetector.class)
    public static class ThreeFacesDetector {
        /**
         * Robolectric calls this in place of FaceDetector's own fft_detect, matching it by name
         * and parameter types.
         */
        @Implementation
        protected int fft_detect(Bitmap bitmap) {
            return 3;
        }
    }

    /**
     * Only the out sizes are filled, as a bounds-only decode would leave them, so the sample-size
     * cases need no real image.
     */
    private static BitmapFactory.Options options(int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.outWidth = width;
        o.outHeight = height;
        return o;
    }
}
