package app.dialog;

public interface ConfirmCallback {

    /**
     * If positive button is pressed.
     * @param checked the check box state, true for checked
     */
    public void onPositive(boolean checked);

    /**
     * If negative button is pressed; checked as for onPositive.
     */
    public void onNegative(boolean checked);
}
