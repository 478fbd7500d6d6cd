/*
 * Holds working state and geometry tests for ear-clipping polygon triangulation. Vertices sit in a
 * flat float array of x/y pairs and are addressed through short vertex indices. The two pools hand
 * out reusable int and short lists, created with capacity 16.
 */
package com.lorvono.landroids.acts.support;

public class PolygonTriangulator {
    private static final int DEFAULT_CAPACITY = 16;

    public final KeyList<IntList> intLists = new KeyList<>();
    public final KeyList<ShortList> shortLists = new KeyList<>();
    public final ShortList indices = new ShortList();
    public final TriangleList triangles = new TriangleList();
    public final ShortList remaining = new ShortList();

    public final ObjectPool<IntList> intListPool = new ObjectPool<IntList>() {
        @Override
        public IntList create() {
            return new IntList(DEFAULT_CAPACITY);
        }
    };

    public final ObjectPool<ShortList> shortListPool = new ObjectPool<ShortList>() {
        @Override
        public ShortList create() {
            return new ShortList(DEFAULT_CAPACITY);
        }
    };

    /**
     * Checks the corner at {@code earIndex} of the polygon; the vertex array holds x/y pairs.
     */
    public static boolean isEar(int earIndex, int polygonSize,
                                float[] vertices,
                                short[] indices) {
        // Neighbour indices wrap around the polygon: with size 5, corner 0 has neighbours 4 and 1,
        // and corner 4 has neighbours 3 and 0.
        int prevIdx = (polygonSize + earIndex - 1) % polygonSize;
        int nextIdx = (earIndex + 1) % polygonSize;

        // Shifting left by one doubles the index to give the x offset of that vertex, so vertex 3
        // reads x at 6 and y at 7.
        int prevV = indices[prevIdx] << 1;
        int currV = indices[earIndex] << 1;
        int nextV = indices[nextIdx] << 1;

        // Returns true exactly when isConvex reports false for the turn at this corner.
        return !isConvex(vertices[prevV], vertices[prevV + 1],
                vertices[currV], vertices[currV + 1],
                vertices[nextV], vertices[nextV + 1]);
    }

    /**
     * Returns on which side of the line through (x1, y1) and (x2, y2) the point (px, py) lies.
     */
    public static int orientation(float x1, float y1, float x2, float y2, float px, float py) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // The expression equals dy*(px - x1) - dx*(py - y1). For the line from (0,0) to (1,0),
        // point (0,-1) gives 1 and point (0,1) gives -1; points on the line count as 1.
        return (dx * y1 + (px * dy - py * dx) - x1 * dy >= 0.0F) ? 1 : -1;
    }

    /**
     * Orientation test of the turn prev -> curr -> next.
     */
    public static boolean isConvex(float prevX, float prevY, float currX, float currY,
                                   float nextX, float nextY) {
        // The sign of the value built by the two nested GeometryMath.crossTerm calls decides the
        // result, and exactly zero counts as convex.
        return GeometryMath.crossTerm(currY, prevY, nextX,
                GeometryMath.crossTerm(prevY, nextY, currX, (nextY - currY) * prevX)) >= 0.0F;
    }

}
