/*
 * Draws a bitmap stretched to the drawable's size, with a bit mask choosing which of the four
 * corners are rounded. A clamped bitmap shader in the paint supplies the pixels, and
 * onBoundsChange fits it to the new size. draw paints a rounded rectangle, then squares off the
 * corners that are not selected using the same shader.
 */
package gallalix;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedCornerDrawable extends Drawable {

    protected final RectF drawBounds = new RectF();
    protected final Paint paint;
    protected final BitmapShader shader;
    protected final RectF bitmapBounds;
    protected final float radius;
    private int corners;


    public RoundedCornerDrawable(Bitmap bitmap, int radius, int corners) {
        this.radius = radius;
        this.corners = corners;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Source rectangle that maps the whole bitmap onto the draw area.
        bitmapBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Drawing starts at 0,0 with the bounds' width and height, not at the bounds' left and
        // top.
        drawBounds.set(0, 0, bounds.width(), bounds.height());
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so aspect ratio is not kept; e.g. a 100x50 bitmap in
        // 200x200 bounds scales by 2 across and 4 down.
        matrix.setRectToRect(bitmapBounds, drawBounds, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawBounds, radius, radius, paint);
        // Corners not selected (bits 1, 2, 4, 8) are covered with square patches.
        int notRoundMask = corners ^ 0xf;
        if ((notRoundMask & 1) != 0) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((notRoundMask & 2) != 0) {
            canvas.drawRect(drawBounds.right - radius, 0, drawBounds.right, radius, paint);
        }
        if ((notRoundMask & 4) != 0) {
            canvas.drawRect(0, drawBounds.bottom - radius, radius, drawBounds.bottom, paint);
        }
        if ((notRoundMask & 8) != 0) {
            canvas.drawRect(drawBounds.right - radius, drawBounds.bottom - radius, drawBounds.right, drawBounds.bottom, paint);
        }
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable is never reported as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
