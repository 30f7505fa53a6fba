/*
 * Stores a line segment between two points and precomputes its line form y = mx + b for
 * intersection tests; near-vertical segments are flagged instead, leaving slope and intercept as
 * NaN. contains only tests the axis-aligned box spanned by the two endpoints.
 */
package com.drarerix.came.puzzle.patchedworld.geometry;

import android.graphics.PointF;

public class Edge {

    private final PointF start;
    private final PointF end;
    private static final String TAG = "b";
    private float slope = Float.NaN;
    private float intercept = Float.NaN;
    private boolean vertical = false;

    public Edge(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        // A segment whose x extent is 0.001 or less counts as vertical, which avoids dividing by a
        // near-zero run; for (0,1) to (2,5) the slope is 2 and the intercept is 1.
        if (Math.abs(this.end.x - this.start.x) > 0.001F) {
            //注意 这里求的是直线 所以当首点和终点的x坐标几乎相等时 会出现竖线的情况而竖线求不了斜率
            this.slope = (this.end.y - this.start.y) / (this.end.x - this.start.x); // m=(y2-y1)/(x2-x1)
            this.intercept = this.start.y - this.slope * this.start.x; // b=y-mx
        } else {
            this.vertical = true;
        }
    }

    //返回的contains值为true，表示点在边内;
    // 排除所有不在范围内的 点
    public boolean contains(PointF p) {
        float maxX = this.start.x > this.end.x ? this.start.x : this.end.x;
        float minX = this.start.x < this.end.x ? this.start.x : this.end.x;
        float maxY = this.start.y > this.end.y ? this.start.y : this.end.y;
        float minY = this.start.y < this.end.y ? this.start.y : this.end.y;

        // The test is inclusive on all sides, and it equals an on-segment test only for points
        // already known to lie on the segment's line.
        return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY;
    }

    @Override
    public String toString() {
        return String.format("%s-%s", this.start.toString(), this.end.toString());
    }

    public PointF getStart() {
        return this.start;
    }

    public PointF getEnd() {
        return this.end;
    }

    public float getSlope() {
        return this.slope;
    }

    public float getIntercept() {
        return this.intercept;
    }

    public boolean isVertical() {
        return this.vertical;
    }
}
