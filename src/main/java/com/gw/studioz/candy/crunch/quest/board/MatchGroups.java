package com.gw.studioz.candy.crunch.quest.board;

import java.util.ArrayList;

/*
 * An ArrayList where each element is a Match
 * Contains the positions of all existing clusters (matches) of gems
 */
public final class MatchGroups extends ArrayList<Match> {

    /**
     * ArrayList is Serializable, so a subclass declares its own id.
     */
    private static final long serialVersionUID = 1L;

    public MatchGroups() {
    	
    	super();
    	
	}
}
