/*
 * The Builder packs the image paths and the share type into the fragment's arguments. onCreateView
 * inflates the share-link layout, hands both values to a ShareLinkHolder and starts the link
 * request there. When the holder finishes or cancels, the dialog is dismissed.
 */
package com.drarerix.came.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;

import app.share.link.ShareLinkHolder;

/**
 * The HD share of the chosen images: uploads them for a share link, then offers to share or copy
 * the link; it closes when the share ends or the upload is given up.
 */
public class ShareLinkProcessDialog extends DialogFragment {
    /**
     * Argument keys shared by Builder.build and onCreateView.
     */
    private static final String ARG_PATHS = "paths";
    private static final String ARG_SHARE_TYPE = "share_type";

    private ShareLinkHolder holder;

    public static class Builder {
        private ArrayList<String> paths;
        private int shareType;

        public Builder setPaths(ArrayList<String> paths) {
            this.paths = paths;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareLinkProcessDialog build() {
            // Kept as arguments rather than fields, so the values survive when the system
            // recreates the fragment.
            Bundle args = new Bundle();
            args.putStringArrayList(ARG_PATHS, paths);
            args.putInt(ARG_SHARE_TYPE, shareType);
            ShareLinkProcessDialog dialog = new ShareLinkProcessDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_process_share_link, container, false);
        holder = new ShareLinkHolder(view, false);
        holder.setSourceType(getArguments().getInt(ARG_SHARE_TYPE));
        // Both ends dismiss with state loss allowed, because they can fire after the host has
        // saved its state.
        holder.setFinishListener(this::dismissAllowingStateLoss);
        holder.setCancelListener(this::dismissAllowingStateLoss);
        // The request starts each time the view is created, using the paths from the arguments.
        holder.requestShareLink(getArguments().getStringArrayList(ARG_PATHS));
        return view;
    }
}
