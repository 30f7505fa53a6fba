/*
 * Draws a bitmap as a textured quad over a GLES 2.0 frame, placed by pixel coordinates and shown
 * only within a time window. createWatermark checks the placement and returns null on bad input.
 * setViewport, which needs a current GLES context, builds an aspect-correct orthographic matrix,
 * translates it to the watermark's center, fills the vertex and texture buffers and uploads the
 * bitmap as a texture. updateVisibility sets the visible flag from the current time and the shared
 * static timeOffset, and draw() renders only when a texture exists and the flag is set. release()
 * deletes the texture and program and clears the cached viewport, so the next setViewport rebuilds
 * everything.
 */
package com.renvozo.media.tools.editor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.renvozo.media.tools.utils.debug.Logger;

import java.nio.FloatBuffer;

class Watermark
{
  private static final String TAG = "u";
  
  private static final int TEXTURE_OFFSET = 4;
  private static final int POSITION_COMPONENTS = 3;
  private static final int TEXCOORD_COMPONENTS = 2;
  
  private static final int FIRST_VERTEX = 0;
  private static final int VERTEX_COUNT = 4;
  /**
   * Byte strides: three four-byte position floats per vertex, and two four-byte floats per texture
   * coordinate for TEXCOORD_STRIDE.
   */
  private static final int VERTEX_STRIDE = 12;
  private static final int TEXCOORD_STRIDE = 8;
  /**
   * Texture corners follow the vertex order in computeVertices: top-left, top-right, bottom-left,
   * bottom-right, with t = 0 on the top row.
   */
  private static float TEXTURE_COORDS[] = {
      0.0f, 0.0f, 1.0f, 0.0f,
      0.0f, 1.0f, 1.0f, 1.0f
  };
  
  private Bitmap bitmap; // 水印bitmap对象
  // 逻辑坐标--左\上\宽度\高度
  private float left;
  private float top;
  private float width;
  private float height;
  // 空间坐标
  private FloatBuffer vertexBuffer; // 三角形顶点坐标矩阵
  private FloatBuffer textureBuffer; // 三角形纹理坐标矩阵
  /**
   * Four vertices of x, y, z, rewritten by each computeVertices call.
   */
  private float vertices[] = new float[VERTEX_COUNT * POSITION_COMPONENTS];
  // GLES2中对应的纹理ID
  private int textureId = -12345;
  private Texture2dProgram program; 
  private float mvpMatrix[] = new float[16]; // Model View Projection矩阵
  
  // viewport信息，释放时重置
  private int viewHeight = -1;
  /**
   * -1 means not yet laid out, which makes the next setViewport rebuild even for a size it saw
   * before.
   */
  private int viewWidth = -1;
  
  private double endTime = Double.MAX_VALUE;
  private double startTime = 0.0;
  private boolean visible = false; // 控制因时间而形成的水印显示状态
  private boolean enabled = false; // 控制水印功能是否使能
  
  private double lastTime = 0.0;
  
  /**
   * 生成一个默认不显示水印
   * 
   * @param bitmap
   *            水印Bitmap对象
   * @param left
   *            图片像素坐标
   * @param top
   *            图片像素坐标
   * @param width
   *            图片像素坐标
   * @param height
   *            图片像素坐标
   * @return 生成的水印对象，可以设置其他属性并渲染；若失败则返回null
   */
  public static Watermark createWatermark( Bitmap bitmap, float left,
      float top, float width, float height )
  {
    return createWatermark( bitmap, left, top, width, height, 0.0,
        Double.MAX_VALUE );
  }
  
  /**
   * Shared by every watermark: updateVisibility shifts each window by this offset, e.g. an offset
   * of 2 moves a window starting at 1 to start at 3.
   */
  public static double timeOffset = 0.0;
  public static double maxDuration = Double.MAX_VALUE;
  
  /**
   * 生成一个水印
   * 
   * @param bitmap
   *            水印Bitmap对象
   * @param left
   *            图片像素坐标
   * @param top
   *            图片像素坐标
   * @param width
   *            图片像素坐标
   * @param height
   *            图片像素坐标
   * @param startTime
   *            显示开始时间(秒)
   * @param endTime
   *            显示结束时间(秒)
   * @return 生成的水印对象，可以设置其他属性并渲染
   */
  public static Watermark createWatermark( Bitmap bitmap, float left,
      float top, float width, float height, double startTime,
      double endTime )
  {
    // A null bitmap, a negative left or top, or a size that is not positive yields null; e.g. a
    // width of 0 returns null.
    Watermark watermark = null;
    if ( bitmap != null && left >= 0 && top >= 0 && width > 0
        && height > 0 )
    {
      watermark = new Watermark();
      watermark.bitmap = bitmap;
      watermark.left = left;
      watermark.top = top;
      watermark.width = width;
      watermark.height = height;
      watermark.startTime = startTime;
      watermark.endTime = endTime;
    }
    return watermark;
  }
  
