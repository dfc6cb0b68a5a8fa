/*
 * Loads the picker's apps using the intent flags "system-app" and "launch-app", both true when
 * absent, then posts AppsLoadFinisher to the picker's handler so the grid is built after loading.
 */
package tw.obmebex.desktop.activity;

class AppsLoader implements Runnable {
    final AppsPicker picker;

    AppsLoader(AppsPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        boolean showSystem = picker.getIntent().getBooleanExtra("system-app", true);
        boolean forceLaunch = picker.getIntent().getBooleanExtra("launch-app", true);
        picker.loadApps(showSystem, forceLaunch);
        picker.handler.post(new AppsLoadFinisher(this));
    }
}
