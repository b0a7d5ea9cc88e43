package com.pushad.advertiser;

/**
 * Stand-in for the referral library's install-referrer receiver: only the keys it stores.
 */
public final class ReferralReceiver {
	public static final String[] KEYS = { "utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign" };
}
