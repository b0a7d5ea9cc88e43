/*
 * Represents one board cell: an int type from GemType plus the animation fields row, fallDistance
 * and falling. The type constants run from 1 to 17, and sqEmpty marks a hole. toGemType maps
 * random ordinals 1..16 to sq0..sq15, each the ordinal plus one, and any other value to sqEmpty.
 * Board compares cells only through sameType and hasType.
 */
package com.gw.studioz.candy.crunch.quest.board;

/*
 * A single gem on the board: its type and its falling state.
 */
public final class Gem {
    
    public static final class GemType {

        public static final int sqEmpty = 1;
        public static final int sq0 = 2;
        public static final int sq1 = 3;
        public static final int sq2 = 4; 
        public static final int sq3 = 5;
        public static final int sq4 = 6;
        public static final int sq5 = 7;
        public static final int sq6 = 8;
        public static final int sq7 = 9;
        public static final int sq8 = 10;
        public static final int sq9 = 11;
        public static final int sq10 = 12;
        public static final int sq11 = 13;
        public static final int sq12 = 14;
        public static final int sq13 = 15;
        public static final int sq14 = 16;
        public static final int sq15 = 17;

        private static final int[] GEM_VALUES = { sqEmpty, sq0, sq1, sq2, sq3, 
            sq4, sq5, sq6, sq7, sq8, sq9, sq10, sq11, sq12, sq13,
            sq14, sq15 };

        /**
         * A clone is returned so callers cannot change the shared array.
         */
        public static int[] copyValues() { return GEM_VALUES.clone(); }

        protected GemType() { }
    }
    
    /**
     * row and fallDistance keep Java's default of 0 until Board sets them.
     */
    public Gem(int type) {
    	
        this.type = type;
        this.falling = false;
    }

    /**
     * Copies all four fields, which lets Board's copy constructor try swaps without touching the
     * live gems.
     */
    public Gem(Gem gem) {
    	
		type = gem.type;
		row = gem.row;
	    fallDistance = gem.fallDistance;
	    falling = gem.falling;
	}
    
    public final boolean sameType(Gem gem) {
    	
        // gem must not be null. The comparison is symmetric because it only tests the two ints for
        // equality.
        return gem.hasType(type);
    }

    public final boolean hasType(int otherType) {
    	
        return otherType == type;
    }
    
    public static int toGemType(int ordinal) {
    	
        // For example, ordinal 9 gives sq8, whose value is 10, while 0 or 17 fall to the default
        // and give sqEmpty.
        switch (ordinal) {

            case 1:
                return Gem.GemType.sq0;
            case 2:
                return Gem.GemType.sq1;
            case 3:
                return Gem.GemType.sq2;
            case 4:
                return Gem.GemType.sq3;
            case 5:
                return Gem.GemType.sq4;
            case 6:
                return Gem.GemType.sq5;
            case 7:
                return Gem.GemType.sq6;
            case 8:
                return Gem.GemType.sq7;
            case 9:
                return Gem.GemType.sq8;
            case 10:
                return Gem.GemType.sq9;
            case 11:
                return Gem.GemType.sq10;
            case 12:
                return Gem.GemType.sq11;
            case 13:
                return Gem.GemType.sq12;
            case 14:
                return Gem.GemType.sq13;
            case 15:
                return Gem.GemType.sq14;
            case 16:
                return Gem.GemType.sq15;
            default:
                return Gem.GemType.sqEmpty;
        }
    }
    
    /**
     * row is the gem's animated position in cells. fallDistance is the signed number of cells
     * Board.dropGems moves the gem, so negative values move it toward index 0.
     */
    public int row;
    public int fallDistance;
    public boolean falling;
    public int type;
}
