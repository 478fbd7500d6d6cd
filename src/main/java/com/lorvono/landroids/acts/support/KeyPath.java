/*
 * Matches content names level by level against a list of keys while a content tree is walked.
 * matches tells whether a name fits at a depth, incrementDepthBy how far the depth moves,
 * fullyResolvesTo whether the path ends at that name, and propagatesTo whether to go deeper.
 * addKey and resolve return copies, so the path they are called on stays unchanged. The name
 * "__container" matches at every depth and never moves the depth.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lottie's KeyPath: a path of content names ("*" one level, "**" any levels) that picks contents. */
public class KeyPath {
    public final List<String> keys;
    public Visitor resolvedElement;

    public KeyPath(String... keys) {
        // The keys are copied into a new list, so adding a key to a copy never touches the
        // caller's array.
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    public KeyPath(KeyPath keyPath) {
        this.keys = new ArrayList<>(keyPath.keys);
        // A copy keeps the same resolved element and has a list of its own.
        this.resolvedElement = keyPath.resolvedElement;
    }

    public KeyPath addKey(String key) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.keys.add(key);
        return keyPath;
    }

    public KeyPath resolve(Visitor element) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.resolvedElement = element;
        return keyPath;
    }

    public boolean matches(String key, int depth) {
        if (isContainer(key)) {
            return true;
        }
        // Past the last key no name matches, apart from containers.
        if (depth >= keys.size()) {
            return false;
        }
        String keyAtDepth = keys.get(depth);
        return keyAtDepth.equals(key) || keyAtDepth.equals("**") || keyAtDepth.equals("*");
    }

    public int incrementDepthBy(String key, int depth) {
        if (isContainer(key)) {
            return 0;
        }
        // A plain key or "*" uses up exactly one level.
        if (!keys.get(depth).equals("**")) {
            return 1;
        }
        // A final "**" keeps the depth where it is, so it goes on matching every level below.
        if (depth == keys.size() - 1) {
            return 0;
        }
        // With keys ["**","fill"], the name "fill" at depth 0 skips both keys (2), and any other
        // name gives 0, so "**" takes in that level.
        return keys.get(depth + 1).equals(key) ? 2 : 0;
    }

    public boolean fullyResolvesTo(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        if (!keyAtDepth.equals("**")) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            // With ["a","b"], "b" at depth 1 resolves but "a" at depth 0 does not. With
            // ["a","**"], "a" at depth 0 resolves because of the trailing "**".
            return (isLastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        if (!isLastDepth && keys.get(depth + 1).equals(key)) {
            // With ["**","x"], "x" at depth 0 resolves because depth equals size minus 2.
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (isLastDepth) {
            return true;
        }
        if (depth + 1 < keys.size() - 1) {
            return false;
        }
        return keys.get(depth + 1).equals(key);
    }

    public boolean propagatesTo(String key, int depth) {
        // The walk goes deeper into containers, while keys remain after this depth, or at a "**".
        return isContainer(key) || depth < keys.size() - 1 || keys.get(depth).equals("**");
    }

    private boolean isContainer(String key) {
        return "__container".equals(key);
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }
}
