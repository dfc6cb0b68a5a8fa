package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics library's wire step: a hit's "&"-named fields without the "&",
 * leaving out empty ones.
 */
class HitFields
{
  static Map<String, String> toWire(Map<String, String> hit)
  {
    Map<String, String> wire = new HashMap<String, String>();
    for (Map.Entry<String, String> field : hit.entrySet())
    {
      if (field.getKey().startsWith("&") && field.getValue() != null)
      {
        wire.put(field.getKey().substring(1), field.getValue());
      }
    }
    return wire;
  }
}
