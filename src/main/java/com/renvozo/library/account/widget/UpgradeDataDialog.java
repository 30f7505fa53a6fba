/*
 * Builds a dialog that shows the stored user's profile (name, age, location and avatar), with two
 * close controls and a set-data action. create reads the user through UserInfoStore.loadUser and
 * computes the age with calculateAge, joining it with the location into one line. It then starts
 * an asynchronous avatar load whose ImageLoadCallback receives the head image view. show and
 * dismiss are overridden so that a call in the wrong state is skipped and anything thrown is
 * printed rather than propagated. makeCircularAvatar is a static helper that draws a bitmap
 * centered on a square with a white ring and crops the result to a circle.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.util.AvatarImageLoader;
import com.renvozo.library.account.util.UserInfoStore;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 升级数据弹窗
 */
public class UpgradeDataDialog extends BaseDialog {

    public UpgradeDataDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 计算年龄
     */
    public static int calculateAge(String birthday) {
        // Parses yyyy-MM-dd in the default locale. A null or unparsable string, or a date after
        // now, ends in the catch and returns 0. That means 0 stands both for an age under one year
        // and for an unknown age, and create treats it as no age.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthDate = sdf.parse(birthday);

            Calendar now = Calendar.getInstance();
            if (now.getTime().before(birthDate)) {
                throw new IllegalArgumentException(
                        "The birthDay is before Now.It's unbelievable!");
            }
            int yearNow = now.get(Calendar.YEAR);
            int monthNow = now.get(Calendar.MONTH);
            int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
            // The same Calendar is reused for the birth date, so the current year, month and day
            // must be read before this line.
            now.setTime(birthDate);

            int yearBirth = now.get(Calendar.YEAR);
            int monthBirth = now.get(Calendar.MONTH);
            int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);

            int age = yearNow - yearBirth;

            // Subtracts one when this year's birthday has not been reached yet, meaning an earlier
            // month, or the same month with an earlier day. With a year difference of 24, the same
            // month, today's day 10 and a birth day of 15, the result is 23. Calendar.MONTH is
            // zero-based on both sides, so the comparison holds.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }

            return age;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void dismiss() {
        try {
            // Only a dialog that is showing gets dismissed. Any Throwable is printed instead of
            // propagating.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // A dialog that is already showing is not shown again. Any Throwable is printed
            // instead of propagating.
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The square's side is the shorter bitmap side plus 20. For a 100x80 bitmap the side is 100
     * and the bitmap is drawn at (0, 10), using integer division for the offsets. The 20 px white
     * stroke on a circle of radius 50 straddles the edge, so only its inner 10 px land inside the
     * square. setCircular then crops the result to a circle, and any part of a longer side beyond
     * the square is clipped.
     */
    public static Drawable makeCircularAvatar(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int radius = Math.min(w, h) + 20;

        Bitmap output = Bitmap.createBitmap(radius,
                radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, (radius - w) / 2, (radius - h) / 2, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(canvas.getWidth() / 2,
                canvas.getWidth() / 2, radius / 2, paint);

        RoundedBitmapDrawable drawable =
                RoundedBitmapDrawableFactory.create(context.getResources(), output);
        drawable.setGravity(Gravity.CENTER);
        drawable.setCircular(true);
        return drawable;
    }

    public interface OnSetDataListener {
        void onSetData();
    }


    /**
     * cancelOnTouchOutside defaults to false. Cancelable is never set here, so Dialog's default
     * applies.
     */
    public static class UpgradeDataDialogBuilder {

        /**
         * Package-private, unlike cancelOnTouchOutside, so other classes in this package can read
         * them.
         */
        Context context;
        OnSetDataListener dataListener;
        private boolean cancelOnTouchOutside = false;

        public UpgradeDataDialogBuilder(Context context) {
            this.context = context;
        }

        public UpgradeDataDialogBuilder setDataListener(OnSetDataListener dataListener) {
            this.dataListener = dataListener;
            return this;
        }

        public UpgradeDataDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public UpgradeDataDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpgradeDataDialog dialog = new UpgradeDataDialog(context, R.style.AccountMDDialog_Compat_Alert);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // 实例化Dialog布局
            View v = inflater.inflate(R.layout.accountsdk_dialog_upgrade_data_item, null);
            // The content view is set before the views are looked up, so BaseDialog's width
            // applies to it.
            dialog.setContentView(v);
            ImageView closeView = (ImageView) v.findViewById(R.id.iv_close);
            closeView.setOnClickListener(new DismissClickListener(this, dialog));

            TextView cancelView = (TextView) v.findViewById(R.id.tv_close);
            cancelView.setOnClickListener(new CloseClickListener(this, dialog));
            TextView setDataView = (TextView) v.findViewById(R.id.tv_set_data);

            // The set-data view gets a click handler only when dataListener is set before create.
            if (dataListener != null) {
                setDataView.setOnClickListener(new DialogCallbackClickListener(this, dialog));
            }

            // 初始化界面数据
            ImageView head_ImageView = (ImageView) v.findViewById(R.id.iv_head);
            ImageView genderView = (ImageView) v.findViewById(R.id.iv_gender);
            TextView name_TextView = (TextView) v.findViewById(R.id.tv_name);
            TextView age_address_TextView = (TextView) v.findViewById(R.id.tv_age_address);

            // A null user leaves every profile view as the layout defines it.
            AccountSdkUserExBean bean = UserInfoStore.loadUser();
            if (bean != null) {
                // One try covers the filling steps in order, so an exception in any step skips the
                // steps after it and is swallowed. A malformed avatar URL, which comes last, only
                // leaves the head image unchanged.
                try {
                    // 设置性别
                    if ("".equals(bean.getGender())) {
                        genderView.setVisibility(View.VISIBLE);
                        genderView.setImageResource(R.drawable.accountsdk_upgrade_data_gender_m);
                    } else if ("".equals(bean.getGender())) {
                        genderView.setVisibility(View.VISIBLE);
                        genderView.setImageResource(R.drawable.accountsdk_upgrade_data_gender_w);
                    } else {
                        genderView.setVisibility(View.INVISIBLE);
                    }

                    // A null or empty screen name becomes an empty string.
                    name_TextView.setText(TextUtils.isEmpty(bean.getScreen_name()) ? "" : bean.getScreen_name());

                    StringBuilder data = new StringBuilder();
                    // 设置年龄
                    int age = calculateAge(bean.getBirthday());
                    // An age of 0 is left out. Otherwise the line holds the age formatted into the
                    // resource string, then a space, then the location if there is one. For
                    // example, age 23 in Berlin gives the resource text with "23" substituted,
                    // followed by " Berlin".
                    if (age != 0) {
                        data.append(String.format(context.getResources().getString(R.string.accountsdk_upgrade_data_dialog_age), age + "")).append(" ");
                    }
                    // 设置地点
                    if (!TextUtils.isEmpty(bean.getLocation())) {
                        data.append(bean.getLocation());
                    }
                    age_address_TextView.setText(data.toString());

                    if (!TextUtils.isEmpty(bean.getAvatar())) {
                        // 设置头像
                        URL avatarUrl = new URL(bean.getAvatar());
                        // The load completes later, after create has returned, with head_ImageView
                        // passed along as the target.
                        AvatarImageLoader.loadBitmapAsync(avatarUrl, new ImageLoadCallback(this, head_ImageView));
                    }
                } catch (Exception e) {
                }
            }
            // Only the outside-touch flag is applied to the dialog here.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return dialog;
        }
    }
}
