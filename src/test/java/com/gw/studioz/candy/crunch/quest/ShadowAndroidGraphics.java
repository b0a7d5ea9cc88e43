/*
 * Replaces three AndroidGraphics methods under Robolectric: checkGL20 always returns true, and
 * pause and destroy do nothing, so activity setup and teardown finish.
 */
package com.gw.studioz.candy.crunch.quest;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric makes no GL surface: AndroidGraphics must not check it or wait for its thread. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
	}

	@Implementation
	protected void destroy() {
	}
}