  /**
   * 释放此水印占用的所有资源。
   */
  void release()
  {
    // 清掉纹理
    if ( textureId > 0 )
    {
      // Deletion needs a current GLES context. Afterwards textureId is -1, which like the initial
      // -12345 fails the > 0 checks in draw() and loadTexture.
      int[] texture = new int[]
      { textureId };
      GLES20.glDeleteTextures( 1, texture, 0 );
      textureId = -1;
    }
    
    // 清掉program
    if ( program != null )
    {
      program.release();
      program = null;
    }
    
    // 重置尺寸
    viewWidth = -1;
    // With the cached size cleared, a later setViewport with the same size rebuilds the texture
    // instead of returning early.
    viewHeight = -1;
  }
  
  /**
   * 设置渲染viewport大小。
   * 
   * @param width
   *            视景宽度，像素点 height 视景高度，像素点
   */
  public void setViewport( int width, int height )
  {
    // 尺寸一样则直接返回
    if ( width == viewWidth && height == viewHeight )
    {
      return;
    }
    // An invalid placement leaves the matrix, buffers and texture unbuilt and the cached size
    // unchanged, so draw() does nothing.
    if ( bitmap == null
        || left < 0 || top < 0 || this.width <= 0
        || this.height <= 0 )
    {
      Logger.log( "devlog",
          "The watermark param has problem.Can't draw watermark." );
      return;
    }
    
    // 更新新画布尺寸
    Matrix.setIdentityM( mvpMatrix, 0 );
    // The longer axis spans plus or minus the aspect ratio and the shorter plus or minus 1; e.g.
    // 1280x720 gives x from -1.778 to 1.778 and y from -1 to 1.
    if ( width > height )
    {
      Matrix.orthoM( mvpMatrix, 0, -width / (float) height,
          width / (float) height, -1.0f, 1.0f, -1.0f, 1.0f );
    }
    else
    {
      Matrix.orthoM( mvpMatrix, 0, -1.0f, 1.0f,
          -height / (float) width, height / (float) width, -1.0f,
          1.0f );
    }
    
    // 设置水印逻辑坐标
    computeVertices( left, top, this.width, this.height, 0, width,
        height );
    // Built only after computeVertices has filled vertices. That call also post-multiplies a
    // translation onto mvpMatrix, so it must follow the orthoM call above.
    vertexBuffer = GlUtil.createFloatBuffer( vertices );
    textureBuffer = GlUtil.createFloatBuffer( TEXTURE_COORDS );
    
    // 加载纹理
    loadTexture( bitmap );
    
    // 更新尺寸
    viewWidth = width;
    viewHeight = height;
  }
  
  // 将图片的像素点(left, top)，width，height，旋转角度和当前画布尺寸作为参数，
  // 计算水印图片正中相对于画布正中的空间坐标以及四个顶点坐标。
  private void computeVertices( float left, float top, float width,
      float height, float rotation, float viewWidth, float viewHeight )
  {
    // Maps pixel coordinates (origin top-left, y down) into the projection from setViewport. The
    // watermark's center becomes a translation, and the corners become half-extents around the
    // origin. For a 1280x720 view and a 128x72 watermark at 0,0: the center is 64,36 and
    // multiAcross is 1.778. The x translation is (64/640-1)*1.778 = -1.6, the y translation is
    // -(36/360-1) = 0.9, and the corners are ±0.178 by ±0.1. The quad spans x -1.778 to -1.422 and
    // y 0.8 to 1.0, the top-left corner.
    float viewx = viewWidth / 2.0f;
    float viewy = viewHeight / 2.0f;
    float halfWidth = width / 2f;
    float halfHeight = height / 2f;
    
    // 像素点中的空间坐标
    left += halfWidth;
    top += halfHeight;
    
    // 画布宽高比例
    float multiAcross;
    float multiDown;
    if ( viewWidth > viewHeight )
    {
      multiAcross = viewWidth / viewHeight;
      multiDown = 1.0f;
    }
    else
    {
      multiDown = viewHeight / viewWidth;
      multiAcross = 1.0f;
    }
    
    // 转换图片像素坐标时根据旋转角度变换
    if ( rotation != 0.0f && rotation != 180.0f )
    {
      // For a rotation other than 0 or 180, the x translation comes from left over half the view
      // height and the y translation from top over half the width, with the two aspect factors
      // exchanged.
      float sum = left + top;
      float rotatedLeft = sum - top;
      Matrix.translateM( mvpMatrix, 0, (rotatedLeft / viewy - 1.0f) * multiDown,
          -((sum - rotatedLeft) / viewx - 1.0f) * multiAcross, 0.0f );
    }
    else
    {
      Matrix.translateM( mvpMatrix, 0, ((left / viewx) - 1.0f)
          * multiAcross, -((top / viewy) - 1.0f) * multiDown,
          0.0f );
    }
    
    // 图片本身的四个空间“像素”点
    vertices[POSITION_COMPONENTS * 0] = -multiAcross * (halfWidth / viewx);
    // The corners run top-left, top-right, bottom-left, bottom-right, matching TEXTURE_COORDS, and
    // z is 0 for each.
    vertices[POSITION_COMPONENTS * 0 + 1] = multiDown * (halfHeight / viewy);
    vertices[POSITION_COMPONENTS * 0 + 2] = 0;
    
    vertices[POSITION_COMPONENTS * 1] = multiAcross * (halfWidth / viewx);
    vertices[POSITION_COMPONENTS * 1 + 1] = multiDown * (halfHeight / viewy);
    vertices[POSITION_COMPONENTS * 1 + 2] = 0;
    
    vertices[POSITION_COMPONENTS * 2] = -multiAcross * (halfWidth / viewx);
    vertices[POSITION_COMPONENTS * 2 + 1] = -multiDown
        * (halfHeight / viewy);
    vertices[POSITION_COMPONENTS * 2 + 2] = 0;
    
    vertices[POSITION_COMPONENTS * 3] = multiAcross * (halfWidth / viewx);
    vertices[POSITION_COMPONENTS * 3 + 1] = -multiDown
        * (halfHeight / viewy);
    vertices[POSITION_COMPONENTS * 3 + 2] = 0;
  }
  
