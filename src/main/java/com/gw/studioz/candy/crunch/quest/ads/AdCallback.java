package com.gw.studioz.candy.crunch.quest.ads;

import com.a.a.g;
import com.a.d.a;

/**
 * Joins both interfaces into one type, so a single object can serve as the platform listener for
 * both.
 */
public interface AdCallback extends g, a {

}
