/*
 * Single-method callback that receives any number of untyped arguments.
 */
package tw.obmebex.desktop.model;

public interface Callback {
    public void invoke(Object... args);
}
