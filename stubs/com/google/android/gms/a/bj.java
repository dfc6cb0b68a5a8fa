package com.google.android.gms.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the analytics library's tracker. Sending a hit runs bk, which completes it and
 * hands it to the dispatcher; the dispatcher writes it to the device log, as there is no network.
 */
public class bj
{
  final Context i;
  /** The client id of this install. */
  final String f;
  /** A campaign url to merge into the next hit; bk clears it. */
  String e;
  /** Dry run: hits are logged as not to be sent. */
  final boolean d;
  final HitDispatcher h = new HitDispatcher();
  private final Map<String, String> fields = new HashMap<String, String>();
  private final int sampleRate;

  bj(Context context, Map<String, String> settings)
  {
    this.i = context;
    this.f = UUID.randomUUID().toString();
    this.d = Boolean.parseBoolean(settings.get("ga_dryRun"));
    this.sampleRate = settings.containsKey("ga_sampleFrequency") ? Integer.parseInt(settings.get("ga_sampleFrequency")) : 100;
    this.fields.put("&tid", settings.get("ga_trackingId"));
    this.fields.put("&an", context.getPackageName());
  }

  public void a(Map<String, String> hit)
  {
    new bk(this, new HashMap<String, String>(hit)).run();
  }

  /** True when the hit's client falls outside the sampled share of clients. */
  boolean c(Map<String, String> hit)
  {
    return Math.abs(hit.get("&cid").hashCode() % 100) >= this.sampleRate;
  }

  /** Adds the tracker's own fields and the usage flags, keeping those the hit has. */
  void e(Map<String, String> hit)
  {
    for (Map.Entry<String, String> field : this.fields.entrySet())
    {
      if (!hit.containsKey(field.getKey()))
      {
        hit.put(field.getKey(), field.getValue());
      }
    }
    hit.put("&_u", bn.a().b());
  }

  /** Stamps the hit time, in milliseconds, unless the hit has one. */
  void d(Map<String, String> hit)
  {
    if (!hit.containsKey("&ht"))
    {
      hit.put("&ht", Long.toString(System.currentTimeMillis()));
    }
  }

  /** The hit's type, such as "event". */
  static String access$2900(bj tracker, Map<String, String> hit)
  {
    return hit.get("&t");
  }
}
