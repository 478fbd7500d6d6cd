/*
 * Kotlin property reference with no bound receiver, created from a class-based container, a
 * property name and its JVM signature.
 */
package com.lorvono.landroids.acts.support;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public class PropertyAccessor extends PropertyReference1 {
   public PropertyAccessor(KDeclarationContainer source, String name, String signature) {
      super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer)source).getJClass(), name, signature, 0);
   }

   @Override
   public Object get(Object receiver) {
      // Resolves the reflected property and calls its getter on the receiver given here.
      return ((KProperty1)this.getReflected()).getGetter().call(receiver);
   }
}
