/*
 * Bottom sheet base that a subclass completes with its layout, onCloseShare and isFullScreen.
 * onCreate reads the picture path and flags from the arguments; every share, app launch and the
 * target row built by setupView then work on that path. Login state reaches onLoginChanged once
 * when the activity is created and again on each LoginResultEvent while the view exists. dismiss
 * calls onCloseShare and then either plays the exit animation on containerLayout or tells the host
 * directly.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.widget.ShareItemFactory;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginActivity;
import com.renvozo.library.account.open.AccountSdk;
import com.elrovio.camera.beauty.BeautyParams;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the share sheet shown after a picture is saved: reads the saved picture from its
 * arguments, shares it to the chosen app, and tells its host once it has closed.
 */
public abstract class BaseShareFragment extends BaseFragment implements View.OnClickListener {

    /** The host removes the sheet once it has closed. */
    public interface ShareListener {
        void onShareFragmentClosed();
    }

    /** Told which share target was chosen. */
    public interface ShareCallback {
        void onShare(ShareItem item);
    }

    /** A share target: its platform name, the package of its app (null for the system sheet) and icon. */
    public static class ShareItem {
        private final String platform;
        private final String packageName;
        private final int iconRes;
        /**
         * Label shown in the target row; the three-argument constructor makes it equal to
         * platform.
         */
        private final String title;

        public ShareItem(String platform, String packageName, int iconRes) {
            this(platform, platform, packageName, iconRes);
        }

        /** A target whose word differs from its platform key. */
        public ShareItem(String platform, String title, String packageName, int iconRes) {
            this.platform = platform;
            this.title = title;
            this.packageName = packageName;
            this.iconRes = iconRes;
        }

        public String getPlatform() {
            return platform;
        }

        /**
         * Returns the platform, the same value as getPlatform.
         */
        public String getName() {
            return platform;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTitle() {
            return title;
        }

        public int getIconResId() {
            return iconRes;
        }
    }

    protected int shareFrom;
    public int fromSource;
    /**
     * 1 between onShareStart and onShareFinish, 0 otherwise.
     */
    protected int shareType;
    /**
     * Path of the saved picture; share and the launch helpers all read it, and share does nothing
     * while it is null or the file is missing.
     */
    protected String imagePath;
    public String shareUrl;
    protected boolean saveFinished;
    protected boolean shareEnabled = true;
    protected boolean showAdIcon;
    protected RelativeLayout containerLayout;
    /**
     * Exit animation resource; 0 means dismiss skips the animation.
     */
    protected int exitAnimId;
    /**
     * Set once the exit animation starts so repeated dismiss calls are ignored; dismiss itself
     * never clears it.
     */
    boolean animating;
    ShareListener shareListener;
    private BeautyParams params;

    protected abstract void onCloseShare();

    protected abstract boolean isFullScreen();

