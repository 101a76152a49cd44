// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It draws a plain
// grey banner, and keeps the last request it was given as its tag; it fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.GRAY);
	}

	/**
	 * This stub only keeps the request as the view's tag, unlike the real AdView, which fetches an
	 * ad.
	 */
	public void loadAd(AdRequest request) {
		setTag(request);
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
