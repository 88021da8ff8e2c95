/*
 * Checks the display helpers against a fixed emulated screen. Each test calls one static
 * DisplayUtils method with the application context and compares exact results, and the log test
 * captures output through Robolectric's log shadow.
 */
package jp.weldenix.hatlib.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The qualifiers give a 320×640 dp xhdpi screen, so density is 2.0 and densityDpi 320, and every
 * expected value below follows from that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp-xhdpi")
public class DisplayUtilsTest {

    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void convertPxToDipDividesByDensity() {
        // 300 / 2 = 150 and 3 / 2 = 1.5; halving is exact in float, so a zero tolerance holds.
        assertEquals(150f, DisplayUtils.convertPxToDip(c, 300), 0f);
        assertEquals(1.5f, DisplayUtils.convertPxToDip(c, 3f), 0f);
    }

    @Test
    public void convertDipToPxMultipliesByDensity() {
        assertEquals(32f, DisplayUtils.convertDipToPx(c, 16), 0f);
        assertEquals(2.5f, DisplayUtils.convertDipToPx(c, 1.25f), 0f);
    }

    @Test
    public void getDisplaySizeGivesPixelsInANewPoint() {
        Point p = DisplayUtils.getDisplaySize(c);
        // 320×640 dp at density 2 gives 640×1280 px, and a second call must return a distinct
        // Point object.
        assertEquals(new Point(640, 1280), p);
        assertNotSame(p, DisplayUtils.getDisplaySize(c));
    }

    @Test
    public void getDispDensityReadsTheDefaultDisplay() {
        assertEquals(2f, DisplayUtils.getDispDensity(c), 0f);
    }

    @Test
    public void outputDispSizeLogLogsTheMetrics() {
        // Clearing first keeps entries from earlier tests out of the count of nine.
        ShadowLog.clear();
        DisplayUtils.outputDispSizeLog(c);
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[display info]")) {
            assertEquals(Log.DEBUG, item.type);
            msgs.add(item.msg);
        }
        assertEquals(9, msgs.size());
        // Only positions 0–3 and 5–6 are pinned; the other three lines may hold any text.
        assertEquals(List.of("width:640", "height:1280", "density=2.0", "densityDpi=320"), msgs.subList(0, 4));
        assertEquals(List.of("widthPixels=640", "heightPixels=1280"), msgs.subList(5, 7));
    }
}
