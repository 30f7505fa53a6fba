/*
 * Full-screen dialog that lists downloaded AR materials and lets the user check some or all of
 * them, then delete them after a confirmation dialog. loadVisibleMaterials refills the one shared
 * materials list from CameraArMaterialManager, the recycler view shows it, and updateEmptyState
 * switches between the download tips and the content text based on that same list. The recycler
 * reports checked counts to onCheckCountChanged, which sets the select-all icon and enables the
 * delete bar. After onCreate the dialog is a download listener and reloads when a material leaves
 * status 1; dismiss and unregisterListener remove it.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.widget.ArMaterialRecyclerView;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.MaterialUtils;

import java.util.ArrayList;
import java.util.List;

public class ArDeleteDialog extends Dialog implements ArMaterialRecyclerView.OnCheckCountListener, View.OnClickListener, DownloadListener<ArMaterial> {
    public static final String TAG="ArDeleteDialog";
    ArMaterialRecyclerView materialRecyclerView;
    CameraArMaterialManager materialManager;
    List<ArMaterial> materials;
    private ImageView checkAllView;
    private TextView deleteText;
    private RelativeLayout bottomLayout;
    private LinearLayout downloadTipsLayout;
    private TextView contentText;
    Activity activity;
    /**
     * When true, materials that MaterialUtils.isIpMaterial reports are left out of the list, and
     * the flag is also sent with each delete analytics event.
     */
    private boolean filterIp=false;


    /**
     * Casts the context, so callers must pass an Activity; the manager is looked up through that
     * Activity's Application.
     */
    public ArDeleteDialog(Context context) {
        this(context, R.style.fullScreenAppCompat);
        activity= (Activity) context;
        materialManager=CameraArMaterialManager.from(activity.getApplication());
    }

    public ArDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Sets filterIp before onCreate runs, so the first list load already applies the filter.
     */
    public ArDeleteDialog(Context context, boolean filterIp) {
        this(context, R.style.fullScreenAppCompat);
        this.filterIp=filterIp;
        activity= (Activity) context;
        materialManager=CameraArMaterialManager.from(activity.getApplication());
    }


    /**
     * Unregisters after closing so later state changes no longer reload this dialog's views; the
     * null check lets dismiss run even when no manager was set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(materialManager!=null){
            materialManager.removeDownloadListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any button is handled.
        if (ClickFilter.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.rl_bottom:
                // Does nothing unless at least one item is checked.
                showDeleteConfirmDialog();
                break;
            case R.id.iv_check_all:
                materialRecyclerView.toggleSelectAll();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_delect_fragment);
        initViews();
        // The listener is registered only after initViews, because onDownloadStateChanged touches the
        // recycler view and the empty-state views.
        materialManager.addDownloadListener(this);
        // The listener is added before this first load, so a state change after this point also
        // triggers a reload.
        materialRecyclerView.setMaterials(loadVisibleMaterials());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (materialRecyclerView != null) {
            // Each start shows the list from its top; the empty state comes from the list loaded
            // in onCreate or show.
            materialRecyclerView.scrollToPosition(0);
            materialRecyclerView.refresh();
        }
        updateEmptyState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (materialRecyclerView != null) {
            materialRecyclerView.setMaterials(materials);
            updateEmptyState();
        }
    }

    @Override
    public void show() {
        // On a dialog's first show, super.show runs onCreate, so the views exist here; the list is
        // re-queried on every show, so a reused dialog shows the manager's current materials.
        super.show();
        if (materialRecyclerView != null) {
            materialRecyclerView.setMaterials(loadVisibleMaterials());
            updateEmptyState();
        }
    }

    private void initViews() {
        materialRecyclerView = findViewById(R.id.rv_material);
        // The dialog is passed as the recycler's listener; it implements OnCheckCountListener, so
        // check changes arrive in onCheckCountChanged.
        materialRecyclerView.setOnItemClickListener(this);

        checkAllView = findViewById(R.id.iv_check_all);
        checkAllView.setOnClickListener(this);

        deleteText = findViewById(R.id.tv_delete);
        bottomLayout = findViewById(R.id.rl_bottom);
        bottomLayout.setOnClickListener(this);
        // The delete bar stays disabled until onCheckCountChanged reports a positive count.
        bottomLayout.setEnabled(false);

        downloadTipsLayout = findViewById(R.id.ll_download_tips);
        contentText = findViewById(R.id.tv_content);

        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void showDeleteConfirmDialog() {
        List<ArMaterial> targets = materialRecyclerView.getCheckItem();
        if (targets != null && targets.size() > 0) {
            // DeleteArConfirmListener receives this dialog and the checked materials, captured at
            // the moment the confirmation is shown.
            DialogUtils.showTextDialog(activity,
                    activity.getString(R.string.ar_delete_confirm),
                    activity.getString(R.string.delete),
                    activity.getString(R.string.cancel), new DeleteArConfirmListener(this, targets));
        }
    }
    /**
     * Returns false only for the one hidden material id; the id is cast to int before the
     * comparison.
     */
    private boolean isVisibleId(long id) {
        return (int) id != 500016;
    }

    /**
     * Clears and refills the same ArrayList on every call, so the field and every returned
     * reference are one list. A null or empty result from the manager gives an empty list. With
     * filterIp false, materials with ids 500016, -1 and 7 give a list holding only id 7; id -1 is
     * the placeholder entry with no material.
     */
    private List<ArMaterial> loadVisibleMaterials() {
        List<ArMaterial> allMaterials=materialManager.getMaterialsByState(3);
        if (materials == null) {
            materials = new ArrayList<>();
        } else {
            materials.clear();
        }
        if (allMaterials != null && allMaterials.size() > 0) {
            for (ArMaterial am : allMaterials) {
                //删除列表过滤 "隐藏的素材id" 以及 候选栏无素材条目
                if (isVisibleId(am.getId()) && am.getId() != -1 && !(filterIp&& MaterialUtils.isIpMaterial(am))) {
                    materials.add(am);
                }
            }
        }
        return materials;
    }

    /**
     * 更新下载和未有下载模式的布局
     */
    final void updateEmptyState() {
        // Reads only the materials field, so it must run after a load to reflect it.
        if (materials == null || materials.size() == 0) {
            downloadTipsLayout.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
            checkAllView.setEnabled(false);
        } else {
            downloadTipsLayout.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            checkAllView.setEnabled(true);
        }
    }


    @Override
    public void onCheckCountChanged(int checkCount) {
        // With 3 listed materials, a count of 3 shows the ic_ar_material_selete_not icon, and a
        // count of 1 shows ic_ar_material_selete_all.
        if (checkCount >= materials.size()&&materials!=null&&materials.size()!=0) {
            checkAllView.setImageResource(R.drawable.ic_ar_material_selete_not);
        } else {
            checkAllView.setImageResource(R.drawable.ic_ar_material_selete_all);
        }

        if (checkCount > 0) {
            // A count of 2 fills ar_delete_count with "2" and enables the bar; 0 restores the
            // plain delete text and disables it.
            deleteText.setText(getContext().getString(R.string.ar_delete_count, "" + checkCount));
            bottomLayout.setEnabled(true);
        } else {
            deleteText.setText(R.string.delete);
            bottomLayout.setEnabled(false);
        }
    }

    /**
     * Logs one delete event per non-null material, with its number and the filterIp flag.
     */
    void reportMaterials(List<ArMaterial> materials) {
        for (ArMaterial m : materials) {
            if (m != null) {
                ArAnalyAgent.logArDelete(m.getNumber(),filterIp);
            }
        }
    }
    public void unregisterListener(){
        materialManager.removeDownloadListener(this);
    }

    /**
     * Progress is ignored; the list only changes through onDownloadStateChanged.
     */
    @Override
    public void onProgress(ArMaterial arMaterial, int progress) {

    }

    @Override
    public void onDownloadStateChanged(ArMaterial arMaterial, int oriStatus, String error) {
        // Only changes from status 1 with a non-null material reload the list; every other change
        // is ignored.
        if(arMaterial!=null&&oriStatus==1){
          materialRecyclerView.setMaterials(loadVisibleMaterials());
            materialRecyclerView.refresh();
            updateEmptyState();
        }
    }

    @Override
    public void onDownloadFinished() {

    }
}
