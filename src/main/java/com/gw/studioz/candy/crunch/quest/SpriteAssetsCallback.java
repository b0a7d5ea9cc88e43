/*
 * When a PromoManager reports completion, marks the game as rated through GameData, which also
 * saves the RATED preference.
 */
package com.gw.studioz.candy.crunch.quest;

import com.framework.ads.promo.PromoManager;

/**
 * Listener that marks the game as rated
 */
public final class SpriteAssetsCallback implements PromoManager.Listener {
	final SpriteAssets assets;
	
	public SpriteAssetsCallback( SpriteAssets assets ) {
		this.assets = assets;
	}

	@Override
	public void onComplete() {
		GameData.getInstance().markRated();
	}
}
