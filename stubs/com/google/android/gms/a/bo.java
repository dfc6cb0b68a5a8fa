package com.google.android.gms.a;

/**
 * Stand-in for the analytics library's usage flags: which library calls the app made.
 */
public enum bo
{
  CONSTRUCT_EVENT
}
