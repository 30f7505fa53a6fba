/*
 * A RelativeLayout that paints a list of Effect objects over its children, forwards touches to
 * them, and reports its size to registered listeners. The first nonzero size reaches listeners as
 * onPreviewReady, and later sizes reach them as onPreviewResized. With touch editing on, each
 * event first goes through a TouchEditHelper, and its result is handed with the event to every
 * non-null effect before a redraw. With touch editing off, events go to a GestureHelper whose
 * listener is built around this view. Minimal padding is kept both in pixels and in dip, converted
 * through the display density.
 */
package com.drarerix.came.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.drarerix.came.beautymain.widget.gesturewidget.GestureHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class CompoundEffectPreview extends RelativeLayout {

    public interface PreviewSizeListener {

        void onPreviewResized(CompoundEffectPreview pCEpView);

        void onPreviewReady(CompoundEffectPreview pCEpView);
    }

    public interface PreviewActionListener
    {
        void onPreviewPressed(CompoundEffectPreview pStartedView);

        void onPreviewReleased(CompoundEffectPreview pDoneView);
    }

    private static final String TAG = "CompoundEffectPreview";

    /**
     * Drawn and touched in list order, with null entries skipped; setEffects can replace this list
     * object entirely.
     */
    private ArrayList<Effect> effects = new ArrayList<Effect>();

    private static final boolean ENABLED_BY_DEFAULT = true;

    private int minimalHorizontalPadding;

    private int horizontalPaddingDip = 10;

    private int minimalVerticalPadding;

    private int verticalPaddingDip = 10;

    private float density;

    private boolean touchEditEnabled = true;

    private TouchEditHelper touchEditHelper;

    private static final int DEFAULT_PADDING_DIP = 10;

    private ArrayList<PreviewSizeListener> sizeListeners = new ArrayList<PreviewSizeListener>();

    /**
     * Stays true until at least one non-null listener has been told of a nonzero size.
     */
    private boolean pendingFirstSize = true;

    /**
     * Set through the setOnLongClickListener overload that takes this interface rather than View's
     * listener type.
     */
    PreviewActionListener actionListener;

    public CompoundEffectPreview(Context context , AttributeSet attrs)
    {

        super(context, attrs);

        // ViewGroups skip onDraw by default; without this call the effects would never be painted.
        setWillNotDraw(false);


        touchEditHelper = new TouchEditHelper(this, true, 4);
        density = getResources().getDisplayMetrics().density;
        // Dip to pixels, truncated: 10 dip at density 2.0 gives 20 px, and at density 1.5 it gives
        // 15 px.
        minimalHorizontalPadding = (int)(horizontalPaddingDip * density);
        minimalVerticalPadding = (int)(verticalPaddingDip * density);

        // gestureListener is already built at this point, because field initializers run before
        // the constructor body.
        this.gestureHelper = new GestureHelper(getContext(), this.gestureListener);
        this.gestureHelper.setDelay(200);

    }

    public void removeEffect(Effect effect)
    {
        this.effects.remove(effect);
    }

    public int getMinimalHorizontalPadding()
    {
        return this.minimalHorizontalPadding;
    }

    public int getMinimalHorizontalPaddingInDip()
    {
        return this.horizontalPaddingDip;
    }

    public int getMinimalVerticalPadding()
    {
        return this.minimalVerticalPadding;
    }

    public int getMinimalVerticalPaddingInDip()
    {
        return this.verticalPaddingDip;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Iterator<Effect> effectIterator;
        Effect      effect;
        effectIterator = this.effects.iterator();
        while(effectIterator.hasNext())
        {
            effect = effectIterator.next();
            if(effect != null){

                effect.drawBackground(canvas);
                effect.drawForeground(canvas);

            }
        }
    }

    /**
     *
     * @param w  New width of this view.
     * @param h  New height of this view.
     * @param oldw  Old width of this view.
     * @param oldh  Old height of this view.
     *
     * Called during layout when the size of this view has changed.  If
     * you were just added to the view hierarchy, you're called with the old
     * values of 0 .
     */
    @Override
    protected void onSizeChanged(int w , int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero width or height is ignored, so readiness is reported only once the view has a real
        // area.
        if((w > 0) && (h > 0)){

            if(this.pendingFirstSize){

                Iterator<PreviewSizeListener> sizeListernerIterator;

                PreviewSizeListener sizeListener;

                sizeListernerIterator = this.sizeListeners.iterator();

                while(sizeListernerIterator.hasNext()){

                    sizeListener = sizeListernerIterator.next();

                    if(sizeListener != null){
                        sizeListener.onPreviewReady(this);
                        // If no listener is registered, or all are null, the flag stays set and
                        // the next nonzero size is still reported as ready.
                        this.pendingFirstSize = false;

                    }

                }
            }else{
                Iterator<PreviewSizeListener> sizeListernerIterator;

                PreviewSizeListener sizeListener;

                sizeListernerIterator = this.sizeListeners.iterator();

                while(sizeListernerIterator.hasNext()){

                    sizeListener = sizeListernerIterator.next();

                    if(sizeListener != null){
                        sizeListener.onPreviewResized(this);
                        this.pendingFirstSize = false;
                    }

                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // The bitwise | makes sure super.onTouchEvent runs even when the gesture helper returns
        // true.
        if(!this.touchEditEnabled){

            // The gesture helper reports press and release to the action listener; taking the
            // touch-down keeps the rest of the gesture coming here.
            return this.gestureHelper.onTouchEvent(event) | super.onTouchEvent(event);
        }else{

            TouchEditHelper.TouchEditResult ret = this.touchEditHelper.processTouch(event);

            // Masking keeps only the action code, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match whatever pointer index the event carries.
            int action = event.getAction() & 0xff;

            switch(action){

                case MotionEvent.ACTION_DOWN:{

                    for(Effect effect :  this.effects){

                        if(effect != null){
                            effect.onTouchDown(event,ret);
                        }

                    }
                    invalidate();

                    break;
                }

                case MotionEvent.ACTION_UP:{

                    for(Effect effect :  this.effects){

                        if(effect != null){
                            effect.onTouchUp(event,ret);
                        }
                    }
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    for(Effect effect :  this.effects){

                        if(effect != null){
                            effect.onPointerDown(event,ret);
                        }
                    }
                    invalidate();

                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                {

                    for(Effect effect :  this.effects){

                        if(effect != null){
                            effect.onPointerUp(event,ret);
                        }
                    }
                    invalidate();
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                {

                    for(Effect effect :  this.effects){

                        if(effect != null){
                            effect.onTouchMove(event,ret);
                        }
                    }
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                {
                    // Cancel reaches the effects as a touch-up, so they end the gesture as if the
                    // finger had been lifted.
                    for(Effect effect :  this.effects){

                        if(effect != null){
                            effect.onTouchUp(event,ret);
                        }
                    }
                    invalidate();
                    break;
                }
            }

        }
        // Reached only with touch editing on; every event is claimed so that the rest of the
        // gesture keeps arriving here.
        return true;
    }

    public void setEffects(ArrayList<Effect> effectList)
    {
        // The previous list is emptied before being swapped out, so any other holder of that list
        // sees it cleared; passing the same list keeps its contents.
        if(this.effects != effectList){
            this.effects.clear();
        }
        this.effects = effectList;
    }

    public void setMinimalHorizontalPadding(int width)
    {

        this.minimalHorizontalPadding = width;
        // Pixels back to dip, truncated: 25 px at density 2.0 gives 12 dip, while the stored pixel
        // value stays 25.
        this.horizontalPaddingDip = (int)(this.minimalHorizontalPadding/this.density);
    }

    public void setMinimalHorizontalPaddingInDip(int width)
    {
        this.horizontalPaddingDip = width;
        this.minimalHorizontalPadding = (int)(this.horizontalPaddingDip * this.density);
    }

    public void setMinimalVerticalPadding(int width)
    {
        this.minimalVerticalPadding = width;
        this.verticalPaddingDip = (int)(this.minimalVerticalPadding/this.density);
    }

    public void setMinimalVerticalPaddingInDip(int paddingDip)
    {
        this.verticalPaddingDip = paddingDip;
        this.minimalVerticalPadding = (int)(this.verticalPaddingDip * this.density);
    }

    public void setNeedTouchEditHelper(boolean needTouchEditHelper)
    {
        // When false, touches go to the gesture helper and its action listener instead of to the
        // effects.
        this.touchEditEnabled = needTouchEditHelper;
    }

    public void setOnLongClickListener(PreviewActionListener listener)
    {
        this.actionListener = listener;
    }

    public void setTouchEditHelperF(TouchEditHelper touchEditHelper){

        // Replaces the helper created in the constructor; later touch events use this one.
        this.touchEditHelper = touchEditHelper;
    }

    public void addEffect(Effect effect){

        this.effects.add(effect);
    }
    public void addSizeListener(PreviewSizeListener sizeListener)
    {
        this.sizeListeners.add(sizeListener);
    }

    private GestureHelper gestureHelper;
    private GestureHelper.GestureListener gestureListener = new PreviewGestureListener(this);



}
