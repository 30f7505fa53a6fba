/*
 * Drives the grid of DIY AR materials, where each row shows a thumbnail, a selected tick, a status
 * icon and a download ring. A tap goes through handleClick, which does one of three things: it
 * rejects an unsupported material, starts a download and records it as pending, or selects the
 * material through MakeupManager. While register() is in effect, download progress arrives as
 * EventBus events on the main thread. onMaterialEvent copies the new state into the list entry
 * with the same id and redraws that row. On state 0 it also completes the pending selector, whose
 * MaterialSelectCallback routes a match back into selectMaterial.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.mvp.ar.SegmentModelConfig;
import com.elrovio.camera.param.MakeupManager;
import com.elrovio.camera.pending.ArDiyMaterialPending;
import com.elrovio.camera.pending.PendingCallback;
import com.elrovio.camera.pending.PendingSelector;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.materialmanager.download.DownloadEvent;
import com.drarerix.came.materialmanager.download.DiyDownloadManager;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.CircleDownloadProgressView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArDiyMaterialUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class ArDiyMaterialAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owning panel. It is asked whether selection may proceed and is told about taps and selection
     * results.
     */
    private ArMaterialPanel selectionListener;
    /**
     * Package-visible so MaterialClickListener can look up the tapped row. It is set by
     * setMaterials and may be null until then.
     */
    List<ArDiyMaterial> materials;

    /**
     * Remembers the material and index whose download a tap started, so selection can happen once
     * that download completes.
     */
    private PendingSelector<ArDiyMaterial> downloadController;
    private RequestOptions thumbnailOptions;
    /**
     * Created once so setDownloadListenerEnabled can attach and detach the same instance.
     */
    private PendingCallback<ArDiyMaterial> selectCallback = new MaterialSelectCallback();

    public ArDiyMaterialAdapter(Context context) {
        this.context = context;
        downloadController = new ArDiyMaterialPending();
    }

    public void onIndexChanged(int position) {

    }

    /**
     * Receives the index and material that the pending selector reports as matched, and selects it
     * the same way a direct tap on a downloaded material would.
     */
    class MaterialSelectCallback implements PendingCallback<ArDiyMaterial> {

        @Override
        public void onMatched(int index, ArDiyMaterial data) {
            selectMaterial(index, data);
        }
    }

    /**
     * Called by MaterialClickListener after debouncing. An unsupported material only shows a
     * toast. A material that needs downloading starts the download and notifies the panel, but is
     * not selected yet. A downloaded material is selected at once.
     */
    final void handleClick(final int index, final ArDiyMaterial arDiyMaterial) {
        if (isUnsupported(arDiyMaterial)) {
            ToastUtils.showToast(context, context.getString(R.string.device_no_support_function));
        } else if (ArDiyMaterialUtils.needsDownload(arDiyMaterial)) {
            downloadMaterial(index, arDiyMaterial);
            if (selectionListener != null) {
                selectionListener.onDiyMaterialClick(arDiyMaterial, index);
            }
        } else {
            selectMaterial(index, arDiyMaterial);
        }
    }

    /**
     * When a panel is set, nothing happens unless its isSelected(null) returns true. The result of
     * selectMakeup decides whether one other selected material from this list is also passed back
     * to selectMakeup. notifyDataSetChanged follows because the tick can change on any row, not
     * only the tapped one.
     */
    private void selectMaterial(int index, ArDiyMaterial arDiyMaterial) {
        if (selectionListener != null) {
            if (!selectionListener.isSelected(null)) {
                return;
            }
        }
        // Example: ids 7 and 3 are in the list, 7 is tapped and 3 is already selected. If
        // selectMakeup returns true, the loop finds id 3 and calls selectMakeup for it too. Id 7
        // is skipped by the inequality, and the loop stops after the first match.
        boolean canDisable = MakeupManager.getInstance().selectMakeup(arDiyMaterial.getPart(),
                (int) arDiyMaterial.getId());
        int count = materials.size();
        if (canDisable) {
            for (int i = 0; i < count; i++) {
                ArDiyMaterial material = materials.get(i);
                if (MakeupManager.getInstance().hasSelectedId((int) material.getId()) && arDiyMaterial.getId() != material.getId()) {
                    MakeupManager.getInstance().selectMakeup(material.getPart(), (int) material.getId());
                    break;
                }
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onDiyMaterialUpdate(arDiyMaterial, index, canDisable);
        }
    }

    /**
     * indexOf also copies the event's download flags and progress into the list entry, so the row
     * rebinds with fresh state. Unknown or out-of-range materials are ignored.
     */
    private void refreshItem(ArDiyMaterial arDiyMaterial) {
        int index = indexOf(arDiyMaterial);
        if (index >= 0 && materials != null && index < materials.size()) {
            notifyItemChanged(index);
        }
    }

    /**
     * Holds the four views of one row. The click listener is attached once per holder and reads
     * the row index from the tag set at bind time.
     */
    class MaterialViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private ImageView selectIcon;
        private ImageView downloadIcon;
        private CircleDownloadProgressView progressView;

        MaterialViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            selectIcon = view.findViewById(R.id.iv_select);
            downloadIcon = view.findViewById(R.id.iv_download);
            progressView = view.findViewById(R.id.ar_material_download_cdlpv);
            view.setOnClickListener(new MaterialClickListener(this,ArDiyMaterialAdapter.this));
        }
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only MaterialViewHolder rows are bound. A null entry leaves whatever the recycled view
        // last showed.
        if (viewHolder instanceof MaterialViewHolder) {
            MaterialViewHolder holder = (MaterialViewHolder) viewHolder;
            ArDiyMaterial arDiyMaterial = materials.get(position);
            if (arDiyMaterial != null) {
                ImageLoader.getInstance().loadContextImageOptions(context,
                        holder.thumbnail,
                        arDiyMaterial.getThumbnail(),
                        getThumbnailOptions());
                // MaterialClickListener reads this tag to find the tapped material, so it must be
                // refreshed on every bind.
                holder.itemView.setTag(position);
                int statusRes = getStatusIconRes(arDiyMaterial);
                // A result of 0 keeps the old image, but the icon is hidden a few lines below
                // because statusRes != 0 is then false.
                if (statusRes != 0) {
                    holder.downloadIcon.setImageResource(statusRes);
                }
                boolean isDownloaded = !ArDiyMaterialUtils.needsDownload(arDiyMaterial);
                boolean isDownloading = ArDiyMaterialUtils.isDownloading(arDiyMaterial);
                setViewVisible(holder.selectIcon, MakeupManager.getInstance().
                        hasSelectedId((int) arDiyMaterial.getId()));
                // The ring shows only while the material is downloading and not yet downloaded;
                // otherwise it is reset and hidden.
                updateProgress(arDiyMaterial, holder, isDownloading && !isDownloaded);
                // The status icon is hidden during a download so it does not sit over the progress
                // ring.
                setViewVisible(holder.downloadIcon, statusRes != 0 && !isDownloading);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ar_diy_material, parent, false);
        return new MaterialViewHolder(view);
    }

    /**
     * Checks run in order. A material needing an update shows the update dialog, and a missing
     * network shows the error dialog. Only then is the tap recorded as pending, before
     * DiyDownloadManager starts, so a completion event finds the pending entry already in place.
     */
    private void downloadMaterial(int index, ArDiyMaterial arDiyMaterial) {
        if (ArDiyMaterialUtils.needsUpdate(arDiyMaterial)) {
            DialogUtils.showUpdateDialog(context);
            return;
        }
        if (!ContextChecker.isNetworkAvailable(context)) {
            DialogUtils.showNetworkErrorDialog(context);
            return;
        }
        requestDownload(index, arDiyMaterial);
        DiyDownloadManager.getInstance(context).download(context, arDiyMaterial, false);
    }

    /**
     * Built on first use and reused for every row. One drawable serves as placeholder, error and
     * fallback, the size comes from a dimension resource, and DiskCacheStrategy.DATA keeps the
     * fetched source data on disk.
     */
    public RequestOptions getThumbnailOptions() {
        if (thumbnailOptions == null) {
            int size = (int) context.getResources().getDimension(R.dimen.ar_material_item_iv);
            thumbnailOptions = new RequestOptions().skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .fallback(R.drawable.ar_material_ic)
                    .placeholder(R.drawable.ar_material_ic)
                    .error(R.drawable.ar_material_ic)
                    .override(size);
        }
        return thumbnailOptions;
    }

    /**
     * register and unregister must be paired. Events reach onMaterialEvent only between the two
     * calls.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches by id rather than by reference, because the event carries its own material object,
     * and on a match copies that object's download state into the list entry. Returns -1 for a
     * null or empty list, a null material or no match.
     */
    private int indexOf(ArDiyMaterial arDiyMaterial) {
        if (materials != null && !materials.isEmpty() && arDiyMaterial != null) {
            for (int i = 0; i < materials.size(); i++) {
                if (materials.get(i).getId() == arDiyMaterial.getId()) {
                    copyDownloadState(materials.get(i), arDiyMaterial);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The unavailable icon takes priority over the download icon. A result of 0 means no status
     * icon.
     */
    private int getStatusIconRes(ArDiyMaterial arDiyMaterial) {
        if (isUnsupported(arDiyMaterial)) {
            return R.drawable.ic_ar_material_unavailable;
        }
        if (ArDiyMaterialUtils.needsDownload(arDiyMaterial)) {
            return R.drawable.ic_ar_material_download;
        }
        return 0;
    }

    public void setSelectionListener(ArMaterialPanel selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Replaces the list reference without notifying, so the caller has to refresh the view.
     */
    public void setMaterials(List<ArDiyMaterial> materials) {
        this.materials = materials;
    }

    /**
     * Delivered on the main thread. Events whose isArDiy() is true return at once. Every other
     * handled state redraws the row. State 0 also completes the pending download, and states 1 and
     * 3 also show the network error dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialEvent(DownloadEvent.State event) {
        if (event.isArDiy()) {
            return;
        }
        ArDiyMaterial arDiyMaterial = (ArDiyMaterial) event.getMaterial();
        switch (event.getState()) {
            case 2:
                refreshItem(arDiyMaterial);
                break;
            case 0:
                refreshItem(arDiyMaterial);
                dispatchDownload(arDiyMaterial);
                break;
            case 1:
            case 3:
                refreshItem(arDiyMaterial);
                DialogUtils.showNetworkErrorDialog(context);
                break;
            default:
                break;
        }
    }

    /**
     * A material with part 13 counts as unsupported when SegmentModelConfig.isSupported() is
     * false. Both the click path and the status icon use this check.
     */
    private boolean isUnsupported(ArDiyMaterial arDiyMaterial) {
        return arDiyMaterial.getPart() == 13 && !SegmentModelConfig.isSupported();
    }

    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The flag passed in already combines "downloading" with "not yet downloaded".
     */
    private void updateProgress(ArDiyMaterial arDiyMaterial, MaterialViewHolder holder, boolean isDownloading) {
        if (isDownloading) {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setProgress(arDiyMaterial.getTotalProgress());
        } else {
            holder.progressView.reset();
            holder.progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the downloading flag, progress and downloaded flag for each of the three download
     * groups, from the event's material into the list entry.
     */
    private void copyDownloadState(ArDiyMaterial to, ArDiyMaterial from) {
        //美妆
        to.setIsDownloading(from.getIsDownloading());
        to.setMaterialProgress(from.getMaterialProgress());
        to.setIsMaterialDownloaded(from.getIsMaterialDownloaded());
        //发色
        to.setIsHairDownloading(from.getIsHairDownloading());
        to.setHairProgress(from.getMaterialProgress());
        to.setIsHairDownloaded(from.getIsHairDownloaded());
        //3D
        to.setIs3dDownloading(from.getIs3dDownloading());
        to.setTdProgress(from.getTdProgress());
        to.setIs3DDownloaded(from.getIs3DDownloaded());
    }

    /**
     * Attaches selectCallback before storing the pending material, so the selector can report back
     * when dispatchDownload completes it.
     */
    public void requestDownload(int index, ArDiyMaterial arDiyMaterial) {
        setDownloadListenerEnabled(true);
        if (downloadController != null) {
            downloadController.setPending(arDiyMaterial, index);
        }
    }

    /**
     * Passes null instead of the material when the panel's isDownloading() returns true.
     */
    public void dispatchDownload(ArDiyMaterial arMaterial) {
        if (downloadController != null) {
            if (selectionListener.isDownloading()) {
                downloadController.complete(null);
            } else {
                downloadController.complete(arMaterial);
            }
        }
    }

    /**
     * Passing false detaches selectCallback, so later completions no longer select anything.
     */
    public void setDownloadListenerEnabled(boolean enable) {
        downloadController.setCallback(enable ? selectCallback : null);
    }
}
