package com.lorvono.landroids.acts.support;

public class PropertyAccessor extends BasePropertyAccessor {
   public PropertyAccessor(DataSource source, String name, String signature) {
      super(AbstractInstance.TYPE, ((DataSourceImpl)source).getData(), name, signature, 0);
   }

   @Override
   public Object get(Object receiver) {
      return ((ValueHolder)this.getTarget()).getValueSource().getValue(receiver);
   }
}
