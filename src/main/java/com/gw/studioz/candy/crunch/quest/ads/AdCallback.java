/*
 * Combines the ad network and platform context contracts into the single type that platform code
 * implements.
 */
package com.gw.studioz.candy.crunch.quest.ads;

import com.engine.platform.PlatformContext;
import com.framework.ads.AdNetwork;

public interface AdCallback extends AdNetwork, PlatformContext {

}
