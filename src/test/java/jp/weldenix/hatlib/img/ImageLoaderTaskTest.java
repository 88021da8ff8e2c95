/*
 * Runs the image loader task on a real platform drawable with native graphics, so actual decoding
 * happens, then checks the returned bitmap against the target bitmap handed to the task.
 */
package jp.weldenix.hatlib.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTaskTest {

    @Test
    public void executeDecodesTheResourceIntoTheGivenBitmap() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        int resId = android.R.drawable.ic_menu_camera;
        BitmapFactory.Options bounds = ImageProcessingUtils.getResouceImageOptions(c, resId);

        // The target is sized from a bounds-only read, so it has exactly the image's dimensions.
        Bitmap target = Bitmap.createBitmap(bounds.outWidth, bounds.outHeight, Bitmap.Config.ARGB_8888);

        Bitmap result = new ImageLoaderTask(c, target).execute(resId).get();
        // Draining the main looper runs any work the task posted to the main thread before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(bounds.outWidth, result.getWidth());
        assertEquals(bounds.outHeight, result.getHeight());
        // sameAs compares the size, config and every pixel of the two bitmaps.
        assertTrue(target.sameAs(result));
    }
}