  private void loadTexture( Bitmap temp )
  {
    // Deletes any earlier texture, creates a new Texture2dProgram and texture, sets linear
    // filtering and edge clamping, and uploads the bitmap at mip level 0 into the bound texture.
    if ( temp != null )
    {
      if ( textureId > 0 )
      {
        int[] texture = new int[]
        { textureId };
        GLES20.glDeleteTextures( 1, texture, 0 );
        textureId = -1;
      }
      
      // 生成texture以及指定参数
      program = new Texture2dProgram( Texture2dProgram.ProgramType.TEXTURE_2D );
      textureId = program.createTexture();
      GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureId );
      GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
          GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
      GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
          GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
      GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D,
          GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
      GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D,
          GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );
      GlUtil.checkGlError( "glTexParameter" );
      
      // 根据Bitmap把内容写入纹理
      GLUtils.texImage2D( GLES20.GL_TEXTURE_2D, 0, temp, 0 );
    }
    else
    {
      Logger.log( TAG, "The bitmap of watermark file is null" );
    }
  }
  
  /* 将纹理渲染到屏幕 */
  void draw()
  {
    // 当能使用纹理位图和需要渲染时才能用
    if ( bitmap != null && textureId > 0 && visible )
    {
      // textureId is positive only after setViewport has loaded the texture, and visible starts
      // false. Nothing is drawn until both setViewport and updateVisibility have run with a time
      // inside the window.
      program.draw( mvpMatrix, // Projection矩阵
          vertexBuffer, // 顶点坐标
          FIRST_VERTEX, // FIRST_VERTEX
          VERTEX_COUNT, // VERTEX_COUNT
          POSITION_COMPONENTS, // POSITION_COMPONENTS
          VERTEX_STRIDE, GlUtil.DRAW_MODE, textureBuffer, // 纹理坐标
          textureId, // textureID
          TEXCOORD_STRIDE // TEXCOORD_STRIDE
      );
    }
  }
  
  /**
   设置水印出现时间
   * 
   * @param startTime
   *            显示开始时间(秒)
   * @param endTime
   *            显示结束时间(秒)
   */
  public void setTimeRange( double startTime, double endTime )
  {
    // A negative start or end resets the window to cover all time rather than keeping either
    // value; e.g. (-1, 5) becomes 0 to Double.MAX_VALUE.
    if ( startTime < 0 || endTime < 0 )
    {
      this.startTime = 0;
      this.endTime = Double.MAX_VALUE;
      return;
    }
    this.startTime = startTime;
    this.endTime = endTime;
  }
  
  /**
   *设置水印是不是要显示
   * 
   * @param now
   *            当前时间
   */
  public void updateVisibility( double now )
  {
    // Visible from timeOffset+startTime through timeOffset+startTime+endTime inclusive, so endTime
    // is added to the start as a length; e.g. offset 2, start 1, end 3 shows the watermark for now
    // in [3, 6].
    visible = (now >= timeOffset+startTime)
        && (now <= (timeOffset+startTime + endTime));
  }
  
}
