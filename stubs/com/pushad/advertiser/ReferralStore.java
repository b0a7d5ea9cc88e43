package com.pushad.advertiser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the referral library's store: the shared preferences where install referral keys
 * and the "STORED" flag are kept.
 */
public final class ReferralStore {
	public final SharedPreferences prefs;
	public final SharedPreferences.Editor editor;

	public ReferralStore(Context context) {
		prefs = context.getSharedPreferences("referral", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
}
