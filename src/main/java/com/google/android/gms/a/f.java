package com.google.android.gms.a;

/**
 * Each setter stores one "&"-prefixed field and returns this for chaining; "&t" is fixed to
 * "event".
 */
public class f extends h
{
  public f()
  {
    bn.a().a(bo.CONSTRUCT_EVENT);
    a("&t", "event");
  }

  public f a(long value)
  {
    a("&ev", Long.toString(value));
    return this;
  }

  public f a(String value)
  {
    a("&ec", value);
    return this;
  }

  public f b(String value)
  {
    a("&ea", value);
    return this;
  }

  public f c(String value)
  {
    a("&el", value);
    return this;
  }
}
