package com.gw.studioz.candy.crunch.quest.board;

/*
 * A Point Struct. 
 * Used to store two-dimensional points representing a position
 */
public final class Point {
	
	// Constructors
	public Point(int column, int row) {
    	this.column = column;
    	this.row = row;
    }
	
    /**
     * (-1, -1) marks "no cell". Hints and the touch cells use it as a sentinel.
     */
    public Point() {
    	column = -1;
    	row = -1;
    }
    
    // Data
    public int column;
    public int row;
}
