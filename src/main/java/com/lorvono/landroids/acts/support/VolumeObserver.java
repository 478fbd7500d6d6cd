/*
 * Observer type whose nested Listener receives the observer whenever its volume changes.
 */
package com.lorvono.landroids.acts.support;

public abstract class VolumeObserver {
	public abstract static class Listener {
		public abstract void onVolumeChanged(VolumeObserver volumeObserver);
	}
}
