package com.framework.ads;

/**
 * Stand-in for the in-house framework's native ad holder: the content of the native ad, none until
 * an ad is loaded (never, here: nothing is fetched).
 */
public final class NativeAdHolder {
	public static final class Content {
		public Object data;
	}

	public Content adContent;
}
