/*
 * Static helpers that convert between pixels and density-independent pixels using the Context's
 * display density, and that read the default display's size and metrics. Size lookups branch on
 * the SDK level: API 13 (HONEYCOMB_MR2) and later call Display.getSize, and older levels use
 * getWidth and getHeight. No state is kept, so each call looks up the WindowManager again.
 */
package jp.weldenix.hatlib.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * pxをdpに変換
     * @param c
     * @param px
     * @return
     */
    public static float convertPxToDip(Context c, int px){
        // The int is promoted to float, so the result keeps fractions: 90 px at density 2.0 gives
        // 45.0 dp, and 75 px at density 2.0 gives 37.5 dp.
        return px / c.getResources().getDisplayMetrics().density;
    }
    
    /**
     * pxをdpに変換
     * @param c
     * @param px
     * @return
     */
    public static float convertPxToDip(Context c, float px){
        // Same division as the int overload, for callers that already hold fractional pixel
        // values.
        return px / c.getResources().getDisplayMetrics().density;
    }

    /**
     * dpをpxに変換
     * @param c
     * @param dp
     * @return
     */
    public static float convertDipToPx(Context c, int dp) {
        // At density 3.0, 16 dp gives 48.0 px, left unrounded for the caller to round or cast.
        return c.getResources().getDisplayMetrics().density * dp;
    }
    
    /**
     * dpをpxに変換
     * @param c
     * @param dp
     * @return
     */
    public static float convertDipToPx(Context c, float dp) {
        // At density 1.5, 10.5 dp gives 15.75 px, left unrounded.
        return c.getResources().getDisplayMetrics().density * dp;
    }
    
    /**
     * displayの情報をログ出力
     * @param c
     */
    @SuppressLint("NewApi")
    public static void outputDispSizeLog(Context c){
        // The lookup goes through the Context's WINDOW_SERVICE each time, so a result reflects the
        // display when the call is made.
        WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay(); 
        // getSize only exists from API 13, so older devices take the deprecated getWidth/getHeight
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){ 
            Point p = new Point(); 
            // getSize writes into the given Point rather than returning a new one.
            display.getSize(p); 
    
            Log.d("[display info]","width:" + p.x);
            Log.d("[display info]","height:" + p.y);
        } else { 
            Log.d("[display info]","width:" + display.getWidth());
            Log.d("[display info]","height:" + display.getHeight());
        }       

        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the DisplayMetrics object in place; its fields are zero until this
        // call.
        wm.getDefaultDisplay().getMetrics(metrics);
        Log.d("[display info]","density=" + metrics.density);
        Log.d("[display info]","densityDpi=" + metrics.densityDpi);
        Log.d("[display info]","scaledDensity=" + metrics.scaledDensity);
        Log.d("[display info]","widthPixels=" + metrics.widthPixels);
        Log.d("[display info]","heightPixels=" + metrics.heightPixels);
        Log.d("[display info]","xDpi=" + metrics.xdpi);
        Log.d("[display info]","yDpi=" + metrics.ydpi);
    }
    
    /**
     * ディスプレイのサイズを取得
     * @param c
     * @return
     */
    @SuppressLint("NewApi")
    public static Point getDisplaySize(Context c){
        WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point p = new Point(); 

        // Same API 13 split as the logging method, so both report the same width and height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){ 
            display.getSize(p); 
        } else { 
            p.x = display.getWidth();
            p.y = display.getHeight();
        }
        
        // A new Point is made on each call, so the caller may change it freely.
        return p;
    }
    
    /**
     * 現在のディスプレイの density を取得
     * @param c
     * @return
     */
    public static float getDispDensity(Context c){
        WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); 
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Density here comes from the default display's metrics, not from the Context's resources
        // as in the conversion methods.
        return metrics.density;
    }
}
