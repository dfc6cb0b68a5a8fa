/*
 * Application subclass whose onCreate only calls through to the superclass.
 */
package tw.obmebex.desktop;

import android.app.Application;

public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
