/*
 * Runs the skin-tone edit screen: a horizontal list of tone swatches loaded from a region-specific
 * plist, an alpha seek bar, and a SkinToneController that renders the chosen tone. Tapping a
 * swatch updates selectedTones, rebinds the list, moves the seek bar to that tone's alpha and
 * calls applyTone. applyTone stores the id and alpha for getParameters and forwards them to the
 * renderer when it exists. GL setup runs asynchronously on every resume through TonesInitTask
 * behind a waiting dialog, and the compare button switches the renderer between original and
 * effect.
 */
package com.drarerix.came.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.TonesEntity;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.beautymain.utils.ResourceLoader;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.MTLinearLayoutManager;
import com.drarerix.came.widget.RecyclerScrollUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.effect.SkinToneController;
import app.beauty.pref.BeautyPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TonesFragment extends BaseOpenGLFragment {
   private RecyclerView recyclerView;
   private MTLinearLayoutManager layoutManager;
   private TonesAdapter adapter;
   /**
    * May be null or empty after loading; in that case the adapter reports zero items.
    */
   private List<TonesEntity> tonesList;
   /**
    * Set to the first loaded tone in onCreate; it stays null if the list is null or empty.
    */
   TonesEntity selectedTones;
   private SeekBar alphaSeekBar;
   SkinToneController toneRenderer;
   ToastAnimationView noFaceToast;
   volatile boolean reloadPending = false;
   /**
    * Starts at 1 and is replaced by the chosen tone's id in applyTone.
    */
   private int selectedToneId = 1;
   private SeekBar.OnSeekBarChangeListener seekListener = new TonesSeekBarListener(this);

   private void reportToneStat() {
      if (this.selectedTones != null) {
         Map<String, String> statParams = new HashMap<>(4);
         if (this.selectedTones.getTonesStaticsId() != null) {
            statParams.put("肤色样式", this.selectedTones.getTonesStaticsId());
         }

         statParams.put("虚化滑竿值", String.valueOf(this.selectedTones.getTonesAlpha()));
         statParams.put("来源", "常规");
      }

   }

   @Override
   protected ArrayList<Float> getParameters() {
      // Holds the tone id first, then glValue, both as floats. applyTone sets glValue to the raw
      // alpha, so alpha 60 gives [id, 60.0].
      ArrayList<Float> params = new ArrayList<>();
      params.add((float)this.selectedToneId);
      params.add(this.glValue);
      return params;
   }

   public void startGlInit() {
      // Without an activity there is nothing to show the dialog on, so initialization is skipped.
      if (this.activity != null) {
         this.showWaitingDialog();
         TaskRunner.execute(new TonesInitTask(this, "ToneInitGL"));
      }

   }

   @Override
   public void onResumed() {
      super.onResumed();
      // Initialization runs again on every resume.
      this.startGlInit();
   }

   @Override
   protected void prepareApply() {
      super.prepareApply();
      this.reportToneStat();
   }

   public void toggleToneMenu(int alpha) {
      // Any nonzero alpha enables contrast, and alpha 0 disables it.
      if (alpha != 0) {
         this.setContrastEnabled(true);
      } else {
         this.setContrastEnabled(false);
      }

   }

   @Override
   protected void onHelpClick() {
      if (this.tipView != null && this.tipView.isShown()) {
         this.tipView = null;
         this.translationAnimator.cancel();
         this.helpStub.setVisibility(View.GONE);
         this.hideHelpTip();
      }

      // Tears down a visible help tip the same way TeethWhitenFragment does, but notifies the
      // parent with code 3.
      this.notifyProgress(3);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Devices in the Asia area get the Asian tone plist and all others the European one. The
      // first tone becomes the selection only when the list is non-empty.
      this.tonesList = ResourceLoader.loadTonesList(DeviceUtil.isAsiaArea(this.activity) ? "beauty_tones_asia.plist" : "beauty_tones_euro.plist");
      if (this.tonesList != null && !this.tonesList.isEmpty()) {
         this.selectedTones = this.tonesList.get(0);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.beauty_tones_fragment_new, container, false);
      this.noFaceToast = (ToastAnimationView)root.findViewById(R.id.tav_no_face_tones);
      this.recyclerView = (RecyclerView)root.findViewById(R.id.rv_beauty_tones_list);
      this.layoutManager = new MTLinearLayoutManager(this.activity);
      this.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.adapter = new TonesAdapter();
      this.recyclerView.setAdapter(this.adapter);
      this.alphaSeekBar = (SeekBar)root.findViewById(R.id.sb_beauty_tones_alpha);
      // Saving is off, so restored view state cannot overwrite the progress that onViewCreated
      // sets from selectedTones.
      this.alphaSeekBar.setSaveEnabled(false);
      this.alphaSeekBar.setOnSeekBarChangeListener(this.seekListener);
      View bottomMenu = root.findViewById(R.id.rl_bottom_menu_bar);
      BeautyViewUtils.adaptBottomMenu(this.activity, bottomMenu);
      return root;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.titleView.setText(R.string.beauty_main_tones);
      this.setHelpVisible(true);
      // Starts the seek bar at the initial tone's alpha; with no tones the bar is left as it is.
      if (this.selectedTones != null) {
         this.alphaSeekBar.setProgress(this.selectedTones.getTonesAlpha());
      }

      if (BeautyPreferences.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TONE_VIDEO")) {
         this.showHelpTip();
      }
   }

   @Override
   protected void onCompareDown() {
      this.toneRenderer.showOriginal();
   }

   @Override
   protected void onCompareUp() {
      this.toneRenderer.showEffect();
   }

   // Lets classes outside this file apply a tone through the private helper.
   static void applyTone(TonesFragment fragment, TonesEntity entity) {
      fragment.applyTone(entity);
   }

   public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
      BaseOpenGLFragment fragment = new TonesFragment();
      fragment.setSurfaceView(surfaceView);
      return fragment;
   }

   private void applyTone(@NonNull TonesEntity selectedTones) {
      // Stores the id and raw alpha for getParameters, then gives the renderer the alpha as a
      // fraction, so 60 becomes 0.6. The renderer call is skipped while it is null.
      this.selectedToneId = selectedTones.getTonesId();
      this.glValue = (float)selectedTones.getTonesAlpha();
      if (this.toneRenderer != null) {
         this.toneRenderer.setToneIndex(selectedTones.getTonesId(), (float)selectedTones.getTonesAlpha() / 100.0F);
      }

      this.toggleToneMenu(selectedTones.getTonesAlpha());
   }

   @Override
   protected String getEditType() {
      return "Tone";
   }

   private class TonesAdapter extends RecyclerView.Adapter<ToneViewHolder> {
      @Override
      public void onBindViewHolder(ToneViewHolder holder, int position) {
         holder.bind(this.getItem(position));
      }

      public TonesEntity getItem(int position) {
         // Returns null for a null list or an out-of-range position instead of throwing. bind then
         // leaves a transparent, unselected swatch whose click does nothing.
         return TonesFragment.this.tonesList != null && position >= 0 && position <= TonesFragment.this.tonesList.size() - 1 ? TonesFragment.this.tonesList.get(position) : null;
      }

      @Override
      public int getItemCount() {
         return TonesFragment.this.tonesList != null && !TonesFragment.this.tonesList.isEmpty() ? TonesFragment.this.tonesList.size() : 0;
      }

      @Override
      public ToneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(TonesFragment.this.activity).inflate(R.layout.beauty_tones_item, parent, false);
         // Each holder gets the fragment so it can read and change the selection.
         return new ToneViewHolder(view, TonesFragment.this);
      }

   }

   private static class ToneViewHolder extends RecyclerView.ViewHolder {
      private View itemColorView;
      private RelativeLayout selectedOverlay;
      /**
       * Held through a WeakReference, so a holder does not keep the fragment reachable; bind does
       * nothing once it has been collected.
       */
      private WeakReference<TonesFragment> fragmentRef;

      ToneViewHolder(View itemView, TonesFragment fragment) {
         super(itemView);
         this.itemColorView = itemView.findViewById(R.id.v_beauty_tones_color);
         this.selectedOverlay = (RelativeLayout)itemView.findViewById(R.id.rl_beauty_tones_selected);
         this.fragmentRef = new WeakReference<>(fragment);
      }

      void bind(TonesEntity entity) {
         TonesFragment bindFragment = this.fragmentRef.get();
         if (bindFragment != null) {
            // Resets the recycled view to transparent and unselected first, so a previous item's
            // color or overlay never carries over to this position.
            this.itemColorView.setBackgroundColor(Color.TRANSPARENT);
            this.selectedOverlay.setVisibility(View.GONE);
            if (entity != null) {
               this.itemColorView.setBackgroundColor(entity.getTonesColor());
               if (bindFragment.selectedTones.equals(entity)) {
                  this.selectedOverlay.setVisibility(View.VISIBLE);
               }
            }

            // Tapping the tone that is already selected does nothing. Otherwise the list scrolls
            // toward the tapped position, every item is rebound so the overlay moves, and the seek
            // bar takes the new alpha before applyTone runs.
            this.itemView.setOnClickListener((view) -> {
               if (entity == null) {
                  return;
               }

               if (!bindFragment.selectedTones.equals(entity)) {
                  RecyclerScrollUtils.smartScrollTo(bindFragment.layoutManager, bindFragment.recyclerView, this.getAdapterPosition());
                  bindFragment.selectedTones = entity;
                  bindFragment.adapter.notifyDataSetChanged();
                  bindFragment.alphaSeekBar.setProgress(bindFragment.selectedTones.getTonesAlpha());
                  TonesFragment.applyTone(bindFragment, bindFragment.selectedTones);
               }
            });
         }
      }
   }
}
