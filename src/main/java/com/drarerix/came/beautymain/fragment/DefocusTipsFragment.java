/*
 * Dialog of two tip pages in a ViewPager, with a radio group that only mirrors the page.
 * onPageSelected checks the matching button, while the buttons themselves are disabled and
 * onCheckedChanged does nothing. The pages are inflated in onCreateView and handed to
 * TipsPagerAdapter in onViewCreated, which also wires the pager, the group and the close button.
 * onStart sizes the window, and the close button dismisses the dialog.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.List;

public class DefocusTipsFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private ViewPager pager;
    private ImageView closeButton;
    private View tipView1;
    private View tipView2;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close button is handled; dismissAllowingStateLoss also works after the fragment
        // state has been saved.
        if (id == R.id.ibtn_beauty_defocus_close_tips) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Beauty_DefocusTipsWindowStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.beauty_defocus_tips_fragment, container, false);
        this.tabGroup = (RadioGroup) dialogView.findViewById(R.id.rg_beauty_defocus_tips);
        this.pager = (ViewPager) dialogView.findViewById(R.id.vp_beauty_defocus_tips);
        // Inflated without a parent, because the pager adapter adds them to its container later.
        this.tipView1 = LayoutInflater.from(getActivity()).inflate(R.layout.beauty_defocus_tips_1, null);
        this.tipView2 = LayoutInflater.from(getActivity()).inflate(R.layout.beauty_defocus_tips_2, null);

        this.closeButton = (ImageView) dialogView.findViewById(R.id.ibtn_beauty_defocus_close_tips);
        // Disabled so the tabs act only as a page indicator.
        dialogView.findViewById(R.id.rbtn_beauty_defocus_tips_1).setEnabled(false);
        dialogView.findViewById(R.id.rbtn_beauty_defocus_tips_2).setEnabled(false);
        return dialogView;
    }

    @Override
    public void onPageSelected(int position) {
        // Only two pages exist; any other position changes nothing.
        switch (position) {
            case 0:
                this.tabGroup.check(R.id.rbtn_beauty_defocus_tips_1);
                return;
            case 1:
                this.tabGroup.check(R.id.rbtn_beauty_defocus_tips_2);
                return;
            default:
                return;
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog size is fixed and converted by DeviceUtils. It is set in onStart because the dialog
        // window exists by then.
        lp.width = DeviceUtils.dpToPxInt(295.0f);
        lp.height = DeviceUtils.dpToPxInt(360.0f);
        dialogWindow.setAttributes(lp);
    }

    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        List<View> views = new ArrayList<>();
        views.add(this.tipView1);
        views.add(this.tipView2);
        PagerAdapter adapter = new TipsPagerAdapter(views);
        this.pager.setAdapter(adapter);
        this.pager.setOnPageChangeListener(this);
        this.tabGroup.setOnCheckedChangeListener(this);
        this.closeButton.setOnClickListener(this);
        // Back cancels the dialog, but a touch outside it does not.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
    }

    public void onPageScrolled(int offset, float offsetRate, int offsetX) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Pager adapter over a fixed list of views created up front: a page is added to the container
     * when needed and removed on destroy, and the adapter never builds a new view.
     */
    private static class TipsPagerAdapter extends PagerAdapter {
        private List<View> views;

        public TipsPagerAdapter(List<View> mViews) {
            this.views = mViews;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        public int getCount() {
            // A null list gives zero pages.
            return this.views != null ? this.views.size() : 0;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }
    }
}
