package com.google.android.gms.a;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's hit builder base: it keeps the hit's "&"-named fields.
 */
public class h
{
  private final Map<String, String> fields = new HashMap<String, String>();

  public final void a(String name, String value)
  {
    if (name != null)
    {
      this.fields.put(name, value);
    }
  }

  /** The finished fields, as a new map. */
  public Map<String, String> a()
  {
    return new HashMap<String, String>(this.fields);
  }

  /** Reads the utm_ parameters of a campaign url into the campaign fields. */
  public h d(String url)
  {
    Uri uri = Uri.parse(url);
    a("&cs", uri.getQueryParameter("utm_source"));
    a("&cm", uri.getQueryParameter("utm_medium"));
    a("&cn", uri.getQueryParameter("utm_campaign"));
    a("&ck", uri.getQueryParameter("utm_term"));
    a("&cc", uri.getQueryParameter("utm_content"));
    return this;
  }
}
