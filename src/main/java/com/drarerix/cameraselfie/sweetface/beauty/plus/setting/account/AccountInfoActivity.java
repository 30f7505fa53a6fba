/*
 * Android screen for viewing and editing an account profile: nickname, avatar, gender, birthday,
 * region, race and skin tone. An AccountInfoController created in onCreate loads the profile and
 * reports back through the AccountContract.AccountPresenter callbacks, which redraw the views on
 * the UI thread. User edits flow from click handlers and pickers into that controller's setters
 * and are shown in the views at once. A new avatar goes through a chain of activity results: a
 * gallery pick or camera capture, then the crop screen, then display and the controller. On back,
 * the user is asked to save when the controller reports isActive; otherwise control goes to an
 * optional AccountLoginRouter taken from the launch Intent, or the screen finishes.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import android.databinding.DataBindingUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.photocrop.AccountSdkPhotoCropActivity;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.FeedbackPictureSendActivity;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.util.AppLauncherUtils;
import com.drarerix.came.util.Dialogs;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.PermissionHelper;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.wheelview.WheelDatePicker;
import com.drarerix.came.widget.SkinToneDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityAccountInfoBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.bean.AccountProfile;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog.AvatarSourceDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog.GenderDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.dialog.RaceDialog;

import app.util2.UriFileResolver;
import app.beauty.pref.AdConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is both the view the controller calls back into and the click listener for every
 * row registered in setupListeners. The field named presenter holds the controller, typed as
 * AccountContract.AccountView.
 */
