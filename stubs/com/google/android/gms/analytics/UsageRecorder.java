package com.google.android.gms.analytics;

import java.util.TreeSet;

/**
 * Stand-in for the analytics library's usage recorder. While setPaused(true) is in force, the
 * library's own calls are not recorded.
 */
class UsageRecorder
{
  private static final UsageRecorder instance = new UsageRecorder();
  private final TreeSet<UsageFlag> used = new TreeSet<UsageFlag>();
  private boolean paused;

  static UsageRecorder getInstance()
  {
    return instance;
  }

  synchronized void setPaused(boolean pause)
  {
    this.paused = pause;
  }

  synchronized void record(UsageFlag flag)
  {
    if (!this.paused)
    {
      this.used.add(flag);
    }
  }

  /** The flags recorded since the last call, as their names joined by commas; then clears them. */
  synchronized String drain()
  {
    StringBuilder names = new StringBuilder();
    for (UsageFlag flag : this.used)
    {
      names.append(names.length() == 0 ? "" : ",").append(flag.name());
    }
    this.used.clear();
    return names.toString();
  }
}
