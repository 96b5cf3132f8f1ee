/*
 * Action for the payment screen's close button: on press it posts a PaymentRunnable to the Android
 * UI thread, which then runs the scene's back handling.
 */
package com.mellavex.game.pigrun.scene;

import com.mellavex.game.pigrun.scene.widget.ActionListener;

final class PaymentCallback implements ActionListener {
    final PaymentScene paymentScene;
    
    PaymentCallback(PaymentScene pScene) {
        this.paymentScene = pScene;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction() {
    	this.paymentScene.getActivity().runOnUiThread(
    			new PaymentRunnable(this));
    }
}
