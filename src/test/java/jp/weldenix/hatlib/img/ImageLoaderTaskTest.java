package jp.weldenix.hatlib.img;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTaskTest {

    @Test
    public void executeDecodesTheResourceAtFullSize() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        int resId = android.R.drawable.ic_menu_camera;
        BitmapFactory.Options bounds = ImageProcessingUtils.getResouceImageOptions(c, resId);

        Bitmap result = new ImageLoaderTask(c, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
                .execute(resId).get();

        assertEquals(bounds.outWidth, result.getWidth());
        assertEquals(bounds.outHeight, result.getHeight());
    }
}
