/*
 * Represents a polygon as a list of edges plus an axis-aligned bounding box, built point by point
 * through Builder, and answers point-in-polygon queries. contains first rejects points outside the
 * box. It then draws a segment from just left of the box to the point and counts how many polygon
 * edges that segment crosses, treating an odd count as inside. intersects solves the two line
 * equations, with special cases for vertical edges, and accepts a crossing only if it lies within
 * both segments.
 */
package com.drarerix.came.puzzle.patchedworld.geometry;

import android.graphics.PointF;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private static final String TAG = Polygon.class.getSimpleName() + "2";

    private final List<Edge> edges;
    private final Bounds bounds;

    //四个边界 在某一个方向上的最值
    private static class Bounds {
        /**
         * These are only starting values; updateBounds overwrites all four with the first added
         * point's coordinates before any comparison is made.
         */
        public float minX = Float.NEGATIVE_INFINITY;
        public float maxX = Float.NEGATIVE_INFINITY;
        public float minY = Float.NEGATIVE_INFINITY;
        public float maxY = Float.NEGATIVE_INFINITY;
    }
    public static Builder builder() {
        return new Builder();
    }

    // 建造者模式
    public static class Builder {

        private List<PointF> points;
        private List<Edge> builtEdges;
        private Bounds bounds = null;
        private boolean first = true;
        private boolean closed = false;

        public Builder() {
            this.points = new ArrayList<>();
            this.builtEdges = new ArrayList<>();
        }

        private void checkSize() {
            // Both close and build call this check, so fewer than three points fails with a
            // RuntimeException before any closing edge is made.
            if (this.points.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            }
        }

        public Builder addPoint(PointF point) {
            // Adding a point after close starts a new point list, but the edges and bounds
            // gathered so far are kept, and the next edges join onto the new list.
            if (this.closed) {
                this.points = new ArrayList<>();
                this.closed = false;
            }
            updateBounds(point);
            this.points.add(point);
            // Every point after the first adds one edge from the previous point, so n points give
            // n - 1 edges before closing.
            if (this.points.size() > 1) {//不少于两个点的时候 生成边
                this.builtEdges.add(new Edge(this.points.get(this.points.size() - 2), point));
            }
            return this;
        }

        public Builder close() {
            this.checkSize();
            // The closing edge runs from the last point back to the first, giving n edges for n
            // points.
            this.builtEdges.add(new Edge(this.points.get(this.points.size() - 1), this.points.get(0)));
            this.closed = true;
            return this;
        }

        private void updateBounds(PointF point) {
            if (this.first) {
                this.bounds = new Bounds();
                this.bounds.minX = this.bounds.maxX = point.x;
                this.bounds.minY = this.bounds.maxY = point.y;
                this.first = false;
            } else {

                // An else-if is enough here: once the bounds are seeded, minX <= maxX holds, so no
                // value can both exceed the max and fall below the min.
                if (point.x > this.bounds.maxX) {
                    this.bounds.maxX = point.x;
                } else if (point.x < this.bounds.minX) {
                    this.bounds.minX = point.x;
                }

                if (point.y > this.bounds.maxY) {
                    this.bounds.maxY = point.y;
                } else if (point.y < this.bounds.minY) {
                    this.bounds.minY = point.y;

                }

            }
        }

        public Polygon build() {
            this.checkSize();
            // The closing edge is added only if close was not called, so calling build after close
            // does not add it a second time.
            if (!this.closed) {
                this.builtEdges.add(new Edge(this.points.get(this.points.size() - 1), this.points.get(0)));
            }
            return new Polygon(this.builtEdges, this.bounds);
        }
    }

    private boolean inBoundingBox(PointF p) {
        if (p.x < this.bounds.minX || p.x > this.bounds.maxX ) {
            return false;
        }

        if (p.y < this.bounds.minY || p.y > this.bounds.maxY) {
            return false;
        }

        return true;
    }

    public List<Edge> getEdges() {
        return this.edges;
    }

    @Override
    public String toString() {

        //可见包围框的值
        StringBuilder sb = new StringBuilder();
        sb.append("BoundingBox: [").append(this.bounds.minX).append(",").append(this.bounds.minY)
                .append("], [").append(this.bounds.maxX).append(", ").append(this.bounds.minY)
                .append("], [").append(this.bounds.minX).append(", ").append(this.bounds.maxY)
                .append("], [").append(this.bounds.maxX).append(", ").append(this.bounds.maxY).append("]");

        //多边形边线
        sb.append("\nPolygon edges");
        for (Edge edge : this.edges) {
            sb.append("\n[").append(edge.getStart().x).append(", ").append(edge.getStart().y).append("]")
                    .append(" --> ")
                    .append("[").append(edge.getEnd().x).append(", ").append(edge.getEnd().y).append("]");
        }

        return sb.toString();
    }

    private Polygon(List<Edge> edges, Bounds bounds) {
        this.edges = edges;
        this.bounds = bounds;
    }

    private Edge createRayEdge(PointF p) {
        // The start point lies one percent of the box width to the left of the box, at minY, so it
        // is outside the polygon; for x in [0, 100] and y in [0, 50] it is (-1, 0).
        PointF lineStart = new PointF(this.bounds.minX - (this.bounds.maxX - this.bounds.minX) / 100L, this.bounds.minY);
        return new Edge(lineStart, p);
    }

    public boolean contains(PointF p) {
        Debug.b("pdrag", "inBoundingBox" + this.inBoundingBox(p));
        Debug.b("pdrag", "min x= " + this.bounds.minX);
        Debug.b("pdrag", "max x= " + this.bounds.maxX);
        Debug.b("pdrag", "min y= " + this.bounds.minY);
        Debug.b("pdrag", "max y= " + this.bounds.maxY);

        // 在包围框范围内
        if (this.inBoundingBox(p)) {
            //根据点构建出一个边结构
            Edge ray = createRayEdge(p);
            //与构建的多边形的边数进行比较
            int intersections = 0;
            // Even-odd rule: each edge the segment crosses toggles between outside and inside,
            // starting from outside at the segment's start.
            for (Edge edge : this.edges) {
                if (intersects(ray, edge)) {
                    intersections++;
                }
            }

            if (intersections % 2 == 1) {
                Debug.b("pdrag", "insize= true");
                return true;
            }
        }

        Debug.b("pdrag", "insize= false");
        return false;
    }

    //射线与多边形的边是否相交
    private boolean intersects(Edge rayEdge, Edge edge) {
        PointF intersection;
        // When both segments are sloped, equal slopes mean parallel or identical lines, and these
        // count as no crossing.
        if (!rayEdge.isVertical() && !edge.isVertical()) {

            // 判断是不是同一条线 意味着 粗略判定为 false
            if ((rayEdge.getSlope() - edge.getSlope()) == 0) {
                return false;
            }
            //反解方程 交点的坐标是由 两个方程式 解算产生
            float x = (edge.getIntercept() - rayEdge.getIntercept()) / (rayEdge.getSlope() - edge.getSlope());
            float y = edge.getSlope() * x + edge.getIntercept();

            intersection = new PointF(x, y);
        } else if (rayEdge.isVertical() && !edge.isVertical()) {
            // A vertical segment has a single x, so the crossing lies at that x on the other
            // segment's line.
            float x = rayEdge.getStart().x;
            float y = edge.getSlope() * x + edge.getIntercept();
            intersection = new PointF(x, y);
        } else if (!rayEdge.isVertical() && edge.isVertical()) {
            float x = edge.getStart().x;
            float y = rayEdge.getSlope() * x + rayEdge.getIntercept();
            intersection = new PointF(x, y);
        } else {
            // Two vertical segments are treated as not crossing, whether or not they overlap.
            return false;
        }

        // The computed point lies on both lines, so lying within both segments' boxes is what
        // places it on both segments.
        return edge.contains(intersection) && rayEdge.contains(intersection);
    }
}
