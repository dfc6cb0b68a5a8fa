/*
 * Second step of app loading: hides the progress dialog, then builds the grid from the loaded
 * apps.
 */
package tw.obmebex.desktop.activity;

class AppsLoadFinisher implements Runnable {
    private final AppsLoader loader;

    AppsLoadFinisher(AppsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.picker.showProgress(false);
        loader.picker.initGrid();
    }
}
