/*
 * Callback run after CreateCallback has marked the database as created.
 */
package tw.obmebex.desktop.db;

public interface OnCreatedListener {
	public void onCreated();
}
