/*
 * Sends Google Analytics events for editor actions through a lazily created singleton. Every track
 * method does nothing unless setEnabled(true) was called. Otherwise it builds an event with an
 * action string from resources and sends it through the app tracker. Trackers are created per
 * TrackerType on first use and cached in a map, and the app and global types share one
 * configuration.
 */
package tw.obmebex.desktop.util;

import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.analytics.EventBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.ItemKind;

public class AnalyticsTracker {
	
	private Application application;
	/**
	 * Caches one Tracker per TrackerType, filled on first request.
	 */
	private HashMap trackers = new HashMap();
	private boolean enabled;
	
	private static AnalyticsTracker instance = null;

	public void setEnabled(boolean value) {
		enabled = value;
	}

	/**
	 * Synchronized so that two threads cannot both create a tracker for the same type. A type
	 * already present, even one mapped to null, is returned from the map without a new lookup.
	 */
	private synchronized Tracker getTracker(TrackerType target) {
		if (!trackers.containsKey(target)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
			Tracker t = null;
			switch (target) {
			case APP_TRACKER:
			case GLOBAL_TRACKER:
				t = analytics.newTracker(R.xml.global_tracker);
				break;
			case ECOMMERCE_TRACKER:
				break;
			}
			trackers.put(target, t);
		}
		return (Tracker) trackers.get(target);
	}
	
	private AnalyticsTracker(Application app) {
		application = app;
	}
	
	public void trackSetWidget(int mode) {
		if (enabled)
			getTracker(TrackerType.APP_TRACKER).send(
					new EventBuilder().setAction(
							application.getString(R.string.ana_action_set_widget))
						.setValue(mode)
						.build());
	}

	public void trackAdjustGrid(int gridWidth, int iconSize, int textSize) {
		if (enabled)
			getTracker(TrackerType.APP_TRACKER).send(
					new EventBuilder().setAction(application.getString(R.string.ana_action_adjust_gird))
						.setLabel(application.getString(R.string.ana_grid_values, gridWidth, iconSize, textSize))
						.build());
	}

	public void trackShare() {
		if (enabled)
			getTracker(TrackerType.APP_TRACKER).send(
					new EventBuilder().setAction(
							application.getString(R.string.ana_action_share))
						.build());
	}

	/**
	 * Lazily creates the single instance with the first Application given; later calls return it
	 * and ignore their argument.
	 */
	public static AnalyticsTracker getInstance(Application app) {
		if (instance == null) {
			instance = new AnalyticsTracker(app);
		}
		return instance;
	}
	
	public void trackSetTitle(int textSize, boolean isVisible, boolean isBold, boolean isItalic) {
		if (enabled)
			getTracker(TrackerType.APP_TRACKER).send(
					new EventBuilder().setAction(application.getString(R.string.ana_action_set_title))
						.setValue(textSize)
						.setCategory(isVisible ? application.getString(R.string.ana_show) : application.getString(R.string.ana_hide))
						.setLabel((isBold || isItalic) ? 
								((isBold ? application.getString(R.string.ana_style_bold) : "") + (isItalic ? application.getString(R.string.ana_style_italic) : "")) 
								: application.getString(R.string.ana_style_normal))
						.build());
	}

	public void trackPutGrids(ItemKind kind, int size) {
		if (enabled) {
			// Kinds not listed leave the category as an empty string.
			String type = "";
			switch (kind) {
			case APP:
				type = application.getString(R.string.ana_app);
				break;
			case PHONE:
				type = application.getString(R.string.ana_phone);
				break;
			case SHORTCUT:
				type = application.getString(R.string.ana_shortcut);
				break;
			case WEB:
				type = application.getString(R.string.ana_web);
				break;
			default:
				break;
			}
			
			getTracker(TrackerType.APP_TRACKER).send(
					new EventBuilder().setAction(application.getString(R.string.ana_action_put_grids))
						.setCategory(type)
						.setValue(size)
						.build());
		}
	}

	public void trackPickBackground(Intent data) {
		if (enabled) {
			// The label is the intent's bg-name extra, which is null if the extra is absent.
			String value = data.getStringExtra("bg-name");
			getTracker(TrackerType.APP_TRACKER).send(
					new EventBuilder().setAction(application.getString(R.string.ana_action_pick_bg))
						.setLabel(value)
						.build());
		}
	}

	public void trackEditIcon(String name) {
		if (enabled) {
			Tracker tracker = getTracker(TrackerType.APP_TRACKER);
			String action = application.getString(R.string.ana_action_edit_icon);
			
			tracker.send(
					new EventBuilder()
						.setAction(action)
						.setLabel(name)
						.build());
			// Also shows a short toast with the action and the name on separate lines.
			Toast.makeText(application, action +"\n" + name, Toast.LENGTH_SHORT).show();
		}
		
	}

}
