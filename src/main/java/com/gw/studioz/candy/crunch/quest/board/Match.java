package com.gw.studioz.candy.crunch.quest.board;

import java.util.ArrayList;

/*
 * A Match Class, derived from "ArrayList". 
 * Used to store the positions of a single cluster (match) of gems. 
 * Contains a Point element for each gem in the cluster.
 */
public final class Match extends ArrayList<Point> {
    
	/**
	 * ArrayList is Serializable, so a subclass declares its own id.
	 */
	private static final long serialVersionUID = 1L;

	public Match() {
    	super();
    }
    
    @Override
	public final String toString() {
    	// The output has no separator between points, for example "Matches: (1, 2)(2, 2)(3, 2)".
    	String matchString = "Matches: ";
       	for (int i = 0; i < this.size(); i++)
    	{
    		matchString += "(" + this.get(i).column + ", " + this.get(i).row + ")";
    	}
       	return matchString;
    }
}
