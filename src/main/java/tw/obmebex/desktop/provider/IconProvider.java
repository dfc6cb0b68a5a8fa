package tw.obmebex.desktop.provider;

import android.graphics.Bitmap;

/**
 * Common icon lookup. Each provider decides what key[0] must be.
 */
public interface IconProvider {
    public Bitmap getIcon(Object... key);// key varies as the implemented class
}
