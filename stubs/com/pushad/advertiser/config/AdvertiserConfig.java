package com.pushad.advertiser.config;

/**
 * Stand-in for the referral library's settings: the campaign named in store addresses.
 */
public final class AdvertiserConfig {
	public static String campaign = "";
}
