package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the analytics library's entry point, one for the process. It makes trackers from
 * an xml configuration whose elements carry a name attribute and a text value.
 */
public class GoogleAnalytics
{
  private static GoogleAnalytics instance;
  private final Context context;

  private GoogleAnalytics(Context context)
  {
    this.context = context.getApplicationContext();
  }

  public static synchronized GoogleAnalytics getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new GoogleAnalytics(context);
    }
    return instance;
  }

  public Tracker newTracker(int configuration)
  {
    Map<String, String> settings = new HashMap<String, String>();
    XmlResourceParser parser = this.context.getResources().getXml(configuration);
    try
    {
      String name = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
      {
        if (event == XmlPullParser.START_TAG)
        {
          name = parser.getAttributeValue(null, "name");
        }
        else if (event == XmlPullParser.TEXT && name != null)
        {
          settings.put(name, parser.getText().trim());
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("unreadable tracker configuration", e);
    }
    finally
    {
      parser.close();
    }
    return new Tracker(this.context, settings);
  }

  /** The app-wide opt-out; this stand-in has no switch for it, so it is always off. */
  public boolean getAppOptOut()
  {
    return false;
  }
}
