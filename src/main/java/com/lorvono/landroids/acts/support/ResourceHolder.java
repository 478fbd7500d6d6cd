/*
 * Closeable and Flushable whose close and flush do nothing at all.
 */
package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.Flushable;

public final class ResourceHolder implements Closeable, Flushable {
   @Override
   public void close() {
   }

   @Override
   public void flush() {
   }
}
