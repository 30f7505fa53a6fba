/*
 * Applies face-tuning adjustments for eyes, nose, mouth and face contour through an MTuneProcessor
 * tied to a renderer. setRenderer registers the effect with the renderer, and setFaceData hands
 * face data to the processor along with the renderer's size. The draw methods queue Runnables with
 * addDrawRun and then request a render, so the processor is called later on the render side.
 * prepareDrawTexture fills the renderer's destination texture, which applyEffetTexture then reads.
 */
package com.renvozo.core.openglEffect;

import com.renvozo.core.openglView.MTEffectBase;
import com.renvozo.core.openglView.MTRenderer;
import com.renvozo.core.openglView.MTSurfaceView;
import com.renvozo.core.processor.MTuneProcessor;
import com.renvozo.core.types.FaceData;

public class MTTuneEffect extends MTEffectBase {

	private MTuneProcessor mNativeProcessor = null;

	public MTTuneEffect(MTSurfaceView surfaceView) {
		super();
		if(surfaceView != null)
		{
			// A null view keeps the inherited mSurfaceView as it was.
			mSurfaceView = surfaceView;
		}
		mNativeProcessor = new MTuneProcessor();
	}

	@Override
	public void setRenderer(MTRenderer renderer) {
		if(renderer != null)
		{
			mRenderer = renderer;
			mRenderer.setEffect(this);			
		}
	}
	
	@Override
	public void init() {
		if(mNativeProcessor != null)
		{
			mNativeProcessor.init();
		}
	}
	
	@Override
	public void release() {
		if(mNativeProcessor != null)
		{
			mNativeProcessor.release();
		}
	}
	
	public void setFaceData(final FaceData faceData,final MTRenderer.RenderComplete renderComplete)
	{
		if(mNativeProcessor != null && mRenderer != null)
		{
			// Face data is passed only once the renderer has a positive width and height, since
			// those sizes go with it.
			if(mRenderer.getHeight() > 0 && mRenderer.getWidth() > 0 && faceData != null )
			{
				mNativeProcessor.setFaceData(faceData, mRenderer.getWidth(), mRenderer.getHeight());
			}
		}
	}
	
	public void applyEffetTexture(final int faceID ,final MTTuneEffectParam param)
	{
		if(mNativeProcessor == null || mSurfaceView == null) return ;
		if(mRenderer != null && mRenderer.getHeight() > 0 && mRenderer.getWidth() > 0 && param != null)
		{
			// Nothing is queued while the renderer reports that it is running.
			if(!mRenderer.getIsRunning())
			{
				mRenderer.addDrawRun(new Runnable()
				{
					@Override
					public void run() 
					{
						// The Type ordinals pick the group: MT_EyeLift is 1, MT_NoseLift 2,
						// MT_MouthLift 3 and MT_FaceLift 4. The param arrays are read when the
						// Runnable runs, so edits made to them before then still take effect.
						mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_EyeLift.ordinal(),param.eyeParam);
						mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_NoseLift.ordinal(),param.noseParam);
						mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_MouthLift.ordinal(),param.mouthParam);
						mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_FaceLift.ordinal(),param.faceParam);					
						// Draws faceID from the destination texture into the output texture.
						mNativeProcessor.drawToTexture(faceID,mRenderer.getTextureDes(),mRenderer.getWidth(),mRenderer.getHeight(),mRenderer.getTextureOut());						
					}					
				});
				mSurfaceView.requestRender();
			}
		}
	}
	
	public void prepareDrawTexture(final int tarFaceID ,final MTTuneEffectParam[] param) {
		if(mNativeProcessor == null || mSurfaceView == null) return ;
		if(mRenderer != null && mRenderer.getHeight() > 0 && mRenderer.getWidth() > 0 && param != null)
		{
			mRenderer.addDrawRun(new Runnable()
			{
				@Override
				public void run()
				{
					// Starts the destination as a copy of the source before any face is drawn into
					// it.
					mRenderer.getMTOpenGL().copyTexture(mRenderer.getTextureSrc(), mRenderer.getTextureDes());					
					for(int i = 0 ;i < param.length ;i ++)
					{					
						// The target face is skipped here, because applyEffetTexture draws it
						// separately from the destination texture this pass writes.
						if(tarFaceID != param[i].faceID)
						{	
					
							mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_EyeLift.ordinal(),param[i].eyeParam);
							mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_NoseLift.ordinal(),param[i].noseParam);
							mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_MouthLift.ordinal(),param[i].mouthParam);
							mNativeProcessor.setParameterValues(MTTuneEffectParam.Type.MT_FaceLift.ordinal(),param[i].faceParam);
							mNativeProcessor.drawToTexture(param[i].faceID,mRenderer.getTextureSrc(),mRenderer.getWidth(),mRenderer.getHeight(),mRenderer.getTextureDes());
							
						}
					}		
				}					
			});
			mSurfaceView.requestRender();
		}
	}
}
