/*
 * Completes one hit and dispatches it unless the app opted out or the client is sampled out: it
 * merges a pending campaign url, adds tracker fields and a hit time, then strips "&" prefixes for
 * the dispatcher.
 */
package com.google.android.gms.analytics;

import android.text.TextUtils;

import java.util.Map;

class HitSender implements Runnable
{
  Tracker tracker;
  Map hit;

  HitSender(Tracker owner, Map map)
  {
    this.tracker = owner;
    this.hit = map;
  }

  public void run()
  {
    // An empty or missing "&cid" is filled from tracker.clientId and stored back.
    String str = (String)this.hit.get("&cid");
    if (TextUtils.isEmpty(str))
    {
      str = this.tracker.clientId;
      this.hit.put("&cid", str);
    }
    // Sampling hashes &cid, so it must be filled first.
    if (!GoogleAnalytics.getInstance(this.tracker.context).getAppOptOut() && !this.tracker.isSampledOut(this.hit))
    {
      if (!TextUtils.isEmpty(this.tracker.campaignUrl))
      {
        // Pausing keeps the campaign builder's calls out of the usage flags.
        UsageRecorder.getInstance().setPaused(true);
        this.hit.putAll(new HitBuilder().setCampaignParamsFromUrl(this.tracker.campaignUrl).build());
        UsageRecorder.getInstance().setPaused(false);
        this.tracker.campaignUrl = null;
      }
      this.tracker.addTrackerFields(this.hit);
      this.tracker.stampHitTime(this.hit);

      Map map = HitFields.toWire(this.hit);
      Long localLong = Long.valueOf((String)this.hit.get("&ht"));
      this.tracker.dispatcher.dispatch(map, localLong.longValue(), this.tracker.hitType(this.hit), this.tracker.dryRun);
    }
  }
}
