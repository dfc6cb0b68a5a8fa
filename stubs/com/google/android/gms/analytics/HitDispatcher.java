package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the analytics library's hit store and sender: with no network, each finished hit
 * is recorded in the device log under the tag "Analytics".
 */
class HitDispatcher
{
  void dispatch(Map<String, String> wire, long hitTime, String hitType, boolean dryRun)
  {
    Log.i("Analytics", (dryRun ? "dry run " : "") + hitType + " hit at " + hitTime + ": " + new TreeMap<String, String>(wire));
  }
}
