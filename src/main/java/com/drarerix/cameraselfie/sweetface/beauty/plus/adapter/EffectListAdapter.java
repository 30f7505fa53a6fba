/*
 * Lists effect styles as icon rows and keeps one selected. Each row's tag holds its style id, and
 * the click handler uses it to route taps: in beauty mode to selection by id or to
 * onEffectClicked, otherwise to selection by position or to onEffectClicked. selectPosition and
 * selectEffectById update the selected flags on the entries, notify the listener and redraw the
 * whole list. The locked flag is true by default and is recomputed in applyConfig. It decides
 * whether selectPosition and beauty taps select locally or pass the tap to the listener.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.ResourceUtils;
import com.drarerix.came.widget.IconFrontView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FlagSettings;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.TextStyle;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ModeTypes;
import app.beauty.pref.CameraPreferences;

import java.util.ArrayList;
import java.util.List;

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.EffectViewHolder> {

    public static final int NO_SELECTION = -1;

    public static final int DEFAULT_SELECTION = 0;

    public static final String TAG = "o";

    /**
     * The adapter owns this list; setEffects replaces its contents instead of keeping the caller's
     * list.
     */
    private List<TextStyle> effects = new ArrayList<>();

    private boolean selectOnTap = true;
    private boolean enabled;
    private boolean locked = true;
    /**
     * When selectOnTap is false, this position counts as current and taps on it are not reported.
     */
    private int selectedPosition;
    private boolean skinUnlocked;

    private EffectSelectListener listener;

    public EffectListAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setEffects(List<TextStyle> effects) {
        // Clearing before adding makes this a full replacement; an empty argument empties the
        // adapter.
        this.effects.clear();
        this.effects.addAll(effects);
        notifyDataSetChanged();
    }

    public void setSkinUnlocked(boolean skinUnlocked) {
        this.skinUnlocked = skinUnlocked;
    }

    public void selectEffectById(int textColorStyle) {
        TextStyle selectTextStyle = null;
        // Every entry with a matching style is marked selected and the rest are cleared; with
        // duplicates, the listener gets the last match. With no match, nothing is selected and the
        // listener is not called, but the list still redraws.
        for (TextStyle textStyle : effects) {
            if (textColorStyle == textStyle.getTextColorStyle()) {
                selectTextStyle = textStyle;
                textStyle.setSelected(true);
            } else {
                textStyle.setSelected(false);
            }
        }
        if (listener != null && selectTextStyle != null) {
            listener.onEffectSelected(selectTextStyle);
        }
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.camera_effect_list_item, parent, false);
        return new EffectViewHolder(v);
    }

    public void setEnabledState(boolean selected3D) {
        this.enabled = selected3D;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectOnTap, int position) {
        this.selectedPosition = position;
        this.selectOnTap = selectOnTap;
        selectPosition(this.selectedPosition);
    }

    public void applyConfig(FlagSettings flagSettings, boolean selectNow, int selectedTit) {
        this.selectedPosition = selectedTit;
        // Locked when filters are enabled and makeup is not: filter on with makeup off gives true,
        // and both on gives false.
        locked = flagSettings.isEnableFilter() && !flagSettings.isEnableMakeup();
        skinUnlocked = flagSettings.isEnableSkin();

        // selectNow decides only whether the selection is applied now. selectedPosition and the flags are
        // updated either way.
        if (selectNow) selectPosition(selectedTit);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        TextStyle effect = effects.get(position);
        if (effect != null) {
            // onClick reads this style id back from the tag.
            holder.itemView.setTag(effect.getTextColorStyle());
            holder.itemView.setSelected(effect.isSelected());
            if (effect.isSelected()) {
                holder.iconView.setTextColor(ResourceUtils.getColor2(R.color.color_FB5986));
                holder.iconView.setText(R.string.if_beauty_select);
            } else {
                holder.iconView.setTextColor(Color.BLACK);
                holder.iconView.setText(effect.getIconPadding());
            }
            holder.titleView.setText(effect.getText());
            holder.titleView.setTextColor(effect.getNoValue());

            boolean showNew = false;
            boolean result = true;
            // Styles 8 to 12 show a new badge until their stored clicked flag is true. Style 8
            // uses its own preference call and styles 9 to 12 read named keys; other styles never
            // show the badge.
            switch (effect.getTextColorStyle()) {
                case 8:
                    result = CameraPreferences.hasClickedNewEffect(BaseApplication.getApplication());
                    showNew = !result;
                    break;
                case 9: // 脸型
                    result = CameraPreferences.getBoolean(BaseApplication.getApplication(), "KEY_HAS_CLICK_CONTOUR");
                    showNew = !result;
                    break;
                case 10: // 嘴唇
                    result = CameraPreferences.getBoolean(BaseApplication.getApplication(), "KEY_HAS_CLICK_MOUTH");
                    showNew = !result;
                    break;
                case 11: // 鼻子
                    result = CameraPreferences.getBoolean(BaseApplication.getApplication(), "KEY_HAS_CLICK_NOSE");
                    showNew = !result;
                    break;
                case 12: // 皮肤
                    result = CameraPreferences.getBoolean(BaseApplication.getApplication(), "KEY_HAS_CLICK_SKIN");
                    showNew = !result;
                    break;
            }
            holder.newBadge.setVisibility(showNew ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In locked mode, a negative position skips the style check below. Style 12 with a
     * nonzero skin setting is sent to onEffectClicked in purchase mode and leaves the selection
     * unchanged.
     */
    public void selectPosition(int position) {
        if (locked) {
            if (position >= 0 && effects.get(position).getTextColorStyle() == 12
                    && CameraPreferences.getSkinSetting(BaseApplication.getApplication()) != 0) {
                if (listener != null) {
                    listener.onEffectClicked(effects.get(position), true);
                    return;
                }
            }
        } else {
            // When unlocked with a listener, the requested position is ignored and style 4 is
            // selected by id instead.
            if (listener != null) {
                selectEffectById(4);
                return;
            }
        }

        // Reached when locked without the style 12 purchase case, or when unlocked with no
        // listener. A position of -1 clears every entry and sends null to the listener; any
        // non-negative position must be below the list size.
        for (int i = 0; i < effects.size(); i++) {
            if (i != position) {
                effects.get(i).setSelected(false);
            } else {
                effects.get(i).setSelected(true);
            }
        }
        if (listener != null) {
            TextStyle effect = null;
            if (position >= 0) {
                effect = effects.get(position);
            }
            listener.onEffectSelected(effect);
        }
        notifyDataSetChanged();
    }

    /** Position of the entry of the given style (type), or -1. */
    public int indexOfType(int textColorStyle) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getTextColorStyle() == textColorStyle) {
                return i;
            }
        }
        return NO_SELECTION;
    }

    public void setListener(EffectSelectListener listener) {
        this.listener = listener;
    }

    public interface EffectSelectListener {

        void onEffectSelected(TextStyle effect);

        void onEffectClicked(TextStyle effect, boolean purchaseMode);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        IconFrontView iconView;
        TextView titleView;
        ImageView newBadge;

        EffectViewHolder(View itemView) {
            super(itemView);
            iconView = (IconFrontView) itemView.findViewById(R.id.iv_camera_effect_item);
            titleView = (TextView) itemView.findViewById(R.id.tv_camera_effect_item);
            newBadge = (ImageView) itemView.findViewById(R.id.new_iv);
            itemView.setOnClickListener(this);
        }

        private TextStyle getEffectAt(int position) {
            // Returns null when getAdapterPosition gives -1 or an index past the end of the list.
            if (position >= 0 && position < effects.size()) {
                return effects.get(position);
            }
            return null;
        }

        @Override
        public void onClick(View v) {
            // Reads the style id set in onBindViewHolder, so the tag must be an Integer.
            int tag = (int) v.getTag();
            if (ModeTypes.isBeautyMode(tag)) {
                if (locked) {
                    // Locked beauty taps: style 12 with skin unlocked goes to the listener as a
                    // purchase click, and other styles are selected by id. Unlocked beauty taps go
                    // to the listener as plain clicks, so the listener must be set there.
                    if (skinUnlocked && tag == 12) {
                        TextStyle effect = getEffectAt(getAdapterPosition());
                        if (effect != null) listener.onEffectClicked(effect, true);
                    } else {
                        selectEffectById(tag);
                    }
                } else {
                    TextStyle effect = getEffectAt(getAdapterPosition());
                    if (effect != null) listener.onEffectClicked(effect, false);
                }
            } else {
                if (selectOnTap) {
                    // A tap while the row has no adapter position passes -1 here, which clears the
                    // selection.
                    selectPosition(getAdapterPosition());
                } else {
                    // Without select-on-tap, only taps on a row other than selectedPosition are
                    // reported, and the selection is not changed here.
                    if (getAdapterPosition() != selectedPosition) {
                        if (listener != null) {
                            TextStyle effect = getEffectAt(getAdapterPosition());
                            if (effect != null) listener.onEffectClicked(effect, false);
                        }
                    }
                }
            }
        }
    }
}
