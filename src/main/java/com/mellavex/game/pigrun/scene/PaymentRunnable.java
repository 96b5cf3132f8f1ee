/*
 * Runs on the UI thread and sends the close button press to PaymentScene.onBackPressed, which
 * shows screen two.
 */
package com.mellavex.game.pigrun.scene;

final class PaymentRunnable implements Runnable {
	final PaymentCallback callback; 
	
	PaymentRunnable(PaymentCallback paymentCallback) {
		this.callback = paymentCallback;
	}

	@Override
	public void run() {	
		this.callback.paymentScene.onBackPressed();
	}
}
