/*
 * Turns a tool-entry layout into a set of launchers. The constructor inflates the entry layout
 * into this view and gives each of five items a click listener. Each listener calls a static
 * helper that starts the matching activity from this view's context. Nothing is kept beyond the
 * inflated children, and the helpers can run in any order once the view exists.
 */
package com.oh.minitools;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oh.minitools.calculator.CalculatorActivity;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.ruler.RulerActivity;

/**
 * 此类用于展示实用工具类入口
 */
public final class ToolsView extends LinearLayout {

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot set to true places the layout's children inside this
        // LinearLayout. The findViewById calls below depend on that, and before this line they
        // would return null.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tools_entry, this, true);

        // Each destination is fixed by the item id alone, so changing where an item leads means
        // editing the helper it calls.
        findViewById(R.id.item_compass).setOnClickListener(
                (view) -> openCompass(this, view)
        );
        findViewById(R.id.item_calculator).setOnClickListener(
                (view) -> openCalculator(this, view)
        );
        findViewById(R.id.item_level_meter).setOnClickListener(
                (view) -> openLevelMeter(this, view)
        );
        findViewById(R.id.item_marquee).setOnClickListener(
                (view) -> openMarquee(this, view)
        );
        findViewById(R.id.item_ruler).setOnClickListener(
                (view) -> openRuler(this, view)
        );
    }

    /**
     * Each helper builds an explicit intent naming one activity class, using the owning view's
     * context, and starts it; the clicked view is only passed through from the listener.
     */
    public static final void openCompass(ToolsView toolsView, View it){
        Context cxt = toolsView.getContext();
        cxt.startActivity(new Intent(cxt, CompassActivity.class));
    }
    public static final void openCalculator(ToolsView toolsView, View it){
        Context cxt = toolsView.getContext();
        cxt.startActivity(new Intent(cxt, CalculatorActivity.class));
    }
    public static final void openMarquee(ToolsView toolsView, View it){
        Context cxt = toolsView.getContext();
        cxt.startActivity(new Intent(cxt, MarqueeActivity.class));
    }
    public static final void openRuler(ToolsView toolsView, View it){
        Context cxt = toolsView.getContext();
        cxt.startActivity(new Intent(cxt, RulerActivity.class));
    }
    public static final void openLevelMeter(ToolsView toolsView, View it){
        Context cxt = toolsView.getContext();
        cxt.startActivity(new Intent(cxt, LevelActivity.class));
    }
}
