package app.resources;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {

	/**
	 * Converts dp to pixels for the context's screen, truncating. For example, 70 dp at density
	 * 2.0 gives 140 px.
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
