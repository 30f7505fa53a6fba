/*
 * Turns camera and GL output into Bitmaps: a GL texture handed to BitmapCreator, a raw RGBA buffer
 * unpacked row by row, an NV21 frame round-tripped through an in-memory JPEG, or a
 * one-byte-per-pixel luma plane mapped to gray. One more method writes a Bitmap as a JPEG into the
 * DCIM/Camera folder of external storage. Every method is static and no state is kept between
 * calls.
 */
package com.renvozo.library.camera.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.graphics.render.BitmapCreator;
import com.renvozo.library.gl.engine.FrameSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class CameraBitmapUtil
{

  public static Bitmap createBitmap(int textureId, int width, int height)
  {
    // A null frame source is passed to BitmapCreator here; the overload below supplies one.
    return new BitmapCreator(null).createBitmap(textureId, width, height);
  }

  public static Bitmap createBitmap(FrameSource frameSource, int textureId, int width, int height)
  {
    return new BitmapCreator(frameSource).createBitmap(textureId, width, height);
  }

  public static Bitmap createBitmapFromBuffer(ByteBuffer buffer, int stride, int width, int height)
  {
    byte[] data;
    // A direct buffer exposes no array, so stride * height bytes are copied from its current
    // position, which advances that position; a heap buffer's whole backing array is used as it
    // stands.
    if (buffer.isDirect())
    {
      data = new byte[stride * height];
      buffer.get(data);
    }
    else
    {
      data = buffer.array();
    }
    // Pixels come back as packed ARGB ints with rows of exactly width ints, so width is also the
    // Bitmap stride.
    return Bitmap.createBitmap(toArgbPixels(data, stride, width, height), 0, width, width, height, Bitmap.Config.ARGB_8888);
  }

  private static int swapNibbles(byte value)
  {
    // Yields the byte as an unsigned value from 0 to 255: for byte -1 (0xFF) the high nibble gives
    // 15 * 16 = 240 and the low nibble adds 15, so 255.
    return ((value >> 4) & 0xF) * 16 + (value & 0xF);
  }

  public static Bitmap yuvToBitmap(byte[] yuvData, int width, int height)
  {
    ByteArrayOutputStream outputStream = null;
    try
    {
      // Null strides let YuvImage use default row strides for the given width in NV21 layout.
      YuvImage yuvImage = new YuvImage(yuvData, ImageFormat.NV21, width, height, null);
      outputStream = new ByteArrayOutputStream();
      // The whole frame is compressed at the highest JPEG quality, and decoding those bytes gives
      // the Bitmap.
      yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);
      return BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());
    }
    catch (Exception e)
    {
      if (CameraLog.isEnabled())
      {
        CameraLog.logError("MTDebugUtil", e);
      }
      // Any failure while encoding or decoding yields null, so callers must check the result.
      return null;
    }
    finally
    {
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
          if (CameraLog.isEnabled())
          {
            CameraLog.logError("MTDebugUtil", e);
          }
        }
      }
    }
  }

  public static boolean saveBitmap(Bitmap bm)
  {
    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/Camera";
    File dirPath = new File(filePath);
    if (!dirPath.exists()) {
      // The result of mkdir is not checked; if the folder is still missing, opening the stream
      // below throws and false is returned.
      dirPath.mkdir();
    }
    // The current time in milliseconds names the file, so two saves in the same millisecond target
    // the same file.
    String fileName = "MTCameraSDK_" + System.currentTimeMillis() + ".jpg";
    File file = new File(dirPath, fileName);
    boolean success;
    try
    {
      FileOutputStream out = new FileOutputStream(file);
      // JPEG at quality 60; the return value reports whether encoding succeeded.
      success = bm.compress(Bitmap.CompressFormat.JPEG, 60, out);
      out.flush();
      out.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
    if (success) {
      return true;
    }
    return false;
  }

  private static int[] toArgbPixels(final byte[] input, final int inputStride, final int p_width, final int p_height)
  {
    final int len = input.length;
    if (len == 0) {
      return null;
    }
    final int[] output = new int[p_width * p_height];

    for (int h = 0; h < p_height; h++)
    {
      // inputStride is counted in bytes and may exceed width * 4, so each input row starts at h *
      // inputStride while output rows are packed at h * width.
      final int inOffset = (h * inputStride);
      final int outOffset = (h * p_width);
      for (int w = 0; w < p_width; w++)
      {
        // four bytes per pixel: r, g, b, a
        final int rgba0 = w * 4;
        final int r = swapNibbles(input[rgba0 + inOffset]);
        final int g = swapNibbles(input[rgba0 + 1 + inOffset]);
        final int b = swapNibbles(input[rgba0 + 2 + inOffset]);
        final int a = swapNibbles(input[rgba0 + 3 + inOffset]);

        // RGBA bytes become one ARGB int: r 0x10, g 0x20, b 0x30, a 0xFF give 0xFF102030.
        output[w + outOffset] = (a << 24) | (r << 16) | (g << 8) | (b);
      }
    }
    return output;
  }

  static public Bitmap grayscaleToBitmap(byte[] data, int w, int h)
  {
    int[] colors = new int[w * h];
    for (int y = 0; y < h; y++)
    {
      for (int x = 0; x < w; x++)
      {
        int index = y * w + x;
        // Luma below 16 is raised to 16, then (Y - 16) * 1.164 stretches 16..235 to 0..255: 16
        // gives 0, 235 gives 255, and 255 gives 278, which the clamps below cut to 255.
        int c1 = (data[index] & 0xff) < 16 ? 16 : (data[index] & 0xff);
        float c1f = (c1 - 16) * 1.164f + 0.0f;

        int r = Math.round(c1f);
        int g = Math.round(c1f - 0.0f - 0.0f);
        int b = Math.round(c1f);

        r = r < 0 ? 0 : (r > 255 ? 255 : r);
        g = g < 0 ? 0 : (g > 255 ? 255 : g);
        b = b < 0 ? 0 : (b > 255 ? 255 : b);

        // Equal r, g and b make a gray pixel with alpha fixed at 0xFF; data must hold at least w *
        // h bytes.
        colors[index] = 0xff000000 + (r << 16) + (g << 8) + b;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(colors, 0, w, 0, 0, w, h);
    return bitmap;
  }
}
