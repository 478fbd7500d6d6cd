package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

// Base class for managing auto-scrolling in a list
public abstract class ListAutoScroller implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public int activationDelay; // Delay between touch and scroll start
    public boolean enabled; // Whether auto-scroll is enabled
    public int edgeMode; // Mode for edge handling (0: inside, 1: inside, extended while scrolling, 2: outside)
    public float[] edgeRatios; // Edge detection ratios for x and y
    public float[] edgeMaxes; // Maximum edge sizes for x and y
    public float[] velocityScales; // Velocity scaling factors for x and y
    public float[] minVelocities; // Minimum velocities for x and y
    public float[] maxVelocities; // Maximum velocities for x and y
    public final View view; // The view associated with this scroller
    public boolean needsCancelEvent; // Whether to cancel touch events
    public boolean hasPosted; // Whether a runnable has been posted
    public boolean scrolling; // Whether scrolling is active
    public boolean pendingStart; // Whether a scroll start is pending
    public Runnable scrollRunnable; // Runnable for handling scrolling
    public final ScrollState scrollState; // State of the scrolling
    public final Interpolator interpolator; // Interpolator for velocity curve

    // Constructor setting up default values
    public ListAutoScroller(View view) {
        interpolator = new AccelerateInterpolator(); // Accelerating velocity curve
        scrollState = new ScrollState(); // Initialize scroll state
        edgeRatios = new float[2]; // Two axes: x and y
        edgeMaxes = new float[2];
        velocityScales = new float[2];
        minVelocities = new float[2];
        maxVelocities = new float[2];
        this.view = view;

        // Get density from system resources
        float density = Resources.getSystem().getDisplayMetrics().density;

        // Calculate max and min velocities in pixels per millisecond
        int maxVelocityPixels = (int) ((1575.0f * density) + 0.5f); // 1575 dp/s
        int minVelocityPixels = (int) ((315.0f * density) + 0.5f); // 315 dp/s
        maxVelocities[0] = maxVelocityPixels / 1000.0f; // Convert to pixels per ms
        maxVelocities[1] = maxVelocities[0]; // Same for y-axis
        minVelocities[0] = minVelocityPixels / 1000.0f; // Convert to pixels per ms
        minVelocities[1] = minVelocities[0]; // Same for y-axis

        edgeMode = 1; // Inside edge, extended while scrolling
        edgeMaxes[0] = Float.MAX_VALUE; // No limit on edge size
        edgeMaxes[1] = Float.MAX_VALUE;
        edgeRatios[0] = 0.2f; // 20% edge for x-axis
        edgeRatios[1] = 0.2f; // 20% edge for y-axis
        velocityScales[0] = 0.001f; // Scale for x-axis velocity
        velocityScales[1] = 0.001f; // Scale for y-axis velocity

        activationDelay = tapTimeout; // Set initial delay to tap timeout

        scrollState.rampUpDuration = 500; // Duration to ramp up scrolling (ms)
        scrollState.maxDuration = 500; // Maximum ramp-down duration (ms)
    }

    // Handle touch events to trigger or stop scrolling
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) return false; // Ignore if disabled

        boolean result = false; // Return value for touch event
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                needsCancelEvent = true;
                hasPosted = false; // Start fresh
            case MotionEvent.ACTION_MOVE:
                // Compute scroll velocities based on touch position
                float x = computeScrollVelocity(0, event.getX(), view.getWidth(), this.view.getWidth());
                float y = computeScrollVelocity(1, event.getY(), view.getHeight(), this.view.getHeight());
                scrollState.xDistance = x;
                scrollState.yDistance = y;
                if (!scrolling && canScrollList()) {
                    if (scrollRunnable == null) {
                        scrollRunnable = new ScrollRunnable();
                    }
                    scrolling = true;
                    pendingStart = true;
                    if (!hasPosted && activationDelay > 0) {
                        ViewCompatHelper.postDelayed(this.view, scrollRunnable, activationDelay);
                    } else {
                        scrollRunnable.run();
                    }
                    hasPosted = true;
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopScroll(); // Stop scrolling on touch release or cancel
                break;
        }
        return result;
    }

    // Compute scroll velocity based on touch position and view size
    public final float computeScrollVelocity(int axis, float touchPos, float value, float viewSize) {
        float edge = clamp(edgeRatios[axis] * value, 0.0f, edgeMaxes[axis]); // Clamp edge size
        float innerValue = computeEdgeValue(touchPos, edge); // Distance from start edge
        float outerValue = computeEdgeValue(value - touchPos, edge) - innerValue; // Combined distance

        float velocity = 0.0f;
        if (outerValue < 0.0f) {
            // Scroll backward if too close to start edge
            float interpolated = -interpolator.getInterpolation(-outerValue);
            velocity = clamp(interpolated, -1.0f, 1.0f);
        } else if (outerValue > 0.0f) {
            // Scroll forward if too close to end edge
            float interpolated = interpolator.getInterpolation(outerValue);
            velocity = clamp(interpolated, -1.0f, 1.0f);
        }

        if (velocity == 0.0f) return 0.0f; // No scrolling if velocity is zero

        float scale = velocityScales[axis];
        float minVelocity = minVelocities[axis];
        float maxVelocity = maxVelocities[axis];
        float scaledVelocity = scale * viewSize;

        // Return signed velocity within min/max bounds
        return velocity > 0.0f ? clamp(velocity * scaledVelocity, minVelocity, maxVelocity) :
                -clamp(-velocity * scaledVelocity, minVelocity, maxVelocity);
    }

    // Stop scrolling and adjust scroll state
    public final void stopScroll() {
        if (pendingStart) {
            scrolling = false;
        } else {
            ScrollState state = scrollState;
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int timeOffset = (int) (currentTime - state.startTime);
            state.rampDownDuration = timeOffset > state.maxDuration ? state.maxDuration :
                    (timeOffset < 0 ? 0 : timeOffset); // Clamp duration
            state.initialWeight = state.computeProgress(currentTime); // Save current progress
            state.stopTime = currentTime; // Record stop time
        }
    }

    // Check if the list can scroll in the current direction
    public boolean canScrollList() {
        ScrollState state = scrollState;
        int verticalDir = (int) (state.yDistance / Math.abs(state.yDistance)); // Vertical direction
        int horizontalDir = (int) (state.xDistance / Math.abs(state.xDistance)); // Horizontal direction

        if (verticalDir != 0) {
            ListView listView = ((ListViewHolder) this).listView; // Assumes subclass has listView
            int itemCount = listView.getCount();
            if (itemCount == 0) return false; // No scrolling with empty list

            int listHeight = listView.getChildCount(); // Number of visible items
            int firstPos = listView.getFirstVisiblePosition(); // First visible position

            if (verticalDir > 0) { // Scrolling down
                // Check if end of list is not reached or last item is partially visible
                return firstPos + listHeight < itemCount ||
                        listView.getChildAt(listHeight - 1).getBottom() > listView.getHeight();
            } else if (verticalDir < 0) { // Scrolling up
                // Check if start of list is not reached or first item is not fully visible
                return firstPos > 0 || listView.getChildAt(0).getTop() < 0;
            }
        }
        return false; // No scrolling if no vertical movement
    }

    // Clamp value between min and max
    public static float clamp(float value, float min, float max) {
        if (value > max) return max;
        return value < min ? min : value;
    }

    // Compute edge detection value based on mode and distance
    public final float computeEdgeValue(float distance, float edge) {
        if (edge == 0.0f) return 0.0f; // No edge if zero

        int mode = edgeMode;
        switch (mode) {
            case 0: // Inside edge
            case 1: // Inside edge, extended while scrolling
                if (distance < edge) {
                    if (distance >= 0.0f) {
                        return 1.0f - distance / edge; // Normalized distance
                    }
                    if (scrolling && mode == 1) {
                        return 1.0f; // Max value past the edge while scrolling
                    }
                }
                return 0.0f;
            case 2: // Outside edge
                if (distance < 0.0f) {
                    return distance / -edge;
                }
        }
        return 0.0f; // Default return
    }

    // Inner class to track scrolling state
    public static class ScrollState {
        public long startTime = Long.MIN_VALUE; // Start of scroll
        public long stopTime = -1L; // End of scroll
        public long lastUpdateTime = 0L; // Last update time
        public int deltaX = 0; // X displacement
        public int deltaY = 0; // Y displacement
        public int rampUpDuration; // Time to ramp up
        public int rampDownDuration; // Time to ramp down
        public float initialWeight; // Initial velocity weight
        public int maxDuration; // Maximum ramp-down duration
        public float xDistance; // X scroll velocity
        public float yDistance; // Y scroll velocity

        // Compute scroll progress based on current time
        public final float computeProgress(long currentTime) {
            if (currentTime < startTime) return 0.0f;
            if (stopTime >= 0L && currentTime >= stopTime) {
                // Ramp down phase
                float elapsed = (float) (currentTime - stopTime);
                return initialWeight * clamp(elapsed / rampDownDuration, 0.0f, 1.0f) + (1.0f - initialWeight);
            }
            // Ramp up phase
            float elapsed = (float) (currentTime - startTime);
            return 0.5f * clamp(elapsed / rampUpDuration, 0.0f, 1.0f);
        }
    }

    // Runnable to handle actual scrolling
    public class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            if (!scrolling) return; // Stop if scrolling is disabled

            // Initialize scroll on first pending start
            if (pendingStart) {
                pendingStart = false;
                ScrollState state = scrollState;
                long now = AnimationUtils.currentAnimationTimeMillis();
                state.startTime = now;
                state.stopTime = -1L;
                state.lastUpdateTime = now;
                state.initialWeight = 0.5f; // Start at half velocity
                state.deltaX = 0;
                state.deltaY = 0;
            }

            // Check if scrolling should stop
            ScrollState state = scrollState;
            boolean shouldStop = state.stopTime > 0L &&
                    AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration;
            if (shouldStop || !canScrollList()) {
                scrolling = false;
                return;
            }

            // Cancel touch event if needed
            if (needsCancelEvent) {
                needsCancelEvent = false;
                ListAutoScroller owner = ListAutoScroller.this;
                long time = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(time, time, 3, 0.0F, 0.0F, 0);
                owner.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }

            // Update scroll position
            if (state.lastUpdateTime == 0L)
                throw new RuntimeException(StringDecryptor.decrypt(""));

            long delta = AnimationUtils.currentAnimationTimeMillis();
            float progress = state.computeProgress(delta);
            float velocity = -4.0f * progress * progress + 4.0f * progress; // Quadratic curve
            long timeDelta = delta - state.lastUpdateTime;
            state.lastUpdateTime = delta;
            velocity *= timeDelta;
            state.deltaX = (int) (state.xDistance * velocity);
            state.deltaY = (int) (state.yDistance * velocity);

            ((ListViewHolder) ListAutoScroller.this).listView.scrollListBy((int) state.deltaY);
            ViewCompatHelper.postOnAnimation(ListAutoScroller.this.view, this);
        }
    }
}
