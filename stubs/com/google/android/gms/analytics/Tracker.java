package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the analytics library's tracker. Sending a hit runs HitSender, which completes it
 * and hands it to the dispatcher; the dispatcher writes it to the device log, as there is no
 * network.
 */
public class Tracker
{
  final Context context;
  /** The client id of this install. */
  final String clientId;
  /** A campaign url to merge into the next hit; HitSender clears it. */
  String campaignUrl;
  /** Dry run: hits are logged as not to be sent. */
  final boolean dryRun;
  final HitDispatcher dispatcher = new HitDispatcher();
  private final Map<String, String> fields = new HashMap<String, String>();
  private final int sampleRate;

  Tracker(Context context, Map<String, String> settings)
  {
    this.context = context;
    this.clientId = UUID.randomUUID().toString();
    this.dryRun = Boolean.parseBoolean(settings.get("ga_dryRun"));
    this.sampleRate = settings.containsKey("ga_sampleFrequency") ? Integer.parseInt(settings.get("ga_sampleFrequency")) : 100;
    this.fields.put("&tid", settings.get("ga_trackingId"));
    this.fields.put("&an", context.getPackageName());
  }

  public void send(Map<String, String> hit)
  {
    new HitSender(this, new HashMap<String, String>(hit)).run();
  }

  /** True when the hit's client falls outside the sampled share of clients. */
  boolean isSampledOut(Map<String, String> hit)
  {
    return Math.abs(hit.get("&cid").hashCode() % 100) >= this.sampleRate;
  }

  /** Adds the tracker's own fields and the usage flags, keeping those the hit has. */
  void addTrackerFields(Map<String, String> hit)
  {
    for (Map.Entry<String, String> field : this.fields.entrySet())
    {
      if (!hit.containsKey(field.getKey()))
      {
        hit.put(field.getKey(), field.getValue());
      }
    }
    hit.put("&_u", UsageRecorder.getInstance().drain());
  }

  /** Stamps the hit time, in milliseconds, unless the hit has one. */
  void stampHitTime(Map<String, String> hit)
  {
    if (!hit.containsKey("&ht"))
    {
      hit.put("&ht", Long.toString(System.currentTimeMillis()));
    }
  }

  /** The hit's type, such as "event". */
  String hitType(Map<String, String> hit)
  {
    return hit.get("&t");
  }
}
