/*
 * Single-method source of an untyped object; DbManager returns its store.
 */
package tw.obmebex.desktop.db;

public interface Supplier {
	public Object get();
}
