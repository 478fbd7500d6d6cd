package com.lorvono.landroids.acts.support;

/** One job handed to a TaskManager's executor. */
public class TaskRequest {
}
