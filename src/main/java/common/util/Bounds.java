package common.util;

public class Bounds {

	/**
	 * True when low <= value < high, the same edges as android.graphics.Rect.contains.
	 */
	public static boolean contains(int value, int low, int high) {
		return value >= low && value < high;
	}
}
