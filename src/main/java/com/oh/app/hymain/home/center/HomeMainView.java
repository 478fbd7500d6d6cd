/*
 * Builds the home screen's top area. It inflates a layout into itself, looks up the background,
 * pager, labels, title group and two indicator dots, and puts a HomeCleanView into a ViewPager
 * through a HomeMainDelegate adapter. A tap on the detail label clears ScanConfig.autoStart and
 * then runs the action set with setDetailAction, while setCleanAction passes its callback straight
 * to the clean view. Page changes reach updateAlphaForPage, which fades the title and the dots to
 * show the current page. The constructor builds every part, so the setters work on a fully built
 * view.
 */
package com.oh.app.hymain.home.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.landroids.acts.support.Action;
import com.lorvono.landroids.acts.support.Checks;
import com.lorvono.landroids.acts.support.HomeCleanView;
import com.lorvono.landroids.acts.support.HomeMainDelegate;
import com.lorvono.landroids.acts.support.HomePageChangeListener;
import com.lorvono.landroids.acts.support.NoResult;
import com.lorvono.landroids.acts.support.OneArgFunction;
import com.lorvono.landroids.acts.support.ScanConfig;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.ViewPagerAdapter;
import com.lorvono.landroids.acts.support.VoidResult;
import com.oh.app.R;
import com.oh.app.view.GradientView;

import java.util.ArrayList;

public final class HomeMainView extends ConstraintLayout {

    public TextView clickToDetailLabel;
    public HomeCleanView cleanView;
    public GradientView backgroundView;
    public View dotView1;
    public View dotView2;
    public ViewPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TextView scanBottomLabel;
    public ViewGroup titleContainer;
    /**
     * Its size decides whether updateAlphaForPage shows the dots at all. The constructor adds the
     * clean view as its first entry, and the list is sized for two.
     */
    public final ArrayList<View> childViews = new ArrayList(2);
    /**
     * Runs on each tap of the detail label. It stays null until setDetailAction is called, and
     * until then a tap only clears the auto-start flag.
     */
    public Action<VoidResult> detailAction;

