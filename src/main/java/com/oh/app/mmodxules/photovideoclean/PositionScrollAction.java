/*
 * Callback that moves a thumbnail strip and a ViewPager to the same position, used as
 * NavigationAdapter's click action. invoke unboxes the position, scrolls the strip's layout
 * manager, sets the pager's page, and returns UnitResult. A null view or layout manager is
 * skipped, so the other view is still updated.
 */
package com.oh.app.mmodxules.photovideoclean;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.landroids.acts.support.LambdaBase;
import com.lorvono.landroids.acts.support.UnaryFunction;
import com.lorvono.landroids.acts.support.UnitResult;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class PositionScrollAction extends LambdaBase implements UnaryFunction {
   public final DiscreteScrollView scrollView;
   public final ViewPager pager;

   @Override
   public Object invoke(Object value) {
      // The argument must be a Number; it is truncated to an int.
      int position = ((Number)value).intValue();
      RecyclerView view = this.scrollView;
      if (view != null) {
         RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
         if (layoutManager != null) {
            // Jumps straight to the item without a smooth scroll.
            layoutManager.scrollToPosition(position);
         }
      }

      ViewPager pager = this.pager;
      if (pager != null) {
         pager.setCurrentItem(position);
      }

      return UnitResult.INSTANCE;
   }

   public PositionScrollAction(DiscreteScrollView scrollView, ViewPager pager) {
      super(1);
      this.scrollView = scrollView;
      this.pager = pager;
   }
}
