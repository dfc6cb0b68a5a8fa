package app.resources;

/**
 * Layouts of the app's own resources; res/values/public.xml pins each number.
 */
public final class Layout {
	/**
	 * Blank final, like Id.message; read at run time.
	 */
	public static final int simple_dialog;

	static {
		simple_dialog=0x7f030000;
	}
}
