/*
 * Contract for objects that build an Android Dialog and hand it out on request.
 */
package tw.obmebex.desktop.dialog;

import android.app.Dialog;

public interface DialogProvider {
	Dialog getDialog();
}