    @Override
    public void onAttachContext(Context context) {
        super.onAttachContext(context);
        // A host that does not implement ShareListener leaves shareListener null, so it is never
        // told the sheet closed.
        if (context instanceof ShareListener) {
            shareListener = (ShareListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments every field keeps its default: no path, so share returns at once.
        if (args != null) {
            shareFrom = args.getInt("EXTRA_SHARE_PIC_FROM");
            fromSource = args.getInt("EXTRA_BEAUTY_MAIN_FROM");
            // shareUrl and imagePath start as the same string; each can be changed apart
            // afterwards.
            shareUrl = imagePath = args.getString("EXTRA_SAVE_PIC_PATH");
            saveFinished = args.getBoolean("EXTRA_SAVE_PIC_SUCCESSFUL");
            showAdIcon = args.getBoolean("EXTRA_NEED_SAVE_PIC");
        }
    }

    public void setParams(BeautyParams params) {
        this.params = params;
    }

    public void onLoginChanged(boolean isLogin) {
    }

    /** Once the page's views (and a subclass's link holder) exist, it is told the account's state, and again on each login result. */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLoginChanged(AccountSdk.isLogin());
        // Registered here and unregistered in onDestroyView, so the pair must stay matched:
        // EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN thread delivery lets onLoginChanged overrides touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(AccountLoginActivity.LoginResultEvent event) {
        onLoginChanged(event.isLoggedIn());
    }

    public void openSubscribe(String source) {
        GoFunctionUtils.openSubscribeWithSource(activity, source);
    }

    public boolean isAdReady() {
        // Always false in this class.
        return false;
    }

    public void onShareStart() {
        shareType = 1;
    }

    public void onShareFinish() {
        shareType = 0;
    }

    public void onRelease() {
        params = null;
    }

    @Override
    public void onClick(View v) {
    }

    public void onShareClick() {
        // A null package makes share open the system chooser titled More, with no icon.
        share(new ShareItem("More", null, 0));
    }

    /** Shares the saved picture to the item's app, or through the system sheet. */
    protected void share(ShareItem item) {
        // Silent return when no picture exists on disk, before shareType changes.
        if (imagePath == null || !new File(imagePath).exists()) {
            return;
        }
        onShareStart();
        // ACTION_SEND with the image attached as EXTRA_STREAM, using the Uri that
        // FileProviderUtils builds for the path.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(AppLauncherUtils.IMAGE_ANY_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUri(activity, imagePath));
        // A named package sends straight to that app; otherwise the chooser is titled with the
        // platform name.
        if (item.getPackageName() != null) {
            intent.setPackage(item.getPackageName());
            startActivity(intent);
        } else {
            startActivity(Intent.createChooser(intent, item.getPlatform()));
        }
        // startActivity returns as soon as the launch is requested, so shareType falls back to 0
        // right after, not when the other app finishes.
        onShareFinish();
    }

    void launchAirbrushApp() {
        // Hands the saved picture to the package and edit action that AppLauncherUtils names.
        AppLauncherUtils.sendImageToApp(activity, AppLauncherUtils.AIRBRUSH_PACKAGE, AppLauncherUtils.ACTION_EDIT, imagePath);
    }

    void launchMakeupApp() {
        AppLauncherUtils.sendImageToApp(activity, AppLauncherUtils.MEITU_MAKEUP_PACKAGE, AppLauncherUtils.MEITU_MAKEUP_ACTION, imagePath);
    }

    /** Lists the album sheet's share targets, "More" last; a tap shares the saved picture there. */
    protected void setupView(RecyclerView recyclerView) {
        // The factory's list must accept add, since More is appended to it; the adapter then reads
        // this same list.
        List<ShareItem> items = ShareItemFactory.create(activity, false, ShareItemFactory.MEDIA_IMAGE);
        items.add(new ShareItem("More", null, R.drawable.new_share_more_btn_bg_new));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ShareItem item = items.get(position);
                // An icon id of 0 leaves the ImageView unchanged.
                if (item.getIconResId() != 0) {
                    ((ImageView) holder.itemView.findViewById(R.id.iv_share_platform)).setImageResource(item.getIconResId());
                }
                ((TextView) holder.itemView.findViewById(R.id.tv_share_platform)).setText(item.getTitle());
                // Each row goes through the same share method, so the file check and chooser rule
                // apply here too.
                holder.itemView.setOnClickListener(v -> share(item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /** The default advert slot: no advert loads, so it stays hidden. */
    protected void setupView(RelativeLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }

    /** Continues editing the saved picture. */
    protected void goNext() {
        new ShareFragmentNavigator(this).onAccept();
    }

    protected void goHome() {
        GoFunctionUtils.openHome(activity);
    }

    /**
     * Closes the sheet: with a container animation the container slides out first, and the host
     * is told once the sheet has gone.
     */
    public void dismiss() {
        // Ignored while an exit animation runs, so a second tap cannot restart it or call
        // onCloseShare again.
        if (animating) {
            return;
        }
        onCloseShare();
        // Both a container and a non-zero animation id are needed to animate;
        // ShareAnimationListener then takes over the rest of the close.
        if (containerLayout != null && exitAnimId != 0) {
            animating = true;
            Animation animation = AnimationUtils.loadAnimation(activity, exitAnimId);
            animation.setAnimationListener(new ShareAnimationListener(this));
            containerLayout.startAnimation(animation);
        } else if (shareListener != null) {
            shareListener.onShareFragmentClosed();
        }
    }
}
