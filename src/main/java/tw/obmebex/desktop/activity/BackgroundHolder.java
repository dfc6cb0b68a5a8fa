/*
 * Keeps the four image layers of one background preview tile, stored as the tile's tag so
 * BackgroundAdapter can refill a recycled tile without finding its views again.
 */
package tw.obmebex.desktop.activity;

import android.widget.ImageView;

class BackgroundHolder {
    private final BackgroundAdapter adapter;
    ImageView headerView;
    ImageView bodyBgView;
    ImageView boxView;
    ImageView bodyFgView;

    public BackgroundHolder(BackgroundAdapter adapter, ImageView header, ImageView bodyBg, ImageView box, ImageView bodyFg) {
        this.adapter = adapter;
        this.headerView = header;
        this.bodyBgView = bodyBg;
        this.boxView = box;
        this.bodyFgView = bodyFg;
    }
}