public class AccountInfoActivity extends BaseActivity implements AccountContract.AccountPresenter, View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the avatar pick, capture,
     * crop and city results apart only by these values, so they must stay distinct.
     */
    public static final int REQUEST_PICK_PHOTO         = 1234;
    public static final int REQUEST_CAPTURE_PHOTO      = 2345;
    public static final int REQUEST_CROP_PHOTO         = 23412;
    public static final int REQUEST_CHOOSE_CITY         = 13412;

    /**
     * Request codes given to PermissionHelper. Each listener in pickAvatar acts only when the
     * callback reports its own code.
     */
    public static final int PERMISSION_CAMERA = 1;
    public static final int PERMISSION_GALLERY = 2;
    /**
     * Intent extra key under which the crop screen returns the path of the cropped image, read
     * back in the REQUEST_CROP_PHOTO branch.
     */
    public static final String CROP_PHOTO_PATH_KEY = "CROP_PHOTO_PATH";
    /**
     * Created once in onCreate. It is used by nearly every handler, so no handler may run before
     * onCreate has finished.
     */
    AccountContract.AccountView presenter;

    /**
     * Fixed file path the camera writes to. The same path is later passed to the crop screen, so
     * capture and crop must agree on it.
     */
    private String                           avatarPath                 = FeedbackPictureSendActivity.FEEDBACK_PICTURE_DIR + "account_avatar";
    private InputMethodManager inputMethodManager;
    private ActivityAccountInfoBinding binding;
    private PermissionHelper permissionHelper;
    private LoadingDialog loadingDialog;
    private Dialog                           dialog;
    /**
     * Read from the launch Intent. It is null when the screen was opened with start() rather than
     * startWithRouter().
     */
    private AccountLoginRouter loginRouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the extra to be an AccountLoginRouter. startWithRouter stores it as a
        // Serializable under this same key.
        loginRouter = (AccountLoginRouter) getIntent().getSerializableExtra("EXTRA_TO_ROUTER");
        binding = DataBindingUtil
                .setContentView(this, R.layout.activity_account_info);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The controller receives this activity so it can call the view callbacks below, such as
        // onAccountUpdated.
        presenter = new AccountInfoController(this);
        permissionHelper = new PermissionHelper(this);
        // Listeners are set up after the binding exists, because setupListeners reaches every view
        // through it.
        setupListeners();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Loading is started last, after EventBus registration, so the profile callbacks arrive
        // once the views and listeners are ready.
        presenter.loadProfile();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate. Without it the bus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Gives every value view the same left margin so the values line up in one column. The margin
     * is the widest title plus 15dp, but never less than 90dp. Example at density 3: titles at
     * most 200px give max(245, 270) = 270px; a 300px title gives 345px. Widths are only valid
     * after layout, which is why this runs from a post() callback.
     */
    private void alignFieldLabels() {
        int minLeftMargin = com.renvozo.library.device.DeviceUtils.dpToPxInt(90.0F);
        int leftMarginOffset = com.renvozo.library.device.DeviceUtils.dpToPxInt(15.0F);
        //find the widest view of tv.
        int tmpLeftMargin = Math.max(binding.nickNameTitle.getWidth() + leftMarginOffset, minLeftMargin);
        tmpLeftMargin = Math.max(binding.genderTitle.getWidth() + leftMarginOffset, tmpLeftMargin);
        tmpLeftMargin = Math.max(binding.birthDayTitle.getWidth() + leftMarginOffset, tmpLeftMargin);
        tmpLeftMargin = Math.max(binding.regionTitle.getWidth() + leftMarginOffset, tmpLeftMargin);
        tmpLeftMargin = Math.max(binding.raceTitle.getWidth() + leftMarginOffset, tmpLeftMargin);
        tmpLeftMargin = Math.max(binding.skinToneTitle.getWidth() + leftMarginOffset, tmpLeftMargin);

        int width     = tmpLeftMargin;

        ((ViewGroup.MarginLayoutParams) binding.nickNameEdit.getLayoutParams()).leftMargin = width;
        ((ViewGroup.MarginLayoutParams) binding.genderText.getLayoutParams()).leftMargin = width;
        ((ViewGroup.MarginLayoutParams) binding.birthDayText.getLayoutParams()).leftMargin = width;
        ((ViewGroup.MarginLayoutParams) binding.regionText.getLayoutParams()).leftMargin = width;
        ((ViewGroup.MarginLayoutParams) binding.raceText.getLayoutParams()).leftMargin = width;
        ((ViewGroup.MarginLayoutParams) binding.skinToneText.getLayoutParams()).leftMargin = width;

        // Also sets the start margin on the skin tone value, in addition to the left margin set
        // just above.
        LayoutUtil.setMarginStart(binding.skinToneText, width);

        // The layout params were changed in place, so the container must be asked to lay out again
        // before the new margins take effect.
        binding.contentRatioLayout.requestLayout();
    }

    // 处理返回事件
    private void handleBackPress() {
        // 判断是否需要保存退出
        if (presenter.isActive()) {
            // Shows a save prompt. AccountInfoDialogCallback receives the user's choice between
            // saving and declining.
            DialogUtils.showTwoTextDialogWithFlag(
                    this, getString(R.string.need_save_title), getString(R.string.need_save_content),
                    getString(R.string.confirm_save), getString(R.string.no_thanks), true,
                    new AccountInfoDialogCallback(this));
        } else {
            // Nothing to save, so leave the screen directly.
            returnToLogin();
        }
    }

    private void setupListeners() {
        binding.backButton.setOnClickListener(this);
        binding.finishIcon.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.birthDayLayout.setOnClickListener(this);
        binding.regionLayout.setOnClickListener(this);
        binding.accountManagerLayout.setOnClickListener(this);
        binding.genderLayout.setOnClickListener(this);
        // The container takes the initial focus, so the nickname field does not start focused.
        binding.contentRatioLayout.setFocusable(true);//设置可获取焦点
        binding.contentRatioLayout.requestFocus();
        // When the nickname field loses focus, for example through dispatchTouchEvent, the soft
        // keyboard is hidden.
        binding.nickNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(binding.nickNameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // NickNameTextWatcher receives this activity along with every edit to the nickname text.
        binding.nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));

        // Returning "" drops the inserted text and returning null keeps it. Only an insertion that
        // is exactly one space or one newline is dropped. Typing a space is rejected, but pasting
        // "a b" is kept whole.
        binding.nickNameEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                if (" ".equals(charSequence) || "\n".equals(charSequence)) {
                    return "";
                }
                return null;
            }
        }});
        // Runs after the field is attached and laid out, when the title widths measured by
        // alignFieldLabels are no longer zero.
        binding.nickNameEdit.post(new Runnable() {
            @Override
            public void run() {
                alignFieldLabels();
            }
        });
        binding.raceLayout.setOnClickListener(this);
        binding.skinToneLayout.setOnClickListener(this);
        findViewById(R.id.mRlLogout).setOnClickListener(this);
    }

    private void pickAvatar() {
        // In the source dialog, choice 0 means the camera and choice 1 means the gallery. Any
        // other value does nothing.
        AvatarSourceDialog.show(this, which -> {
                if (which == 0) {
                    permissionHelper.requestPermissions(PERMISSION_CAMERA,
                            new String[]{},
                            new PermissionHelper.PermissionResultListener() {
                                @Override
                                public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                    if (requestCode == PERMISSION_CAMERA) {
                                        // Once the helper reports back for PERMISSION_CAMERA, the
                                        // camera is launched to write into avatarPath. Its result
                                        // comes back in onActivityResult as REQUEST_CAPTURE_PHOTO.
                                        AppLauncherUtils.captureToFileForResult(AccountInfoActivity.this, avatarPath, AccountInfoActivity.REQUEST_CAPTURE_PHOTO);
                                    }
                                    for (int i = 0; i < permissions.length; i++) {
                                        if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                            } else {

                                            }
                                        } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                                            } else {

                                            }
                                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                            } else {
                                            }
                                        }

                                    }
                                }
                            });
                } else if (which == 1) {
                    permissionHelper.requestPermissions(PERMISSION_GALLERY,
                            new String[]{},
                            new PermissionHelper.PermissionResultListener() {
                                @Override
                                public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                    if (requestCode == PERMISSION_GALLERY) {
                                        // Once the helper reports back for PERMISSION_GALLERY, the
                                        // image picker opens. Its result comes back in
                                        // onActivityResult as REQUEST_PICK_PHOTO.
                                        AppLauncherUtils.pickImageForResult(AccountInfoActivity.this, AccountInfoActivity.REQUEST_PICK_PHOTO);
                                    }
                                    for (int i = 0; i < permissions.length; i++) {
                                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                            } else {
                                            }
                                        }

                                    }
                                }
                            });
                }
        });
    }

    /**
     * With a router, leaving is handed to its onLogin with true. Without one, the activity simply
     * finishes.
     */
    final void returnToLogin() {
        if (loginRouter != null) {
            loginRouter.onLogin(AccountInfoActivity.this, true);
        } else {
            finish();
        }
    }

    private void showNetworkError() {
        ToastUtil.showCenterToastRes(R.string.error_network);
    }

    /**
     * Opens the screen without a router, so leaving it only finishes it.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountInfoActivity.class));
    }

    public static void startWithRouter(Context context, @NonNull AccountLoginRouter router) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        // The router must be Serializable to travel in the Intent. onCreate reads it back under
        // the same key.
        intent.putExtra("EXTRA_TO_ROUTER", router);
        context.startActivity(intent);
    }


    /**
     * Loads a remote URL or a local crop path into the avatar view. The default avatar covers a
     * null model, the time while loading and any failure.
     */
    private void loadAvatar(String headUrl) {

        boolean isHttps = URLUtil.isHttpsUrl(headUrl);
        boolean isHttp = URLUtil.isHttpUrl(headUrl);
        // Only http and https URLs count as network images. A cropped local path counts as not
        // from the network.
        boolean isNetwork = isHttps || isHttp;

        // The memory cache is always skipped. Network images are stored on disk with every
        // strategy, while local files are never cached on disk, so a re-cropped file at the same
        // path is read again.
        RequestOptions options = new RequestOptions()

                .skipMemoryCache(true)

                .diskCacheStrategy(isNetwork ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)

                .fallback(R.drawable.account_default_avatar)

                .placeholder(R.drawable.account_default_avatar)

                .error(R.drawable.account_default_avatar);

        // Local images also get an AvatarCacheKey signature, which becomes part of the cache key
        // for that request.
        if (!isNetwork) {
            options.signature(new AvatarCacheKey(this));
        }

        // The load is started through the app's ImageLoader against this activity and the avatar
        // view.
        ImageLoader.getInstance()
                .loadActivityImageOptions(this, binding.avatar, headUrl, options);

    }

    /**
     * Returns 0f for null or empty text and for text that does not parse; the parse error is
     * logged. For example, "1.5" gives 1.5f and "abc" gives 0f.
     */
    private float parseFloatSafe(String floatS) {
        if (!TextUtils.isEmpty(floatS)) {
            try {
                return Float.parseFloat(floatS);
            } catch (Exception e) {
                Debug.c(e);
                return 0f;
            }
        } else {
            return 0f;
        }
    }

    //Gender
    private void updateGender(@AccountProfile.GenderType int gender) {
        // Codes map as follows: 0 not selected, 1 male, 2 female, 9 keep secret. Any other code
        // leaves the label empty.
        String genderS = "";
        switch (gender) {
            case 2:
                genderS = com.renvozo.library.h.app.ResourceUtils.getString2(R.string.female);
                break;
            case 1:
                genderS = com.renvozo.library.h.app.ResourceUtils.getString2(R.string.male);
                break;
            case 0:
                genderS = getString(R.string.no_select);
                break;
            case 9:
                genderS = getString(R.string.keep_secret);
                break;
            default:
                break;
        }
        binding.genderText.setText(genderS);
    }

    //Race
    private void updateRace(@AccountProfile.RaceType int race) {
        // Race 0 means no choice yet. It shows "(optional)" as a hint, in black at alpha 0x50
        // (about 31% opaque).
        if (race == 0) {
            binding.raceText.setTextColor(0x50000000);
            binding.raceText.setText("(" + getString(R.string.optional) + ")");
        } else {
            String raceS = "";
            switch (race) {
                case 1:
                    raceS = getString(R.string.white_race);
                    break;
                case 2:
                    raceS = getString(R.string.asian_race);
                    break;
                case 3:
                    raceS = getString(R.string.black_race);
                    break;
                case 9:
                    raceS = getString(R.string.do_not_reveal);
                    break;
                // An unknown race code leaves the text empty, but it is still set to opaque black.
                default:
                    break;
            }
            binding.raceText.setText(raceS);
            binding.raceText.setTextColor(0xFF000000);
        }
    }

    //Skin Tone
    private void updateSkinTone(@AccountProfile.SkinToneType int skinTone) {
        // Skin tone 0 shows the translucent "(optional)" hint. Codes 1 to 6 map to the tone labels
        // below, and any other code gives empty black text.
        if (skinTone == 0) {
            binding.skinToneText.setText("(" + getString(R.string.optional) + ")");
            binding.skinToneText.setTextColor(0x50000000);
        } else {
            String skinToneS = "";
            switch (skinTone) {
                case 1:
                    skinToneS = getString(R.string.skin_fair);
                    break;
                case 2:
                    skinToneS = getString(R.string.skin_light);
                    break;
                case 3:
                    skinToneS = getString(R.string.skin_medium);
                    break;
                case 4:
                    skinToneS = getString(R.string.skin_olive);
                    break;
                case 5:
                    skinToneS = getString(R.string.skin_brown);
                    break;
                case 6:
                    skinToneS = getString(R.string.skin_dark);
                    break;
                default:
                    break;
            }
            binding.skinToneText.setText(skinToneS);
            binding.skinToneText.setTextColor(0xFF000000);
        }
    }

    /**
     * Replaces the value of every name=... parameter in the URL up to the next '&'. For example,
     * ("a?size=10&x=1", "size", "20") gives "a?size=20&x=1". A null or empty URL or name returns
     * the URL as it is.
     */
    public static String replaceParameter(String url, String name, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            // The name is placed into the regex unescaped, and the pattern matches anywhere, not
            // only after '?' or '&'.
            return url.replaceAll("(" + name + "=[^&]*)", name + "=" + value);
        }
        return url;
    }

    /**
     * Formats a number with exactly position decimal places, using DecimalFormat's default
     * HALF_EVEN rounding. A negative position throws.
     */
    public static String formatDecimal(double dl, int position) {
        if (position < 0) {
            throw new IllegalArgumentException("The   scale   must   be   "
                    + "a   positive   integer   or   zero");
        }
        if (position == 0) {
            // Zero decimals uses the default locale's symbols. For example, 2.5 gives "2" and 3.5
            // gives "4" under HALF_EVEN.
            return new DecimalFormat("0").format(dl);
        }
        // Builds "0." followed by position zeros. For example, position 2 gives "0.00", so 3.14159
        // is formatted as "3.14".
        String pattern = "0.";
        for (int i = 0; i < position; i++) {
            pattern += "0";
        }
        // English symbols keep '.' as the decimal separator whatever the device locale is.
        DecimalFormat   format = new   DecimalFormat(pattern,new
                DecimalFormatSymbols(Locale.ENGLISH));
        return format.format(dl);
    }

    @Override
    public void onPhoneBindClick() {
        // The notice dialog is built on the first call only and reused for later calls.
        if (dialog == null) {
            dialog = Dialogs.createNoticeDialog(this, getResources().getString(R.string.text_monority), new MinorityNoticeListener(this));
        }
        dialog.show();
    }

    @Override
    public void onEmailBindClick() {
        // Controller callbacks may arrive off the main thread, so every view change in them is
        // posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.birthDayLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPasswordClick() {
        // The controller is reset before leaving through the router or by finishing.
        presenter.reset();
        returnToLogin();
    }

    @Override
    public void onNicknameChanged(String nickName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string given by the controller is shown in the error toast view.
                binding.errorToast.showMessage(nickName);
            }
        });
    }

    @Override
    public void onRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // It is dismissed only while showing and while the activity is not finishing.
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                    // Cleared so that the next onLogoutClick builds a new dialog.
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debug.h("AccountInfoActivity", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Cancelled or failed results of every request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 相册选取
            case REQUEST_PICK_PHOTO:
                if (data != null) {
                    // The picked content is resolved to a file path, and that path is sent on to
                    // the crop screen.
                    String path = app.util2.UriFileResolver.resolveIntentFile(AccountInfoActivity.this, data);
                    AccountSdkPhotoCropActivity.start(AccountInfoActivity.this, path, CROP_PHOTO_PATH_KEY, REQUEST_CROP_PHOTO);
                }
                break;
            // 拍摄照片
            case REQUEST_CAPTURE_PHOTO:
                Debug.h("AccountInfoActivity", "CAPTURE_REQUEST_CODE:" + avatarPath);
                // The camera wrote to avatarPath, so that fixed path is cropped; no data Intent is
                // needed here.
                AccountSdkPhotoCropActivity.start(AccountInfoActivity.this, avatarPath, CROP_PHOTO_PATH_KEY, REQUEST_CROP_PHOTO);
                break;
            // 剪切完成
            case REQUEST_CROP_PHOTO:
                if (data != null) {
                    String path = data.getStringExtra(CROP_PHOTO_PATH_KEY);
                    if (!TextUtils.isEmpty(path)) {
                        loadAvatar(path);
                        // The crop result is shown at once from its local path, then handed to the
                        // controller.
                        presenter.updateAvatar(path);
                    }
                }
                break;
            case REQUEST_CHOOSE_CITY:
                if (data != null) {
                    AccountSdkPlace place = (AccountSdkPlace) data.getSerializableExtra(AccountSdkChooseCityActivity.EXTRA_PLACE);
                    if (place != null) {
                        // The place is stored in the controller first. The region label is then
                        // drawn from the profile the controller returns, not from the place
                        // object.
                        presenter.setPlace(place);
                        AccountProfile accountProfile = presenter.getAccountBean();
                        showRegion(accountProfile.getProvince(), accountProfile.getCity(), accountProfile.getArea());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the most detailed prefix available, joined with spaces. Province only gives "P",
     * province and city give "P C", and all three give "P C A". An empty province shows "not
     * selected" even if a city is set.
     */
    private void showRegion(String province, String city, String area) {
        if (TextUtils.isEmpty(province)) {
            binding.regionText.setText(getString(R.string.no_select));
        } else {
            if (TextUtils.isEmpty(city)) {
                binding.regionText.setText(province);
            } else {
                if (TextUtils.isEmpty(area)) {
                    binding.regionText.setText(province + (" ") + city);
                } else {
                    binding.regionText.setText(province + (" ") + city + (" ") + area);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, if the focused view has id mTvNickName and the touch lies outside
        // its on-screen rectangle, its focus is cleared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null&&v.getId()== R.id.mTvNickName) {
        Rect outRect = new
                        Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are used because getGlobalVisibleRect gives the view's rectangle
                // in screen coordinates.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped, so one tap cannot open a dialog or activity twice.
        if (ClickFilter.isFastClick())
            return;

        // The profile is read once per click. The birthday, gender, race and skin tone pickers use
        // it to preselect the current value.
        AccountProfile profile = presenter.getAccountBean();
        switch (v.getId()) {
            case R.id.mIbtnBack:
                handleBackPress();
                break;
            case R.id.mIvFinish:
                presenter.showLoading();
                break;
            case R.id.mIvAvatar:
                pickAvatar();
                break;
            case R.id.mRlBirthDay:
                // The picker receives the stored month minus one. The year, month and day it
                // returns go on to the controller and the label as they are.
                WheelDatePicker.show(this, profile.getBirthYear(), profile.getBirthMonth() - 1,
                        profile.getBirthDay(),
                        new WheelDatePicker.OnDateSetListener() {
                            @Override
                            public void onDateSet(int year, int month, int day) {
                                presenter.onProgressUpdate(year, month, day);
                                showBirthday(year, month, day);
                            }
                        });
                break;
            case R.id.mRlRegion:
                Intent intent = new Intent(AccountInfoActivity.this, AccountSdkChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_CITY);
                break;
            case R.id.mRlAccountManager:
                // The ad flag is turned off before the account center opens.
                AdConfig.setEnabled(this, false);
                AccountSdk.openAccountCenter(this);
                break;
            case R.id.mRlGender:
                GenderDialog.show(this, profile.getGender(),
                        new WheelDatePicker.InfoTypeCallback() {
                            @Override
                            public void handle(int position, String genderName) {
                                // The chosen gender is stored through setStatus and shown right
                                // away. In the same way, race uses setDisplayMode and skin tone
                                // uses setLoginType.
                                presenter.setStatus(position);
                                updateGender(position);
                            }
                        });
                break;
            case R.id.mRlRace:
                RaceDialog.show(this, profile.getRace(),
                        new WheelDatePicker.InfoTypeCallback() {
                            @Override
                            public void handle(int position, String genderName) {
                                presenter.setDisplayMode(position);
                                updateRace(position);
                            }
                        });
                break;
            case R.id.mRlSkinTone:
                SkinToneDialog.show(this, profile.getSkinTone(),
                        new WheelDatePicker.InfoTypeCallback() {
                            @Override
                            public void handle(int position, String genderName) {
                                presenter.setLoginType(position);
                                updateSkinTone(position);
                            }
                        });
                break;
            case R.id.mRlLogout:
                // A new confirm dialog is built on each tap. LogoutConfirmCallback receives the
                // user's choice.
                Dialogs.createNoticeDialog(this, getString(R.string.log_out_confirm), new LogoutConfirmCallback(this)).show();
                break;

        }
    }

    /**
     * Clickable text span. Its click opens another app by package name, but only when the network
     * state equals 1; any other state shows the network error toast.
     */
    public class WalletLinkSpan extends ClickableSpan {
        private Context context;
        private String  label;

        public WalletLinkSpan(Context context, String label) {
            this.context = context;
            this.label = label;
        }

        @Override
        public void onClick(View view) {
            if (com.renvozo.library.utils.net.ContextChecker.getNetworkState(AccountInfoActivity.this) != 1)
                showNetworkError();
            else
                AppLauncherUtils.launchApp(AccountInfoActivity.this, "bec.wallet.app");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The link is drawn in the app's blue color with no underline.
            ds.setColor(context.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }
    }


    /**
     * Delivered on the main thread while registered, that is between onCreate and onDestroy. The
     * wrapped activity, if any, is finished, this screen is finished, and the account model cache
     * is cleared.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(com.renvozo.library.account.holder.ActivityWrapper wrapper) {
        if (wrapper != null) {
            if(wrapper.activity != null) {
                wrapper.activity.finish();
            }
            finish();
            // The cache is cleared only when an event object actually arrives.
            AccountModel.getInstance().clearCache();
        }
    }

    private void showBirthday(int year, int month, int day) {
        // Year, then month and day each padded to two digits. For example, (2001, 3, 7) gives
        // "2001/03/07".
        binding.birthDayText.setText(String.format(new Locale(""), "%d", year) + "/" + String.format(new Locale(""), "%02d", month) + "/" + String.format(new Locale(""), "%02d", day));
    }

    @Override
    public void onAccountUpdated(final AccountProfile profile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null profile leaves every field unchanged. Otherwise all fields are redrawn
                // from it.
                if (profile != null) {
                    binding.nickNameEdit.setText(profile.getNickName());
                    updateGender(profile.getGender());
                    showRegion(profile.getProvince(), profile.getCity(),
                            profile.getArea());
                    loadAvatar(profile.getAvatarUrl());
                    // The month stored in the profile is displayed unchanged here, without the
                    // minus one used when opening the picker.
                    showBirthday(profile.getBirthYear(), profile.getBirthMonth(),
                            profile.getBirthDay());
                    updateRace(profile.getRace());
                    updateSkinTone(profile.getSkinTone());
                }
            }
        });
    }

    @Override
    public void onLogoutClick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built lazily, and it cannot be cancelled by back or by an outside touch.
                // onRefresh dismisses it and clears the field.
                if(loadingDialog == null) {
                    loadingDialog = new LoadingDialog.LoadingDialogBuilder(AccountInfoActivity.this)
                            .setThemeResId(R.style.waitingDialog)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create();
                }
                // Shown only when not already showing and while the activity is alive.
                if(!isFinishing() && !loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }
        });
    }

    @Override
    public void onAvatarClick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the birthday row. onEmailBindClick makes the same row visible again.
                binding.birthDayLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionHelper != null) {
            // Forwards the system result to the helper, which calls the listener registered in
            // pickAvatar for that request code.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
