package stubs;

import android.util.Log;

/**
 * Stand-in for an interstitial ad network's SDK, built into the app in place of the real one: no
 * network is reached and no ad is drawn. A request reports the ad loaded at once; showing one
 * writes it to the device log.
 */
public class InterstitialAd {

	public interface Listener {
		void onLoaded();
	}

	final String network;

	public InterstitialAd(String network) {
		this.network = network;
	}

	public void request(Listener listener) {
		listener.onLoaded();
	}

	public void show() {
		Log.i("InterstitialAd", network + " interstitial shown");
	}
}
