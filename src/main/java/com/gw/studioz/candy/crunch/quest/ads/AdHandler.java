package com.gw.studioz.candy.crunch.quest.ads;

import com.a.a.a_2;
import com.a.a.b;
import com.a.a.g;
import com.a.d.f;
import com.badlogic.gdx.Gdx;
import com.gw.studioz.candy.crunch.quest.GameData;

public final class AdHandler implements AdCallback {
	@Override
	public final void a() {
		GameData.getInstance().setOnline(true);
	}

	@Override
	public final void b(String textLog) {
		Gdx.app.log("SR", textLog);
	}

	@Override
	public final boolean c() {

		return c("com.gw.studioz.death.survival.race");
	}
	
	@Override
	public final void b() {
		Gdx.app.exit();
	}

	@Override
	public final boolean c(String uri) {
		// The argument is an application id, not a full address. It is appended to a fixed store
		// prefix before opening.
		uri = "http://play.google.com/store/apps/details?id=" + uri;
		b("openWebLink uri " + uri);
		Gdx.net.openURI(uri);
		// Returns true whether or not the platform managed to open the address.
		return true;
	}

	@Override
	public void d() {
		// An empty string hides the banner with its default placement.
		a(false, "");
	}

	@Override
	public void a(boolean visible, String x) {
		GameData.getInstance().analytics.showBanner(visible, x);
	}

	@Override
	public void e() {
		b(false, "");
	}
	
	@Override
	public void b(boolean visible, String x) {
		// An empty string anchors at the bottom and any other text anchors at the top. A null
		// string throws.
		if (x.equals("")) {
			b.a().i_3.a(com.a.b.a.a_2.CENTER, com.a.b.a.a_2.BOTTOM, f.a_4.b / 2.0F, f.a_4.c / 2.0F);
		} else {
			b.a().i_3.a(com.a.b.a.a_2.CENTER, com.a.b.a.a_2.TOP, f.a_4.b / 2.0F, f.a_4.c / 2.0F);
		}
		b.a().i_3.a(visible);
	}

	@Override
	public boolean a(String x) {
		return false;
	}

	@Override
	public boolean a(g.a adClosed, a_2 viewerGroup) {
		return c(viewerGroup.b);
	}

	@Override
	public void a(g.a adClosed, String adSize) {
		// There is no space between adClosed and the label, so the two run together in the log.
		b(adClosed+"adServed " + adSize);
		
	}

	@Override
	public void b(g.a adClosed, a_2 viewerGroup) {
		b(adClosed+"adClicked " + viewerGroup.b);
	}

	@Override
	public void a(int i) {
		b.a().h.b(true);
		
	}

	@Override
	public void b(g.a adClosed, String adString) {
		b(adClosed+"failedToLoad " + adString);
	}

	@Override
	public void f() {
		
	}
}
