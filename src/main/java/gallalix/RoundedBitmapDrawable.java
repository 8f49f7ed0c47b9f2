/*
 * Drawable that paints a bitmap scaled to its bounds with rounded corners, where a bit mask picks
 * which corners stay rounded. onBoundsChange stretches the bitmap to fill the bounds through the
 * shader's local matrix, and draw paints a rounded rectangle, then squares off each corner whose
 * bit is clear.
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

/**
 * 显示圆角图片的Drawable
 */
public class RoundedBitmapDrawable extends Drawable {

	/**
	 * 背景的bitmap材质
	 */
	protected final BitmapShader shader;

	/**
	 * 画布内容
	 */
	protected final RectF bounds = new RectF();

	/**
	 * 画布大小，与bitmap一致
	 */
	protected final RectF srcRect;

	/**
	 * 圆角半径
	 */
	protected final float radius;

	/**
	 * 画笔
	 */
	protected final Paint paint;

	/**
	 * Bits 1, 2, 4 and 8 keep top-left, top-right, bottom-left and bottom-right rounded; e.g. 3
	 * rounds only the top two corners.
	 */
	private int corners;

	public RoundedBitmapDrawable(Bitmap src, int cornerRadius, int cornerMask) {
		radius = cornerRadius;
		corners = cornerMask;
		shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		srcRect = new RectF(0, 0, src.getWidth(), src.getHeight());

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect b) {
		super.onBoundsChange(b);
		bounds.set(0, 0, b.width(), b.height());

		// Resize the original bitmap to fit the new bound
		Matrix shaderMatrix = new Matrix();
		// FILL scales x and y separately, so the bitmap is stretched, not cropped, when the aspect
		// ratios differ.
		shaderMatrix.setRectToRect(srcRect, bounds, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(bounds, radius, radius, paint);
		// Each square patch covers a radius-sized corner with the same shader, hiding that
		// corner's arc.
		int notMask = ~corners;
		if ((notMask & 1) != 0) {
			// 左上角不绘制
			canvas.drawRect(0f, 0f, radius, radius, paint);
		}
		if ((notMask & 2) != 0) {
			// 右上角不绘制
			canvas.drawRect(bounds.right - radius, 0f, bounds.right, radius, paint);
		}
		if ((notMask & 4) != 0) {
			// 左下角不绘制
			canvas.drawRect(0f, bounds.bottom - radius, radius, bounds.bottom, paint);
		}
		if ((notMask & 8) != 0) {
			// 右下角不绘制
			canvas.drawRect(bounds.right - radius, bounds.bottom - radius, bounds.right, bounds.bottom, paint);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter f) {
		paint.setColorFilter(f);
	}

}
