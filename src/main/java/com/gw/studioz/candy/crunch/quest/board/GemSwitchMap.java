/*
 * Builds a table once, at class load, that maps each value from copyValues to its index, stored at
 * slot value minus one.
 */
package com.gw.studioz.candy.crunch.quest.board;

/*
 * Maps a gem type to its place in Gem.GemType's value list, read as byType[type - 1]:
 * sqEmpty gives 0 (no sprite) and sq0 to sq15 give 1 to 16.
 */
public final class GemSwitchMap {
	
	public static final int[] byType;
	
	static {
		int[] values = Gem.GemType.copyValues();
		byType = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			byType[values[i] - 1] = i;
		}
	}
}
