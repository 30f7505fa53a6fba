package com.renvozo.library.utils;

import android.graphics.Point;

import java.util.Random;

public class GeometryUtil
{
  private static Random random = new Random(System.nanoTime());

  public static float clampFloat(float n, float low, float high)
  {
    return Math.max(n, Math.min(low, high));
  }

  public static int clampInt(int n, int low, int high)
  {
    return Math.max(n, Math.min(low, high));
  }

  public static final float randomFloat(float l, float h)
  {
    return l + (h - l) * random.nextFloat();
  }

  public static final boolean isPowerOfTwo(int n)
  {
    return n != 0 && ((n & (n - 1)) == 0);
  }

  public static final int nextPowerOfTwo(int n)
  {
    if (n == 0) return 1;
    n--;
    for (int i = 1; i < 32; i <<= 1) n = n | (n >> i);
    return n + 1;
  }

  public final static float PI = (float) Math.PI;

  public final static float DEG_TO_RAD = 0.017453292F;

  public final static float RAD_TO_DEG = 57.295776F;

  public final static float toRadians(float degrees)
  {
    return degrees * DEG_TO_RAD;
  }

  public final static float toDegrees(float radians)
  {
    return radians * RAD_TO_DEG;
  }

  public static final int sumInts(int[] intArray)
  {
    int sum = 0;
    for (int idx = intArray.length - 1; idx >= 0; idx--)
    {
      sum += intArray[idx];
    }
    return sum;
  }

  public float angleBetween(Point p1, Point p2)
  {
    float x = (p1.x - p2.x);
    float y = (p1.y - p2.y);
    double rAngle = Math.asin(x/Math.sqrt(x*x + y*y));
    float angle = (float)(180 * rAngle / Math.PI);
    if (!Float.isNaN(angle))
    {
      if (x >= 0 && y <= 0) return angle;
      if (x <= 0 && y <= 0) return angle;
      if (x <= 0 && y >= 0) return -180 - angle;
      if (x >= 0 && y >= 0) return 180 - angle;
      return 0;
    }
    return 0;
  }

  /**
   * Returns the straight distance between these two points.
   */
  public float distance(float x1, float y1, float x2, float y2)
  {
    float deltaX = x2 - x1;
    float deltaY = y2 - y1;
    return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
  }

  // Is point at (x, y) above a line passing through two points at (a, b) and (c, d) ?
  private static boolean isAboveLine(int a, int b, int c, int d, int x, int y)
  {
    // Avoids a divide by 0 if vertical line
    if (a == c) return (x > a) ? false : true;
    else return ((b - (float) (a - x) * (b - d) / (a - c) > y)) ? true : false;
  }

  public static boolean crossesEdge(Point p1, Point p2, Point p3, Point p4, Point target)
  {
    boolean position0, position1, position2, position3;
    position0 = isAboveLine(p1.x, p1.y, p2.x, p2.y, target.x, target.y);
    position1 = isAboveLine(p3.x, p3.y, p4.x, p4.y, target.x, target.y);

    if (position0 ^ position1)
    {
      position2 = isAboveLine(p2.x, p2.y, p3.x, p3.y, target.x, target.y);
      position3 = isAboveLine(p3.x, p3.y, p1.x, p1.y, target.x, target.y);
    }

    return false;
  }

  public static float[] scalePoints(float[] points, float scaleX, float scaleY, float centerX, float centerY)
  {
    return scalePointsAround(points, 1 / scaleX, 1 / scaleY, centerX, centerY);
  }

  /**
   * Rotates previously transformed points to their position before transformation
   *
   * @param points The points to rotate
   * @param angle       The current angle of the object
   * @param pivotX     The x value of the pivot point
   * @param pivotY     The y value of the pivot point
   * @return the points after being rotated
   */
  public static float[] rotatePointsBack(float[] points, float angle, float pivotX, float pivotY)
  {
    return rotatePoints(points, -angle, pivotX, pivotY);
  }


  /**
   * Transforms values in points by first rotating them, then scaling them
   *
   * @param points The points to transform
   * @param angle       The angle of rotation
   * @param pivotX     The x value of the pivot point
   * @param pivotY     The y value of the pivot point
   * @return The points after being transformed
   */
  public static float[] rotateAndScalePoints(float[] points, float angle, float pivotX, float pivotY, float scaleX, float scaleY, float centerX, float centerY)
  {
    rotatePoints(points, angle, pivotX, pivotY);
    scalePointsAround(points, scaleX, scaleY, centerX, centerY);
    return points;
  }

  public static float[] transformPoints(float[] points, float angle, float pivotX, float pivotY, float scaleX, float scaleY, float centerX, float centerY)
  {
    scalePoints(points, scaleX, scaleY, centerX, centerY);
    rotatePointsBack(points, angle, pivotX, pivotY);
    return points;
  }

  public static float[] rotatePoints(float[] points, float angle, float pivotX, float pivotY)
  {
    if (angle != 0)
    {
      float angleRad = toRadians(angle);
      float scaleSine = (float) Math.sin(angleRad);
      float scaleCosine = (float) Math.cos(angleRad);
      for (int i = points.length - 2; i >= 0; i -= 2)
      {
        float relativeX = points[i] - pivotX;
        float relativeY = points[i + 1] - pivotY;
        points[i] = relativeX * scaleCosine - relativeY * scaleSine + pivotX;
        points[i + 1] = relativeX * scaleSine + relativeY * scaleCosine + pivotY;
      }
    }
    return points;
  }

  public static float[] scalePointsAround(float[] points, float scaleX, float scaleY, float centerX, float centerY)
  {
    if (scaleX != 1 || scaleY != 1)
    {
      for (int i = points.length - 2; i >= 0; i -= 2)
      {
        points[i] = (points[i] - centerX) * scaleX + centerX;
        points[i + 1] = (points[i + 1] - centerY) * scaleY + centerY;
      }
    }
    return points;
  }
}
