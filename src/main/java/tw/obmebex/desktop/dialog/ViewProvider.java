/*
 * Contract for objects that expose a root View for a host to place.
 */
package tw.obmebex.desktop.dialog;

import android.view.View;

public interface ViewProvider {
	View getView();
}
