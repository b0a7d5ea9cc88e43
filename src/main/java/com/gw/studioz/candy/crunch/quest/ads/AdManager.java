package com.gw.studioz.candy.crunch.quest.ads;

import com.a.a.b;
import com.a.b.a.a_2;
import com.a.d.f;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.gw.studioz.candy.crunch.quest.CandyQuestGame;
import com.gw.studioz.candy.crunch.quest.GameData;

public final class AdManager {
	public final AdCallback listener = CandyQuestGame.platform;
	public GameData game;

	public AdManager() {

	}

	private int frameCount;

	public final void tick() {

		// The count is passed before the increment, so the first tick reports 0.
		listener.a(frameCount);
		frameCount++;
	}

	private int toggleCount = 0;

	// Every other call shows an ad, the calls in between just tick.
	public final void toggle() {
		// The counter is read before it is incremented, so the first call takes this branch.
		// Parity keeps alternating even after the int wraps, because Integer.MIN_VALUE is even.
		if (toggleCount++ % 2 == 0) {
			if (!Gdx.app.getType().equals(Application.ApplicationType.Android)) {
				b.a().h.b(true);
			} else {
				listener.f();
			}
		} else {
			tick();
		}
	}

	public static void prepareBanner() {
		b.a().g.a(true);
		b.a().g.d.setSize(1000, 1000);
	}

	public static void showBanner(boolean visible, String x) {

		if (!x.equals("")){
			b.a().k.a(a_2.CENTER, a_2.TOP, f.a_4.b / 2.0F, f.a_4.c / 2.0F);
		} else {
			b.a().k.a(a_2.RIGHT, a_2.TOP, f.a_4.b / 2.0F, f.a_4.c / 2.0F);
		}
		b.a().k.a(visible);
	}
}
