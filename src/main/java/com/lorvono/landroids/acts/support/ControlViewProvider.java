/*
 * Zero-argument function that, each time it is invoked, looks up the IntListener for the
 * ControlView it was given via IntListeners.find.
 */
package com.lorvono.landroids.acts.support;

import net.mm2d.color.chooser.ControlView;

public final class ControlViewProvider extends Lambda implements Function0<IntListener> {
   public final ControlView view;

   public ControlViewProvider(ControlView view) {
      super(0);
      this.view = view;
   }

   @Override
   public final IntListener invoke() {
      return IntListeners.find(this.view);
   }
}
