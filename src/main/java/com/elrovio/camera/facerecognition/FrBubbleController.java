/*
 * Drives up to five reusable greeting bubbles laid over the camera preview, one per recognized
 * face. updateBubbles must run first: it binds the incoming face labels to holders in list order
 * and reuses each face's BubbleItem by faceId, so its shown flag, animation and timer carry over
 * between updates. It also releases the holders beyond the label count. showBubble and
 * showTextBubble then place a bound holder above a screen point, either as an emoji-and-text
 * greeting with a bounce animation or as a user-name tag that reports a timeout after 1.5 seconds.
 * A click either opens the operation's deep link or opens the dialog for editing the user's info.
 */
package com.elrovio.camera.facerecognition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.camera.ActivityCamera;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import java.util.List;

public class FrBubbleController {
    BubbleTimeoutListener listener;

    /**
     * Maps emoji type to drawable resource. The map is static and refilled by each constructor,
     * and a type missing from FrBubbleConfig reads as 0.
     */
    private final static SparseIntArray imageResMap = new SparseIntArray();
    // at most five bubbles are shown at the same time
    private final BubbleHolder[] bubbleHolders = new BubbleHolder[5];

    ViewGroup container;

    private int rotation;
    /**
     * Volatile so that a pause set from another thread is seen. While paused, updates and show
     * calls are ignored, but hide and clear still act.
     */
    private volatile boolean paused;

    FrOperationInfo.FrOperation operation;

    /**
     * Items from the last update, keyed by faceId, kept so the next update can reuse a face's item
     * instead of creating a new one.
     */
    private SparseArray<BubbleItem> bubbleItems = new SparseArray<>();

    /**
     * Keyed by faceId, not by position: maps each face of the current update to the holder it was
     * bound to.
     */
    private SparseArray<BubbleHolder> holdersByPosition = new SparseArray<>();

    public interface BubbleTimeoutListener {
        void onBubbleTimeout(int faceId);
    }

