package com.google.android.gms.a;

import android.text.TextUtils;

import java.util.Map;

class bk implements Runnable
{
  bj b;
  Map a;

  bk(bj owner, Map map)
  {
    this.b = owner;
    this.a = map;
  }

  public void run()
  {
    // An empty or missing "&cid" is filled from b.f and stored back.
    String str = (String)this.a.get("&cid");
    if (TextUtils.isEmpty(str))
    {
      str = this.b.f;
      this.a.put("&cid", str);
    }
    if (!c.a(this.b.i).c() && !this.b.c(this.a))
    {
      if (!TextUtils.isEmpty(this.b.e))
      {
        bn.a().a(true);
        this.a.putAll(new h().d(this.b.e).a());
        bn.a().a(false);
        // Cleared so its fields merge into one map only.
        this.b.e = null;
      }
      this.b.e(this.a);
      this.b.d(this.a);

      Map map = bt.a(this.a);
      // "&ht" must hold a decimal long, else NumberFormatException is thrown.
      Long localLong = Long.valueOf((String)this.a.get("&ht"));
      this.b.h.a(map, localLong.longValue(), bj.access$2900(this.b, this.a), this.b.d);
    }
  }
}
