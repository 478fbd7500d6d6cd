package com.lorvono.landroids.acts.support;

import java.util.HashMap;
import java.util.Map;

/** androidx's MethodCallsLogger: which generated callbacks were called, so each is called once. */
public class ResponseData {
    public final Map<String, Integer> calledMethods = new HashMap<>();
}
