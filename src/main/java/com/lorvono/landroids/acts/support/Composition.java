package com.lorvono.landroids.acts.support;

import java.util.HashMap;
import java.util.Map;

/** Lottie's LottieComposition: a parsed animation; here the images it draws, by id. */
public class Composition {
    public final Map<String, ImageItem> images = new HashMap<>();
}
