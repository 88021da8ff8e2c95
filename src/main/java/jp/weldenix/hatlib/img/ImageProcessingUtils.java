/*
 * Image helpers: crop rectangles computed from fractional margins, Matrix-based bitmap scaling,
 * face detection, and bitmap sampling. detectFace builds a detector sized to the bitmap, fills an
 * array capped at MAX_FACES, then trims it to the faces found. getResouceImageOptions reads only a
 * resource's dimensions, and the Options it returns feed calculateInSampleSize.
 */
package jp.weldenix.hatlib.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.util.Log;

import java.util.Arrays;

public class ImageProcessingUtils {
    
    /**
     * Sets both the detector's limit and the length of the output array.
     */
    private static final int MAX_FACES = 10;
    
    /**
     * Viewに表示されている範囲を正方形でトリミングする
     * @param scaleLeft
     * @param scaleTop
     * @param scaleRight
     * @param width
     * @param height
     * @return
     */
    public static Rect getTrimSquare(final float scaleLeft, final float scaleTop, final float scaleRight, final int width, final int height) {
        
        Rect r = new Rect();
        
        // Margins are fractions of the image size. With width 1000, height 800, scaleLeft 0.1,
        // scaleTop 0.2 and scaleRight 0.3, left is 100, top is 160 and right is 700.
        int left = (int)(width * scaleLeft);
        int top = (int)(height * scaleTop);
        int right = width - (int)(width * scaleRight);
        
        // The bottom edge is derived from the width so the rectangle is square: in the example
        // above it is 160 + 600 = 760. Height is not used for the bottom.
        r.set(left, top, right, top + (right - left));
        
        return r;
        
    }
    
    /**
     * Viewに表示されている範囲を長方形でトリミングする
     * @param scaleLeft
     * @param scaleTop
     * @param scaleRight
     * @param scaleBottom
     * @param width
     * @param height
     * @return
     */
    public static Rect getTrimRect(float scaleLeft, float scaleTop, float scaleRight, float scaleBottom, int width, int height) {
        
        Rect r = new Rect();
        
        int left = (int)(width * scaleLeft);
        int top = (int)(height * scaleTop);
        int right = width - (int)(width * scaleRight);
        // Each margin is measured inward from its own edge: with height 800 and scaleBottom 0.25,
        // bottom is 800 - 200 = 600.
        int bottom = height - (int)(height * scaleBottom);
        
        r.set(left, top, right, bottom);
        
        return r;
        
    }
    
    /**
     * 画像を引き延ばし
     * @param bmp
     * @param sx
     * @param sy
     * @return
     */
    public static Bitmap scaleImage(Bitmap bmp, float sx, float sy){
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        // Filtering is on (true). A 200x100 bitmap at sx 1.5 and sy 2 becomes 300x200. The
        // reassignment only changes the local parameter, so the caller's input bitmap is left as
        // it was.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        Log.d("scaleImage()"," w : " + bmp.getWidth());
        Log.d("scaleImage()"," h : " + bmp.getHeight());
        
        return bmp;
    }

    
    /**
     * 画像中の顔を検出しFaceクラスの配列を返す
     * @param image
     * @return
     */
    public static FaceDetector.Face[] detectFace(Bitmap image){

        // The detector is built with the bitmap's own width and height, since findFaces works on
        // images of the size it was created for.
        FaceDetector faceDetector = createFaceDetector(image, MAX_FACES);
        FaceDetector.Face[] outputFaces = new FaceDetector.Face[MAX_FACES];
        int foundFaces = getFace(faceDetector, image, outputFaces);

        // The results are returned in one of three ways: a full array is returned as is, no faces
        // gives null rather than an empty array, and otherwise the array is trimmed, so 3 found
        // faces give a length-3 array.
        if(foundFaces == MAX_FACES) {
            return outputFaces;
        } else if(foundFaces == 0) {
            return null;
        } else {
            return Arrays.copyOf(outputFaces, foundFaces);
        }
    }
    
    /**
     * FaceDetectorを作成する
     * @param image
     * @param maxFaces
     * @return
     */
    private static FaceDetector createFaceDetector(Bitmap image, int maxFaces){
        return new FaceDetector(image.getWidth(), image.getHeight(), maxFaces);
    }
    
    /**
     * Faceクラスの配列に画像中の顔を入れ、見つかった顔の数を返す
     * @param faceDetector
     * @param image
     * @param outputFaces
     * @return
     */
    private static int getFace(FaceDetector faceDetector, Bitmap image, FaceDetector.Face[] outputFaces){
        // findFaces fills the array from index 0 and returns how many entries it wrote.
        return faceDetector.findFaces(image, outputFaces);
    }
    
    /**
     * リソース画像のサイズを取得する
     * @param context
     * @param resId
     * @return
     */
    public static BitmapFactory.Options getResouceImageOptions(Context context, int resId){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode, decodeResource allocates no pixels and only fills outWidth,
        // outHeight and the MIME type on the Options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return options;
    }

    
    /**
     * Computes a BitmapFactory inSampleSize from the original size in options, which
     * getResouceImageOptions supplies, and a requested size.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        
        // 画像の元サイズ
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size stays 1 unless at least one dimension exceeds the request.
        if (height > reqHeight || width > reqWidth) {
    
            // 横長なら高さ、縦長なら幅の縮小比を使う
            if (width > height) {
                // For a landscape 4000x3000 image with a 1000x800 request, the result is
                // round(3000 / 800 = 3.75) = 4. For a portrait 1000x2000 image with a 500x500
                // request, the width ratio gives 2.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        // A value of 1 means decoding at full size.
        return inSampleSize;
    }

}
