package com.framework.audio;

import com.badlogic.gdx.audio.Music;
import com.framework.core.CoreData;

/**
 * Stand-in for the in-house framework's music track: plays only while music is on, at its own
 * volume times {@link CoreData#volume}.
 */
public final class MusicTrack {
	private final Music music;
	private final float volume;

	public MusicTrack(Music music, float volume) {
		this.music = music;
		this.volume = volume;
	}

	public void play() {
		if (CoreData.musicEnabled) {
			music.setVolume(volume * CoreData.volume);
			music.play();
		}
	}

	public void pause() {
		music.pause();
	}

	public void stop() {
		music.stop();
	}

	public boolean isPlaying() {
		return music.isPlaying();
	}

	/** Loops the track at the current volume while music is on, and stops it while it is off. */
	public void applySettings() {
		if (CoreData.musicEnabled) {
			music.setLooping(true);
			play();
		} else {
			stop();
		}
	}
}
