/*
 * Lays out an icon, a buy button and a subscribe button in code, and both buttons go through
 * choose. choose lets an option listener take over, or else buys through PurchaseViewModel or
 * hands off to the subscription screen. The Builder and update write straight into the fields that
 * onCreate and onCreateView read. Store answers arrive as LiveData observed for this fragment's
 * lifecycle; true and false both reach the purchase listener, and only true closes the dialog.
 */
package com.drarerix.came.widget.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.came.util.ImageLoader;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Offers one paid material (a montage or mosaic item) with its icon: buy it at the store's price,
 * or take the subscription instead. The purchase listener hears true once the store reports it
 * bought. An option listener, when set, takes the choice instead: 1 buy, 3 subscribe.
 */
public class PurchaseDialog2 extends DialogFragment {

    /**
     * Option codes passed to OnPurchaseOptionListener; no code 2 is used here.
     */
    public static final int OPTION_BUY = 1;
    public static final int OPTION_SUBSCRIBE = 3;

    public interface OnPurchaseListener {
        void onPurchaseResult(boolean success);
    }

    /**
     * When set, it replaces the dialog's own handling of both buttons.
     */
    public interface OnPurchaseOptionListener {
        void onOptionSelected(int option);
    }

    String goodsId;
    String iconUrl;
    int style;
    OnPurchaseListener listener;
    OnPurchaseOptionListener optionListener;

    private PurchaseViewModel viewModel;
    private ImageView iconView;

    public static class Builder {
        private final PurchaseDialog2 dialog = new PurchaseDialog2();

        public Builder setGoodsId(String goodsId) {
            dialog.goodsId = goodsId;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            dialog.iconUrl = iconUrl;
            return this;
        }

        public Builder setStyle(int style) {
            dialog.style = style;
            return this;
        }

        public Builder setListener(OnPurchaseListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setOptionListener(OnPurchaseOptionListener optionListener) {
            dialog.optionListener = optionListener;
            return this;
        }

        public PurchaseDialog2 build() {
            return dialog;
        }
    }

    /**
     * The purchase observer reads this field each time it fires, so a new listener hears every
     * result that comes after the change.
     */
    public void setListener(OnPurchaseListener listener) {
        this.listener = listener;
    }

    /** Shows another material in the same dialog. */
    public void update(String iconUrl, String goodsId, int style, OnPurchaseOptionListener optionListener) {
        // The fields are set before the null checks, so a dialog that is not yet created picks up
        // the new values in onCreate and onCreateView.
        this.iconUrl = iconUrl;
        this.goodsId = goodsId;
        this.style = style;
        this.optionListener = optionListener;
        // Re-initialising points the store listener and the price query at the new goods id.
        if (viewModel != null) {
            viewModel.init(goodsId);
        }
        // The icon is reloaded in place only once the view exists.
        if (iconView != null) {
            ImageLoader.getInstance().loadContextImageSimple(iconView.getContext(), iconView, iconUrl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style is used as the dialog theme and is read only here, so it must be set before the
        // dialog is created.
        setStyle(STYLE_NO_TITLE, style);
        viewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        // Binds the store to goodsId and asks for its price, which arrives through priceLiveData.
        viewModel.init(goodsId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(inflater.getContext());
        ImageLoader.getInstance().loadContextImageSimple(inflater.getContext(), iconView, iconUrl);
        root.addView(iconView);

        Button buyButton = new Button(inflater.getContext());
        buyButton.setText(R.string.editor_purchase);
        // Both buttons go through choose with their option code.
        buyButton.setOnClickListener(v -> choose(OPTION_BUY));
        root.addView(buyButton);
        Button subscribeButton = new Button(inflater.getContext());
        subscribeButton.setText(android.R.string.ok);
        subscribeButton.setOnClickListener(v -> choose(OPTION_SUBSCRIBE));
        root.addView(subscribeButton);

        // A non-empty price replaces the purchase label.
        viewModel.priceLiveData.observe(this, price -> {
            if (!TextUtils.isEmpty(price)) {
                buyButton.setText(price);
            }
        });
        viewModel.purchasedLiveData.observe(this, bought -> {
            // Null posts are ignored; false is reported to the listener but leaves the dialog
            // open.
            if (listener != null && bought != null) {
                listener.onPurchaseResult(bought);
            }
            if (Boolean.TRUE.equals(bought)) {
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    private void choose(int option) {
        // An option listener takes precedence over the built-in buy and subscribe actions, and the
        // dialog stays open while it decides.
        if (optionListener != null) {
            optionListener.onOptionSelected(option);
        } else if (option == OPTION_BUY) {
            viewModel.purchase(getActivity());
        } else {
            // Subscribing hands off to the subscription screen with "purchase_dialog" as its
            // source, then closes this dialog.
            com.drarerix.came.util.GoFunctionUtils.openSubscribe(getActivity(), "purchase_dialog");
            dismissAllowingStateLoss();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that come before onCreate, while there is no view model, are dropped.
        if (viewModel != null) {
            viewModel.iabManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
