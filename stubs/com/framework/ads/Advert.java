package com.framework.ads;

/**
 * Stand-in for the in-house framework's advert record: the package of the game it promotes.
 */
public final class Advert {
	public String packageName;
}