    public HomeMainView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameterNotNull(context, StringDecryptor.decrypt(""));
        // Inflating with attachToRoot true puts the layout's children directly inside this
        // ConstraintLayout, so each findViewById below searches this view's own tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.main_home_main_view, this, true);
        View background = rootView.findViewById(R.id.background_view);
        // Each lookup goes through Checks.checkValueNotNull before its cast, and the casts fix
        // which widget type every id in the layout must be.
        Checks.checkValueNotNull(background, StringDecryptor.decrypt(""));
        this.backgroundView = (GradientView) background;
        View pager = rootView.findViewById(R.id.view_pager);
        Checks.checkValueNotNull(pager, StringDecryptor.decrypt(""));
        this.viewPager = (ViewPager) pager;
        View bottomLabel = rootView.findViewById(R.id.scan_bottom_label);
        Checks.checkValueNotNull(bottomLabel, StringDecryptor.decrypt(""));
        this.scanBottomLabel = (TextView) bottomLabel;
        View detailLabel = rootView.findViewById(R.id.clickToDetailTextView);
        Checks.checkValueNotNull(detailLabel, StringDecryptor.decrypt(""));
        this.clickToDetailLabel = (TextView) detailLabel;
        View titleGroup = rootView.findViewById(R.id.title_container);
        Checks.checkValueNotNull(titleGroup, StringDecryptor.decrypt(""));
        this.titleContainer = (ViewGroup) titleGroup;
        View firstDot = rootView.findViewById(R.id.main_dot_view_1);
        Checks.checkValueNotNull(firstDot, StringDecryptor.decrypt(""));
        this.dotView1 = firstDot;
        View secondDot = rootView.findViewById(R.id.main_dot_view_2);
        Checks.checkValueNotNull(secondDot, StringDecryptor.decrypt(""));
        this.dotView2 = secondDot;
        TextView textView = this.clickToDetailLabel;
        if (textView != null) {
            // The listener calls the static onDetailClick, which reads detailAction only when the
            // tap happens, so an action set after construction is still used.
            textView.setOnClickListener(view -> onDetailClick(this, view));
            Context context2 = getContext();
            Checks.checkValueNotNull(context2, StringDecryptor.decrypt(""));
            GradientView gradientView = this.backgroundView;
            if (gradientView != null) {
                TextView textView2 = this.scanBottomLabel;
                if (textView2 != null) {
                    TextView textView3 = this.clickToDetailLabel;
                    if (textView3 != null) {
                        // The clean view gets the background, the bottom scan label and the detail
                        // label, so it can update those shared views itself.
                        this.cleanView = new HomeCleanView(context2, gradientView, textView2, textView3);
                        // -1 is MATCH_PARENT, so the clean view fills its page in both directions.
                        this.cleanView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                        ArrayList<View> arrayList = this.childViews;
                        HomeCleanView homeCleanView2 = this.cleanView;
                        if (homeCleanView2 != null) {
                            arrayList.add(homeCleanView2);
                            // The delegate is built with this view and becomes both the stored
                            // pagerAdapter and the pager's adapter, so both fields point to the
                            // same object.
                            HomeMainDelegate homeMainDelegate = new HomeMainDelegate(this);
                            this.pagerAdapter = homeMainDelegate;
                            ViewPager viewPager2 = this.viewPager;
                            if (viewPager2 != null) {
                                viewPager2.setAdapter(homeMainDelegate);
                                ViewPager viewPager3 = this.viewPager;
                                if (viewPager3 != null) {
                                    // An offscreen limit of 1 keeps one page on each side of the
                                    // current one alive in the ViewPager.
                                    viewPager3.setOffscreenPageLimit(1);
                                    ViewPager viewPager4 = this.viewPager;
                                    if (viewPager4 != null) {
                                        viewPager4.addOnPageChangeListener(new HomePageChangeListener(this));
                                        // The pager reports no selection for its starting page, so
                                        // the first indicator state is set here by hand. When
                                        // childViews holds only the clean view, this takes the
                                        // one-page branch: the title is shown and both dots are
                                        // hidden.
                                        updateAlphaForPage(0);
                                    } else {
                                        // Each else branch here covers a field read back as null.
                                        // Checks.throwUninitialized is called, and throw null ends
                                        // construction if that call returns.
                                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                                        throw null;
                                    }
                                } else {
                                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized(StringDecryptor.decrypt(""));
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized(StringDecryptor.decrypt(""));
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Checks.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            Checks.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public static final void onDetailClick(HomeMainView homeMainView, View view) {
        Checks.checkParameterNotNull(homeMainView, StringDecryptor.decrypt(""));
        // ScanConfig.INSTANCE must exist before the static autoStart flag is written. If it is
        // missing, throw null ends the click with a NullPointerException.
        if (ScanConfig.INSTANCE == null) {
            throw null;
        }
        // autoStart is cleared before the action runs, so anything the action starts already sees
        // auto-start off. The flag is cleared even when no action is set.
        ScanConfig.autoStart = false;
        Action<VoidResult> action = homeMainView.detailAction;
        if (action != null) {
            action.invoke();
        }
    }

    public static final void onPageChanged(HomeMainView homeMainView, int i) {
        // A static bridge that passes the new page index to updateAlphaForPage unchanged.
        homeMainView.updateAlphaForPage(i);
    }

    public final void updateAlphaForPage(int i) {
        // There are three states. With a single page, the title is shown and both dots are hidden,
        // since there is nothing to page between. Page 0 shows the title, the first dot at full
        // alpha and the second at 0.48. Any other index, negative ones included, hides the title
        // and swaps the dot alphas; for example, page 1 of two gives title 0, dot1 0.48 and dot2
        // 1.
        if (this.childViews.size() == 1) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {
                viewGroup.setAlpha(1.0f);
                View view = this.dotView1;
                if (view != null) {
                    view.setAlpha(0.0f);
                    View view2 = this.dotView2;
                    if (view2 != null) {
                        view2.setAlpha(0.0f);
                        return;
                    }
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
                Checks.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            }
            Checks.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        } else if (i == 0) {
            ViewGroup viewGroup2 = this.titleContainer;
            if (viewGroup2 != null) {
                viewGroup2.setAlpha(1.0f);
                View view3 = this.dotView1;
                if (view3 != null) {
                    view3.setAlpha(1.0f);
                    View view4 = this.dotView2;
                    if (view4 != null) {
                        view4.setAlpha(0.48f);
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Checks.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            ViewGroup viewGroup3 = this.titleContainer;
            if (viewGroup3 != null) {
                viewGroup3.setAlpha(0.0f);
                View view5 = this.dotView1;
                if (view5 != null) {
                    view5.setAlpha(0.48f);
                    View view6 = this.dotView2;
                    if (view6 != null) {
                        view6.setAlpha(1.0f);
                    } else {
                        Checks.throwUninitialized(StringDecryptor.decrypt(""));
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized(StringDecryptor.decrypt(""));
                    throw null;
                }
            } else {
                Checks.throwUninitialized(StringDecryptor.decrypt(""));
                throw null;
            }
        }
    }

    public final void setDetailAction(Action<VoidResult> action) {
        // Replaces any earlier action, since only one detail action is held at a time.
        Checks.checkParameterNotNull(action, StringDecryptor.decrypt(""));
        this.detailAction = action;
    }

    public final void setCleanAction(OneArgFunction<? super Integer, NoResult> paramAction) {
        Checks.checkParameterNotNull(paramAction, StringDecryptor.decrypt(""));
        // The constructor either creates the clean view or fails, so this forwarding works as soon
        // as the view exists.
        HomeCleanView homeCleanView = this.cleanView;
        if (homeCleanView != null) {
            homeCleanView.setCleanAction(paramAction);
        } else {
            Checks.throwUninitialized(StringDecryptor.decrypt(""));
            throw null;
        }
    }
}
