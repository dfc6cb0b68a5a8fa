/*
 * Drag shadow that draws a copy of the view's drawing cache, taken once when the shadow is built.
 * The shadow box is 10% larger than the view, with the touch point at its horizontal center and
 * three quarters of the way down.
 */
package tw.obmebex.desktop.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

public class DragShadow extends View.DragShadowBuilder {
	private Bitmap bitmap;

	public DragShadow(View v) {
		super(v);
		
		v.buildDrawingCache();
		Bitmap b = v.getDrawingCache();
		// Copies the cache into a bitmap this object owns before the cache is recycled and
		// destroyed.
		bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(b, 0, 0, null);
		b.recycle();
		v.destroyDrawingCache();
		
	}

	@Override
	public void onDrawShadow(Canvas c) {
		super.onDrawShadow(c);
		c.drawBitmap(bitmap, 0, 0, null);
	}
	
    @Override
    public void onProvideShadowMetrics (Point size, Point touch) {
    	super.onProvideShadowMetrics(size, touch);
    	float coeff = 1.1f;
    	int height = (int)(getView().getHeight() * coeff);
    	size.set((int)(getView().getWidth() * coeff), height);
    	touch.set(getView().getWidth()/2, getView().getHeight()*3/4);
    }

}
