/*
 * Builds an event hit: the constructor sets type "event", and each setter stores one field and
 * returns this.
 */
package com.google.android.gms.analytics;

public class EventBuilder extends HitBuilder
{
  public EventBuilder()
  {
    UsageRecorder.getInstance().record(UsageFlag.CONSTRUCT_EVENT);
    set("&t", "event");
  }

  public EventBuilder setValue(long value)
  {
    set("&ev", Long.toString(value));
    return this;
  }

  public EventBuilder setCategory(String value)
  {
    set("&ec", value);
    return this;
  }

  public EventBuilder setAction(String value)
  {
    set("&ea", value);
    return this;
  }

  public EventBuilder setLabel(String value)
  {
    set("&el", value);
    return this;
  }
}
