package com.framework.visual.animation;

/**
 * Stand-in for the in-house framework's frame animation: the frames, the current frame index and
 * the time a frame shows, with a new frame time that waits until the loop starts again.
 */
public final class FrameAnimation<T> {
	public final T[] frames;
	public int frameIndex;
	public float frameDuration = 0.1f;
	public boolean durationChangePending;
	public float pendingFrameDuration;

	public FrameAnimation(T[] frames) {
		this.frames = frames;
	}
}
