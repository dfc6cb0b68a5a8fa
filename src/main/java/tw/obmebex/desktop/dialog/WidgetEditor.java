/*
 * Public face of the widget editor: styling setters for the title, grid, backgrounds and item
 * text, item list management, a callback for user actions, and the root view through ViewProvider.
 */
package tw.obmebex.desktop.dialog;

import java.util.List;

import tw.obmebex.desktop.model.LaunchItem;

public interface WidgetEditor extends ViewProvider {

	void setTitle(String title);

	void setTitleColor(String color);

	void setGridSize(int gridWidth, int iconSize, int textSize);
	
	void setBackgroundImages(int headerId, int bodyId, int boxId, int bodyFgId);

	void setTitleStyle(int textSize, boolean isVisible, boolean isBold, boolean isItalic);

	void setItemTextColor(String color);

	void setItems(List items);

	void setCallback(EditorCallback callback);

	void refresh();

	void addItems(LaunchItem... launchItems);

	String getTitle();

}
