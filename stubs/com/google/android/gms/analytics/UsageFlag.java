package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics library's usage flags: which library calls the app made.
 */
public enum UsageFlag
{
  CONSTRUCT_EVENT
}
