/*
 * Shows a full-screen guide for one permission: it reads a PermissionData.Info from the launching
 * intent, fills its description and subtitle with the app's label, and plays the Info's Lottie
 * animation. onCreate must run first, since it binds touchView and lottieView; handleTouch,
 * applyRenderMode and onDestroy read them and throw if they are still unset. handleTouch turns a
 * touch into a click on touchView and closes the activity without a transition.
 */
package com.oh.app.permission;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.lorvono.landroids.acts.support.ActivityTouchListener;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.CompositionListener;
import com.lorvono.landroids.acts.support.DefaultTypefaceProvider;
import com.lorvono.landroids.acts.support.PermissionData;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringUtils;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class PermissionGuideActivity extends BaseActivity {

    /**
     * Key of the intent extra that onCreate reads the PermissionData.Info from; a missing extra
     * ends in a NullPointerException.
     */
    public static final String EXTRA_PERMISSION_INFO = StringDecryptor.decrypt("");
    public View touchView;
    public LottieAnimationView lottieView;

    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Clicks touchView, finishes the activity and passes 0, 0 to overridePendingTransition so no
     * exit animation plays; returning true consumes the touch. If onCreate has not set touchView,
     * it throws instead.
     */
    public static final boolean handleTouch(final PermissionGuideActivity permissionGuideActivity, View v, MotionEvent event) {
        Preconditions.checkParameterIsNotNull(permissionGuideActivity, StringDecryptor.decrypt(""));
        View view1 = permissionGuideActivity.touchView;
        if (view1 != null) {
            view1.performClick();
            permissionGuideActivity.finish();
            permissionGuideActivity.overridePendingTransition(0, 0);
            return true;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_permission_guide);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(9472);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(1280);
        }

        // Status bar color 0 is fully transparent.
        this.getWindow().setStatusBarColor(0);
        View view = this.findViewById(R.id.touch_view);
        Preconditions.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        this.touchView = view;
        view = this.findViewById(R.id.lottie_view);
        Preconditions.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        this.lottieView = (LottieAnimationView) view;
        // The app's label, read from the package manager, replaces a fixed token in the
        // description and subtitle and fills one of the animation's text layers.
        String appLabel = this.getPackageManager().getApplicationLabel(this.getApplicationInfo()).toString();
        Serializable extra = this.getIntent().getSerializableExtra(EXTRA_PERMISSION_INFO);
        if (extra == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        // The cast throws ClassCastException if the extra is some other Serializable.
        PermissionData.Info info = (PermissionData.Info) extra;
        String description = info.description;
        // The description is rewritten in place on the Info and may stay null, in which case the
        // TextView is left empty.
        info.description = description == null ? null : StringUtils.replace(description, StringDecryptor.decrypt(""), appLabel, false, 4);
        ((TextView) this.findViewById(R.id.tv_desc)).setText(info.description);
        String animation = info.animation;
        // The animation name is required; a null one fails here before any layout work.
        Preconditions.checkNotNull(animation);
        ConstraintLayout.LayoutParams constraintParams;
        String ratio;
        if (StringUtils.contains(animation, StringDecryptor.decrypt(""), false, 2)) {
            LottieAnimationView lottie = this.lottieView;
            if (lottie == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            ViewGroup.LayoutParams params = lottie.getLayoutParams();
            if (params == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            // The cast needs the Lottie view to sit directly in a ConstraintLayout; a different
            // parent gives other params and a ClassCastException.
            constraintParams = (ConstraintLayout.LayoutParams) params;
            ratio = "";
        } else {
            LottieAnimationView lottie = this.lottieView;
            if (lottie == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            ViewGroup.LayoutParams params = lottie.getLayoutParams();
            if (params == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            constraintParams = (ConstraintLayout.LayoutParams) params;
            ratio = "";
        }
        // Setting dimensionRatio on these params fixes the view's aspect ratio at the next layout
        // pass.
        constraintParams.dimensionRatio = StringDecryptor.decrypt(ratio);

        LottieAnimationView lottie = this.lottieView;
        if (lottie == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // Images used by the animation load from this assets folder, and the animation file path
        // is built around info.animation; both are set before playAnimation.
        lottie.setImageAssetsFolder(StringDecryptor.decrypt(""));

        lottie = this.lottieView;
        if (lottie == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        lottie.setAnimation(StringDecryptor.decrypt("") + info.animation + StringDecryptor.decrypt(""));

        lottie = this.lottieView;
        if (lottie == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // If a composition is already loaded the listener runs at once, and it is also registered
        // for later loads, so it sees the composition whether loading finishes before or after
        // this point.
        CompositionListener compositionListener = new CompositionListener(this);
        LottieComposition composition = lottie.getComposition();
        if (composition != null) {
            compositionListener.onCompositionLoaded(composition);
        }
        lottie.addLottieOnCompositionLoadedListener(compositionListener);

        lottie = this.lottieView;
        if (lottie == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        lottie.enableMergePathsForKitKatAndAbove(true);

        lottie = this.lottieView;
        if (lottie == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // Typefaces for the animation's text layers are supplied by DefaultTypefaceProvider.
        lottie.setFontAssetDelegate(new DefaultTypefaceProvider());
        String subtitle = info.subtitle;
        // Only with a subtitle does the view get a TextDelegate, which swaps two text layers'
        // contents for the rewritten subtitle and the app label; without one the animation's own
        // text stays.
        if (subtitle != null) {
            info.subtitle = StringUtils.replace(subtitle, StringDecryptor.decrypt(""), appLabel, false, 4);
            lottie = this.lottieView;
            if (lottie == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            TextDelegate textDelegate = new TextDelegate(lottie);
            lottie = this.lottieView;
            if (lottie == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            lottie.setTextDelegate(textDelegate);
            textDelegate.setText(StringDecryptor.decrypt(""), info.subtitle);
            textDelegate.setText(StringDecryptor.decrypt(""), appLabel);
        }

        // A direction equal to a fixed value plays the animation backwards at normal speed through
        // a speed of -1.
        if (Preconditions.areEqual(StringDecryptor.decrypt(""), info.direction)) {
            lottie = this.lottieView;
            if (lottie == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            lottie.setSpeed(-1.0f);
        }

        lottie = this.lottieView;
        if (lottie == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        lottie.playAnimation();
        view = this.touchView;
        if (view == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        view.setOnTouchListener(new ActivityTouchListener(this));
    }

    /**
     * Switches the Lottie view to software rendering, and throws if onCreate has not set
     * lottieView.
     */
    public static final void applyRenderMode(PermissionGuideActivity permissionGuideActivity, LottieComposition composition) {
        Preconditions.checkParameterIsNotNull(permissionGuideActivity, StringDecryptor.decrypt(""));
        LottieAnimationView view = permissionGuideActivity.lottieView;
        if (view != null) {
            view.setRenderMode(RenderMode.SOFTWARE);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LottieAnimationView view = this.lottieView;
        if (view != null) {
            // Stopping the animation here keeps it from running on after the activity is gone.
            view.cancelAnimation();
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
    }
}