    FrBubbleController(ViewGroup container) {
        this.container = container;
        // All five bubble views are inflated and added to the container once; after that they are
        // only shown, hidden and rebound.
        for (int i = 0; i < bubbleHolders.length; i++) {
            bubbleHolders[i] = new BubbleHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.view_fr_bubble, this.container, false));
            this.container.addView(bubbleHolders[i].itemView);
        }

        // emojiTypes and emojiImageRes are paired by index.
        for (int i = 0; i < FrBubbleConfig.emojiTypes.length; i++) {
            imageResMap.put(FrBubbleConfig.emojiTypes[i], FrBubbleConfig.emojiImageRes[i]);
        }
    }

    private void showModifyUserInfo(int position) {
        ActivityCamera activity = (ActivityCamera) container.getContext();
        activity.setAaVisible(false);
        ModifyUserInfoDialog.newInstance(position).show(activity.getSupportFragmentManager(), "FR-MODIFY-USER-INFO");
    }

    /**
     * Rebuilds bubbleItems from the current face-to-holder map, so faces missing from the latest
     * update drop out and get a fresh item if they return.
     */
    private void syncBubbleItems() {
        bubbleItems.clear();
        for (int i = 0; i < holdersByPosition.size(); i++) {
            if (holdersByPosition.valueAt(i) == null) {
                continue;
            }
            bubbleItems.put(holdersByPosition.keyAt(i), holdersByPosition.valueAt(i).getItem());
        }
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setOperation(FrOperationInfo.FrOperation operation) {
        this.operation = operation;
    }

    void hideUnusedBubbles() {
        for (BubbleHolder holder : bubbleHolders) {
            // Any holder not bound to a face in the last update is hidden.
            if (holdersByPosition.indexOfValue(holder) < 0) {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    void updateBubbles(List<FrFaceInfo.FaceLabel> labels) {
        if (paused) {
            return;
        }
        // The map is rebuilt from scratch on each update, while bubbleItems still holds the
        // previous items for reuse below.
        this.holdersByPosition.clear();
        // Holders past the label count lose their item. Pending animation and timeout callbacks
        // are removed and a running animation is ended, so no stale callback fires for a face that
        // is gone.
        for (int i = labels.size(); i < bubbleHolders.length; i++) {
            BubbleItem item = bubbleHolders[i].getItem();
            if (item != null) {
                item.animHandler.removeCallbacksAndMessages(null);
                item.timeoutHandler.removeCallbacksAndMessages(null);
                item.cancelAnimation();
            }
            bubbleHolders[i].setItem(null);
            bubbleHolders[i].setOperation(null);
        }
        for (int i = 0; i < labels.size(); i++) {
            // Labels bind to holders in list order, so a face can move to a different holder
            // between updates while keeping its item.
            BubbleItem item = bubbleItems.get(labels.get(i).faceId);
            if (item == null) {
                item = new BubbleItem();
            }
            item.setId(labels.get(i).faceId);
            item.setPosition(labels.get(i).position);
            item.forceShow = labels.get(i).forceShow;
            item.text = labels.get(i).text;
            item.userName = labels.get(i).userName;
            // An emoji type absent from imageResMap gives 0.
            item.imageRes = imageResMap.get(labels.get(i).emojiType);
            bubbleHolders[i].setItem(item);
            bubbleHolders[i].setOperation(operation);
            holdersByPosition.put(labels.get(i).faceId, bubbleHolders[i]);
        }
        syncBubbleItems();
    }

    private void reportGreetImpression() {
        AnalyticsAgent.logEvent("selfieappr_greet_imp");
    }

    void showBubble(int faceId, PointF location) {
        if (paused) {
            return;
        }
        // Only faces bound by the last updateBubbles can be shown.
        if (holdersByPosition.get(faceId) == null) {
            return;
        }
        BubbleHolder holder = holdersByPosition.get(faceId);
        BubbleItem item = holdersByPosition.get(faceId).getItem();

        // A non-forced bubble is shown only until hideBubble marks it as shown. forceShow displays
        // it again and restarts the bounce.
        if (!item.forceShow && item.isShown()) {
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.userNameView.setVisibility(View.GONE);
        holder.contentContainer.setVisibility(View.VISIBLE);

        if (item.forceShow) {
            item.startAnimation();
        }
        holder.emojiView.setImageResource(item.imageRes);
        holder.textView.setText(item.text);

        // Places the bubble centered horizontally over the point, with its bottom edge on it. For
        // x=300, y=500 and a 200 by 80 view, the translation is 200, 420.
        holder.itemView.setTranslationX((int) (location.x) - holder.itemView.getWidth() / 2f);
        holder.itemView.setTranslationY((int) (location.y) - holder.itemView.getHeight());
        // The pivot sits at bottom center, so the counter-rotation for device orientation and the
        // item's scale keep the bubble anchored to the point.
        holder.itemView.setPivotX(holder.itemView.getWidth() / 2f);
        holder.itemView.setPivotY(holder.itemView.getHeight());
        holder.itemView.setRotation(-rotation);
        holder.itemView.setScaleX(item.getScale());
        holder.itemView.setScaleY(item.getScale());
    }

    void showTextBubble(int faceId, PointF location, float userNameRotation) {
        if (paused) {
            return;
        }
        if (holdersByPosition.get(faceId) == null) {
            return;
        }
        BubbleHolder holder = holdersByPosition.get(faceId);
        BubbleItem item = holdersByPosition.get(faceId).getItem();

        if (item == null) {
            return;
        }
        if (!item.forceShow && item.isShown()) {
            return;
        }

        // The name tag reports a timeout to the listener 1.5 s later, with at most one timer
        // pending per item.
        item.scheduleTimeout();

        holder.itemView.setVisibility(View.VISIBLE);
        holder.userNameView.setVisibility(View.VISIBLE);
        holder.contentContainer.setVisibility(View.GONE);

        holder.userNameView.setText(item.userName);

        holder.itemView.setTranslationX((int) (location.x) - holder.itemView.getWidth() / 2f);
        holder.itemView.setTranslationY((int) (location.y) - holder.itemView.getHeight());
        holder.itemView.setPivotX(holder.itemView.getWidth() / 2f);
        holder.itemView.setPivotY(holder.itemView.getHeight());
        // The name tag adds its own angle on top of the orientation counter-rotation and is always
        // drawn at full scale.
        holder.itemView.setRotation(-rotation + userNameRotation);
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
    }

    void hideBubble(int faceId) {
        if (holdersByPosition.get(faceId) == null) {
            return;
        }
        holdersByPosition.get(faceId).itemView.setVisibility(View.GONE);
        BubbleItem item = holdersByPosition.get(faceId).getItem();
        if (item != null) {
            item.cancelAnimation();
            // Marks the item as shown, so a later non-forced show call is skipped until
            // clearBubbles resets the flag.
            item.setShown(true);
        }
    }

    /**
     * Unbinds every holder and resets its item. Each item is removed from bubbleItems, so the next
     * update starts those faces with new items.
     */
    void clearBubbles() {
        for (BubbleHolder holder : bubbleHolders) {
            holder.itemView.setVisibility(View.GONE);
            BubbleItem item = holder.getItem();
            if (item != null) {
                bubbleItems.remove(item.id);
                item.animHandler.removeCallbacksAndMessages(null);
                item.timeoutHandler.removeCallbacksAndMessages(null);
                item.cancelAnimation();
                item.setShown(false);
                item.setId(BubbleItem.NO_ID);
                item.setPosition(-1);
                holder.setItem(null);
                holder.setOperation(null);
            }
        }
        holdersByPosition.clear();
    }

    class BubbleHolder {
        private View itemView;
        private View contentContainer;
        private ImageView emojiView;
        private TextView userNameView;
        private TextView textView;

        private final BubbleClickListener clickListener = new BubbleClickListener();

        BubbleHolder(View itemView) {
            this.itemView = itemView;
            this.contentContainer = itemView.findViewById(R.id.content_container);
            this.emojiView = itemView.findViewById(R.id.fr_emoji);
            this.userNameView = itemView.findViewById(R.id.user_name);
            this.textView = itemView.findViewById(android.support.design.R.id.content);

            itemView.setOnClickListener(clickListener);
        }

        /**
         * The click listener owns the item and operation references, so a holder's binding is
         * whatever its listener holds.
         */
        void setItem(BubbleItem item) {
            clickListener.setItem(item);
        }

        void setOperation(FrOperationInfo.FrOperation operation) {
            clickListener.setOperation(operation);
        }

        BubbleItem getItem() {
            return clickListener.item;
        }
    }

    class BubbleClickListener implements View.OnClickListener {
        private BubbleItem item;
        private FrOperationInfo.FrOperation operation;

        /**
         * Synchronized on the same lock as setItem and setOperation.
         */
        @Override
        public synchronized void onClick(View v) {
            // A click on an unbound holder does nothing.
            if (item == null) {
                return;
            }
            reportGreetClick();
            // With an operation, the deep link is opened through the camera activity and its item
            // value is logged. Without one, the click opens the user-info dialog for the item's
            // position.
            if (operation != null) {
                WebEntity webEntity = WebEntity.generateWebEntity(Uri.parse(operation.getDeepLink()));
                webEntity.setFromBanner(false);
                //noinspection ConstantConditions
                if (container.getContext() instanceof ActivityCamera) {
                    ((ActivityCamera) container.getContext()).handleWebEntity(webEntity);
                }

                String itemValue = FaceRecognitionUtils.parseItemValue(operation.getDeepLink());
                AnalyticsAgent.logKeyValueEvent("", "", itemValue);
                FirebaseAgent.logEventWithKey(BaseApplication.getApplication(), "", "", itemValue);
            } else {
                showModifyUserInfo(item.getPosition());
            }
        }

        private void reportGreetClick() {
            AnalyticsAgent.logEvent("selfieappr_greet_clk");
        }

        synchronized void setItem(BubbleItem item) {
            this.item = item;
        }

        synchronized void setOperation(FrOperationInfo.FrOperation operation) {
            this.operation = operation;
        }
    }

    class BubbleItem {
        static final int NO_ID = -1;

        final FrBubbleController controller = FrBubbleController.this;


        int id = NO_ID;

        /**
         * A half-second animation from 0 to 1, run through the bounce interpolator.
         */
        private ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        float scale = 0f;

        private boolean timerPending;
        private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        private String text;
        private String userName;
        private boolean forceShow;
        private int position;

        /**
         * Rises from 0 at t=0 to about 1 at t=1 with a damped overshoot: at t=0 it gives 1 ×
         * sin(-π/2) + 1 = 0, and at t=0.3 it gives 0.125 × sin(π/2) + 1 = 1.125.
         */
        private Interpolator bounceInterpolator = input -> (float) (Math.pow(2.0, -10.0f * input)
                * Math.sin(((input - (0.15f)) * (2 * Math.PI)) / (0.6f)) + 1);

        final Handler animHandler = new Handler(Looper.getMainLooper());

        private boolean shown;

        private int imageRes;

        /**
         * The update and end listener objects are built once per item and attached again on each
         * start.
         */
        private ValueAnimator.AnimatorUpdateListener updateListener = new FaceRingUpdateListener(this);

        private Animator.AnimatorListener animatorListener = new FaceRingEndListener(this);

        /**
         * Ends rather than cancels, so the animator jumps to its final value and its end listeners
         * run.
         */
        private void cancelAnimation() {
            if (animator.isRunning()) {
                animator.end();
            }
        }

        float getScale() {
            return scale;
        }

        int getPosition() {
            return this.position;
        }

        boolean isShown() {
            return this.shown;
        }

        /**
         * A call while the animation is running is ignored, so repeated forced shows do not
         * restart the bounce, and the impression event is logged only when an animation actually
         * starts.
         */
        void startAnimation() {
            if (animator.isRunning()) {
                return;
            }
            reportGreetImpression();
            // Listeners are cleared before being added, so repeated starts never attach them
            // twice.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(bounceInterpolator);
            animator.start();
        }

        int getId() {
            return id;
        }

        void setPosition(int position) {
            this.position = position;
        }

        void setId(int faceId) {
            this.id = faceId;
        }

        /**
         * While a timer is pending, further calls are ignored, so repeated name-tag shows do not
         * push the timeout back. The callback reads id at the moment it fires.
         */
        void scheduleTimeout() {
            if (timerPending) {
                return;
            }
            timerPending = true;
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(() -> {
                timerPending = false;
                listener.onBubbleTimeout(id);
            }, 1500);
        }

        void setShown(boolean shown) {
            this.shown = shown;
        }
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setListener(BubbleTimeoutListener listener) {
        this.listener = listener;
    }
}
