/*
 * Receives the index of the item picked in a ChoiceDialog list.
 */
package tw.obmebex.desktop.dialog;

public interface ChoiceCallback {
    void onItemSelected(int itemId);
}
