package com.gw.studioz.candy.crunch.quest.board;

public final class Easing {

	/**
	 * Easing equation function for a quadratic easing in: accelerating from
	 * zero velocity.
	 * 
	 * @param t
	 *            Current time (in frames or seconds).
	 * @param b
	 *            Starting value.
	 * @param c
	 *            Change needed in value.
	 * @param d
	 *            Expected easing duration (in frames or seconds).
	 * @return The correct value.
	 */
	public static float easeInQuad(double t, float b, float c, double d) {

		// t /= d rescales t in place before the second t is read, giving b + c*(t/d)^2. For
		// example, t=1, d=2, b=0, c=10 gives 2.5. A d of 0 yields Infinity or NaN.
		return (float) (b + c * (t /= d) * t);
	}

	/**
	 * Easing equation function for a quadratic easing out: decelerating to
	 * zero velocity.
	 * 
	 * @param t
	 *            Current time (in frames or seconds).
	 * @param b
	 *            Starting value.
	 * @param c
	 *            Change needed in value.
	 * @param d
	 *            Expected easing duration (in frames or seconds).
	 * @return The correct value.
	 */
	public static float easeOutQuad(double t, float b, float c, double d) {
		// Equal to b + c*u*(2-u) with u = t/d. For example, t=1, d=2, c=10 gives 10*0.5*1.5 = 7.5,
		// ahead of the 2.5 from easeInQuad.
		return (float) (b + -c * (t /= d) * (t - 2));
	}
}
