/*
 * Base for an editing screen that creates a native processor on startup, takes its result image,
 * and shows it in a CompoundEffectPreview once both the image and the preview's first nonzero size
 * exist. Subclasses supply the preview through markActivityCalled and draw the image through
 * applyBitmap. Each setContentView overload registers this activity as the preview's size and
 * action listener and then loads the result. The load outcome and the preview's ready and resize
 * callbacks all arrive as messages on one handler. That handler applies the image only when
 * shouldApplyEffect allows it, and applies it again after a resize.
 */
package com.drarerix.came.beautymain.taller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.nativecontroller.TallerProcessor;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class CompoundEffectActivityBase extends BaseActivity
    implements CompoundEffectPreview.PreviewSizeListener, CompoundEffectPreview.PreviewActionListener
{
    private static final String TAG="CompoundEffectActivityBase";

    /**
     * Message codes read by ActivityHandler; MSG_PROCESS reloads the processor result and
     * MSG_FINISH_WITH_RESULT finishes with editType as the result code.
     */
    private static final int MSG_FINISH=1;

    private static final int MSG_PROCESS=2;

    private static final int MSG_BITMAP_READY=3;

    private static final int MSG_PREVIEW_READY=4;

    private static final int MSG_SIZE_CHANGED=5;

    private static final int MSG_FINISH_WITH_RESULT=6;

    private static final int MSG_TIMEOUT=7;

    public TallerProcessor processor;

    protected int editType;

    protected boolean previewReady=false;

    protected boolean hasProcessedBitmap=false;

    /**
     * Set once applyBitmap has run for the current preview size; a resize clears it so the image
     * is drawn again.
     */
    protected boolean effectApplied=false;

    @NonNull
    public abstract CompoundEffectPreview markActivityCalled();

    protected abstract void applyBitmap(Bitmap bitmap);

    protected CompoundEffectPreview preview=null;

    protected Bitmap processedBitmap=null;

    private ActivityHandler handler=new ActivityHandler(this);

    /**
     * True only for the first application after both inputs exist: with the bitmap loaded and the
     * preview ready but effectApplied already true, it returns false.
     */
    protected boolean shouldApplyEffect()
    {
        return !this.effectApplied&&this.hasProcessedBitmap&&this.previewReady;
    }

    /**
     * With no processor nothing is posted. A null result posts MSG_FINISH, which closes the
     * screen; otherwise the image is kept and MSG_BITMAP_READY lets the handler apply it if the
     * preview is already ready.
     */
    protected void loadProcessedBitmap(){
        if (this.processor!=null)
        {
            NativeBitmap fullBitmap = this.processor.getResultBitmap();

            Message msg = Message.obtain();

            if (fullBitmap != null)
            {
                this.processedBitmap = fullBitmap.getImage();
                this.hasProcessedBitmap = true;
                msg.what = MSG_BITMAP_READY;
            } else {
                msg.what = MSG_FINISH;
            }

            handler.sendMessage(msg);
        }
    }

    @Override
    public void onPreviewResized(CompoundEffectPreview pCEpView){

        Message msg = Message.obtain();

        msg.what = MSG_SIZE_CHANGED;

        handler.sendMessage(msg);

    }

    @Override
    public void onPreviewReady(CompoundEffectPreview pCEpView){

        previewReady = true;
        Message msg = Message.obtain();
        msg.what = MSG_PREVIEW_READY;
        handler.sendMessage(msg);

    }

    public void finishWithResult(int resultCode){
        Intent retIntent = new Intent();
        // The result Intent carries no extras, so callers learn only resultCode.
        setResult(resultCode,retIntent);
        finish();
    }


    private void initProcessor()
    {

        this.processor = new TallerProcessor();

        if (this.processor != null)
        {
            new TallerInitTask(this, this).start();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Falls back to -1 when no "type" extra was sent; the value is later used as the result
        // code for MSG_FINISH_WITH_RESULT.
        this.editType=getIntent().getIntExtra("type",-1);

        initProcessor();
    }


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back finishes the screen directly and Menu is consumed without action; every other key
        // gets the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        else
        {
            if (keyCode==KeyEvent.KEYCODE_MENU)
            {
                return true;
            }
            else
            {
                return super.onKeyDown(keyCode,event);
            }
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Unknown or low free storage posts a delayed timeout message
        long mSaveStorage=StorageUtil.getAvailableSize();
        if (mSaveStorage<0L)
        {
            Message msg = Message.obtain();
            msg.what = MSG_TIMEOUT;
            this.handler.sendMessageDelayed(msg, 2000L);
            return;
        }

        if (mSaveStorage < 20480L)
        {
            Message msg = Message.obtain();
            msg.what = MSG_TIMEOUT;
            this.handler.sendMessageDelayed(msg, 2000L);
            return;
        }

    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The subclass's preview must exist once the layout is set; registering before
        // loadProcessedBitmap lets the later ready and resize callbacks reach this activity.
        this.preview = markActivityCalled();
        this.preview.addSizeListener(this);
        this.preview.setOnLongClickListener(this);


        loadProcessedBitmap();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.preview = markActivityCalled();
        this.preview.addSizeListener(this);
        this.preview.setOnLongClickListener(this);

        loadProcessedBitmap();

    }




    static final class ActivityHandler extends Handler
    {

        /**
         * Held weakly so queued or delayed messages do not keep the activity alive; messages that
         * arrive after it is collected or while it is finishing are dropped.
         */
        private WeakReference<CompoundEffectActivityBase> activityRef;

        ActivityHandler(CompoundEffectActivityBase activity)
        {
            this.activityRef = new WeakReference<CompoundEffectActivityBase>(activity);
        }

        @Override
        public void handleMessage(Message message){

            CompoundEffectActivityBase activity = this.activityRef.get();
            if ((activity != null) && (!activity.isFinishing()))
            {
                switch (message.what)
                {

                    case MSG_FINISH:
                        activity.finish();
                        break;
                    case MSG_PROCESS:
                        activity.loadProcessedBitmap();
                        break;
                    case MSG_BITMAP_READY:
                    // Whichever of these two arrives second applies the image: if the bitmap loads
                    // first, shouldApplyEffect is false because previewReady is false, and the
                    // later MSG_PREVIEW_READY then finds both flags set.
                    case MSG_PREVIEW_READY:
                        if (activity.shouldApplyEffect())
                        {
                            activity.applyBitmap(activity.processedBitmap);
                            activity.effectApplied = true;
                            activity.preview.invalidate();
                        }
                        break;
                    case MSG_SIZE_CHANGED:
                        {
                            // Clearing the flag lets the already loaded bitmap be applied again at
                            // the new size; if it has not loaded yet, nothing happens until
                            // MSG_BITMAP_READY.
                            activity.effectApplied = false;
                            if (activity.shouldApplyEffect())
                            {
                                activity.applyBitmap(activity.processedBitmap);
                                activity.effectApplied = true;
                                activity.preview.invalidate();
                            }

                        }
                        break;
                    case MSG_FINISH_WITH_RESULT:

                        activity.finishWithResult(activity.editType);

                        break;
                    case MSG_TIMEOUT:
                        break;
                }

                super.handleMessage(message);
            }

        }
    }


}
