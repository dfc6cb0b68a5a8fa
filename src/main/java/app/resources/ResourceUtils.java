package app.resources;

import android.content.Context;
import android.util.TypedValue;

public final class ResourceUtils {

	/**
	 * Converts sp to pixels with the context's font scale, truncating.
	 */
	public static int spToPx(Context context, int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}
}
