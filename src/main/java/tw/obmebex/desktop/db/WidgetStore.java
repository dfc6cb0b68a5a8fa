/*
 * Persistence interface for icons, backgrounds, per-widget grids, widgets and launch items, mostly
 * keyed by widget id and returning raw lists; DbManager.getStore returns a SqliteDesktopStore as
 * this type.
 */
package tw.obmebex.desktop.db;

import java.util.List;

import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.IconResource;

public interface WidgetStore {
	public List getIcons();

	public List getBackgrounds();

	public List getGrids(int widgetId);

	public boolean deleteGrids(int widgetId);

	public boolean deleteWidget(int widgetId);

	public boolean saveWidget(GridSlot widget);

	public boolean saveGrids(int widgetId, List grids);

	public List getItems();

	public GridSlot getWidget(int widgetId);

	public IconResource findBackground(String name);
}
