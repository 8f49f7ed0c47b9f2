/*
 * Draws both rounded drawables with radius 8 and mask 3 into a recording canvas and checks what
 * was drawn. Each must draw one rounded rectangle over the whole bounds and a square patch over
 * each corner the mask leaves unrounded. All shapes are in coordinates relative to the bounds'
 * origin. The paint's bitmap shader must carry a matrix that stretches the 50x25 bitmap to the
 * 100x50 bounds.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class RoundedDrawablesTest {

    @Test
    public void onlyTheChosenCornersStayRounded() {
        Bitmap bitmap = Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888);
        // mask 3: the top corners are rounded, the bottom ones squared
        Drawable[] drawables = {new RoundedBitmapDrawable(bitmap, 8, 3), new RoundedCornerDrawable(bitmap, 8, 3)};
        for (Drawable drawable : drawables) {
            // Bounds are 100 wide and 50 high at offset (10, 20); the drawn shapes start at (0,
            // 0), so drawing is expected in bounds-local coordinates.
            drawable.setBounds(10, 20, 110, 70);
            Canvas canvas = new Canvas(Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888));
            drawable.draw(canvas);
            ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) shadowOf(canvas);

            assertEquals(1, shadow.getRoundRectPaintHistoryCount());
            ShadowCanvas.RoundRectPaintHistoryEvent round = shadow.getDrawnRoundRect(0);
            assertEquals(new RectF(0, 0, 100, 50), round.rect);
            assertEquals(8f, round.rx, 0f);
            assertEquals(2, shadow.getRectPaintHistoryCount());
            // Each patch is radius-sized: the bottom-left one spans 0..8 by 42..50 (50 - 8 = 42)
            // and the bottom-right one spans 92..100, squaring the two bottom corners.
            assertEquals(new RectF(0, 42, 8, 50), shadow.getDrawnRect(0).rect);
            assertEquals(new RectF(92, 42, 100, 50), shadow.getDrawnRect(1).rect);

            // the bitmap is stretched over the bounds
            assertTrue(round.paint.getShader() instanceof BitmapShader);
            Matrix matrix = new Matrix();
            round.paint.getShader().getLocalMatrix(matrix);
            float[] corner = {50, 25};
            // Mapping the bitmap's far corner (50, 25) gives (100, 50), a scale of 2 on each axis.
            matrix.mapPoints(corner);
            assertEquals(100f, corner[0], 0.01f);
            assertEquals(50f, corner[1], 0.01f);
        }
    }
}
