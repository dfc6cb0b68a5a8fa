/*
 * Shows the launcher layout and gives the action bar the same repeating twill drawable that the
 * background chooser uses.
 */
package tw.obmebex.desktop.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import tw.obmebex.desktop.R;

public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        ActionBar bar = getActionBar();
        Drawable bg = getResources().getDrawable(R.drawable.black_twill_repeat);
        bar.setBackgroundDrawable(bg);
    }
}
