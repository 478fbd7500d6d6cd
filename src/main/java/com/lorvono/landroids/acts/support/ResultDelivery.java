/*
 * Hands a response, reward flag and state provider to an ActionEvents callback.
 */
package com.lorvono.landroids.acts.support;

public interface ResultDelivery {
	void deliver(StateProvider stateProvider, ActionEvents.Callback callback, boolean rewardItem, ResponseData responseData);
}
