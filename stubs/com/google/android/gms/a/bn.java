package com.google.android.gms.a;

import java.util.TreeSet;

/**
 * Stand-in for the analytics library's usage recorder. While a(true) is in force, the library's
 * own calls are not recorded.
 */
class bn
{
  private static final bn instance = new bn();
  private final TreeSet<bo> used = new TreeSet<bo>();
  private boolean paused;

  static bn a()
  {
    return instance;
  }

  synchronized void a(boolean pause)
  {
    this.paused = pause;
  }

  synchronized void a(bo flag)
  {
    if (!this.paused)
    {
      this.used.add(flag);
    }
  }

  /** The flags recorded since the last call, as their names joined by commas; then clears them. */
  synchronized String b()
  {
    StringBuilder names = new StringBuilder();
    for (bo flag : this.used)
    {
      names.append(names.length() == 0 ? "" : ",").append(flag.name());
    }
    this.used.clear();
    return names.toString();
  }
}
