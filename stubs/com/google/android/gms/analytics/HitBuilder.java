package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's hit builder base: it keeps the hit's "&"-named fields.
 */
public class HitBuilder
{
  private final Map<String, String> fields = new HashMap<String, String>();

  public final void set(String name, String value)
  {
    if (name != null)
    {
      this.fields.put(name, value);
    }
  }

  /** The finished fields, as a new map. */
  public Map<String, String> build()
  {
    return new HashMap<String, String>(this.fields);
  }

  /** Reads the utm_ parameters of a campaign url into the campaign fields. */
  public HitBuilder setCampaignParamsFromUrl(String url)
  {
    Uri uri = Uri.parse(url);
    set("&cs", uri.getQueryParameter("utm_source"));
    set("&cm", uri.getQueryParameter("utm_medium"));
    set("&cn", uri.getQueryParameter("utm_campaign"));
    set("&ck", uri.getQueryParameter("utm_term"));
    set("&cc", uri.getQueryParameter("utm_content"));
    return this;
  }
}
