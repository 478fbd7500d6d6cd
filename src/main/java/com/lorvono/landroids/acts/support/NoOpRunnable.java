/*
 * A Runnable whose run method does nothing, usable wherever a Runnable is required but no work
 * should happen.
 */
package com.lorvono.landroids.acts.support;

    public class NoOpRunnable implements Runnable {
        @Override
        public void run() {

        }
    }
