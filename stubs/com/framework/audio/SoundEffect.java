package com.framework.audio;

import com.badlogic.gdx.audio.Sound;
import com.framework.core.CoreData;

/**
 * Stand-in for the in-house framework's sound effect: plays only while effects are on, at its own
 * volume times {@link CoreData#volume}.
 */
public final class SoundEffect {
	private final Sound sound;
	private final float volume;

	public SoundEffect(Sound sound, float volume) {
		this.sound = sound;
		this.volume = volume;
	}

	public void play() {
		if (CoreData.effectsEnabled) {
			sound.play(volume * CoreData.volume);
		}
	}
}
