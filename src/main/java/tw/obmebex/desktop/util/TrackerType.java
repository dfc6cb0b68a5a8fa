/*
 * Kinds of analytics trackers that AnalyticsTracker creates and caches, one per kind.
 */
package tw.obmebex.desktop.util;

enum TrackerType {
	  APP_TRACKER,
	  GLOBAL_TRACKER,
	  ECOMMERCE_TRACKER,
	}
