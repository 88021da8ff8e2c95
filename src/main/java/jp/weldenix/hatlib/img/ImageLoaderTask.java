package jp.weldenix.hatlib.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 非同期で画像を読み込むAsyncTask
 */
public class ImageLoaderTask extends AsyncTask<Integer, Void, Bitmap> {

    private Context context;
    
    private final WeakReference<Bitmap> weakRefBitmap;
    int mWidth;
    int mHeight;
    
    /**
     * bitmap must be non-null, since its size is read here. Only a weak reference to it is kept.
     * If it is mutable, the loaded image is drawn into it, scaled to its size.
     */
    public ImageLoaderTask(Context context, Bitmap bitmap) {
        this.context = context;
        this.weakRefBitmap = new WeakReference<Bitmap>(bitmap);
        this.mWidth = bitmap.getWidth();
        this.mHeight = bitmap.getHeight();
    }

    @Override
    protected Bitmap doInBackground(Integer... resId) {
        // Only the first resource id is decoded, at full size.
        return BitmapFactory.decodeResource(context.getResources(), resId[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (weakRefBitmap != null && bitmap != null) {
            Bitmap ref = weakRefBitmap.get();
            if (ref != null && ref.isMutable()) {
                new Canvas(ref).drawBitmap(bitmap, null, new Rect(0, 0, mWidth, mHeight), null);
            }
        }
    }
}
