/*
 * Lets a tester choose which A/B experiment codes the app uses: either a local comma-separated
 * list of codes kept by AbTestConfig, or the codes delivered online. A master switch picks the
 * mode, saves that choice, and shows or hides the code input and the per-group experiment
 * switches. Each change to the local list is saved with AbTestConfig.setLocalConfig and followed
 * by AbTestUtils.refreshCachedData, and the views are then redrawn from the saved string. The
 * master switch and every experiment switch share onCheckedChanged and are told apart by view id.
 * initViews has to run after setContentView because it looks up views by id.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.beauty.pref.AbTestConfig;
import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.widget.ToastUtil;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.AbCache.AbCode;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import java.util.List;

/**
 * AB测试配置
 */
public class ABTestActivitySetting extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shows the codes in effect, as names with codes, for whichever mode is active.
     */
    private TextView tvNowUse;
    private LinearLayout containerLayout;
    private SwitchCompat switchLocal;
    private EditText editInput;
    Button btnUseAb;

    /**
     * Sets the first state of the screen from the saved use-local flag. tvNowUse is assigned
     * before updateLocalText or updateOnlineText runs, because both write into it.
     */
    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        if (!TextUtils.isEmpty(AnalyticsAgent.getServerId())) {
            ((TextView) findViewById(R.id.tv_gid)).setText(AnalyticsAgent.getServerId());
        }

        tvNowUse = findViewById(R.id.tv_now_use);
        editInput = findViewById(R.id.edit_input_abcode);
        btnUseAb = findViewById(R.id.btn_use_ab);
        // This one value decides the input visibility, the switch state, the container visibility
        // and whether the group views are built.
        boolean useLocal = AbTestConfig.isUseLocal(this);
        if (useLocal) {
            editInput.setVisibility(View.VISIBLE);
            updateLocalText();
        } else {
            editInput.setVisibility(View.GONE);
            updateOnlineText();
        }
        containerLayout = (LinearLayout) findViewById(R.id.ll_ab_type);
        switchLocal = (SwitchCompat) findViewById(R.id.switch_local);
        // The state is set before the listener is attached, so the first setChecked does not fire
        // onCheckedChanged, which would save the flag again and rebuild the views.
        switchLocal.setChecked(useLocal);
        switchLocal.setOnCheckedChangeListener(this);

        containerLayout.setVisibility(useLocal ? View.VISIBLE : View.GONE);
        if (useLocal) {
            // The group switches are only built in local mode; in online mode the container stays
            // empty until the master switch is turned on.
            buildGroupViews();
            updateCloseButton(true);
        }

        ((TextView) findViewById(R.id.tv_remote_ab_codes)).setText(
                JsonFormatter.format(getStoredCodes(false)));

        // The radio group swaps between the sv_test panel and the sv_remote panel, and only one of
        // them is visible at a time.
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_test);
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            // A delayed Slide transition is started on the parent before each visibility change so
            // that the change animates; Slide needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkedId == R.id.rb_test_now) {
                    TransitionManager.beginDelayedTransition((ViewGroup) group1.getParent(),
                            new Slide(Gravity.LEFT));
                } else {
                    TransitionManager.beginDelayedTransition((ViewGroup) group1.getParent(),
                            new Slide(Gravity.LEFT));
                }

            }
            findViewById(R.id.sv_test).setVisibility(
                    checkedId == R.id.rb_test_now ? View.VISIBLE : View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkedId == R.id.rb_test_now) {
                    TransitionManager.beginDelayedTransition((ViewGroup) group1.getParent(),
                            new Slide(Gravity.RIGHT));
                } else {
                    TransitionManager.beginDelayedTransition((ViewGroup) group1.getParent(),
                            new Slide(Gravity.RIGHT));
                }
            }
            findViewById(R.id.sv_remote).setVisibility(
                    checkedId == R.id.rb_test_now ? View.GONE : View.VISIBLE);
        });

        // Toggles one typed code. Integer.valueOf throws on empty or non-numeric text, and the
        // catch below handles it. A code that no constant has shows a toast and changes nothing.
        btnUseAb.setOnClickListener(v -> {
            try {
                String input = editInput.getText().toString();


                ABTestDataEnum abTestDataEnum = ABTestDataEnum
                        .findAbTextByCode(Integer.valueOf(input));
                if (abTestDataEnum == null) {
                    ToastUtil.showBottomToast("该实验码尚未配置");
                    return;
                }
                String codes = getStoredCodes(true);
                // An absent code is appended after a comma. A present code is cut out and the
                // doubled comma collapsed, for example "4907,4913,5122" minus "4913" gives
                // "4907,,5122", then "4907,5122".
                if (!codes.contains(input)) {
                    codes = codes + (TextUtils.isEmpty(codes) ? "" : ",") + input;
                } else {
                    codes = codes.replace(input, "")
                            .replaceAll(",,", ",");
                }
                // Removing the last code leaves a trailing comma, for example "4907,4913" minus
                // "4913" gives "4907,".
                if (codes.endsWith(",")) {
                    codes = codes.substring(0, codes.length() - 1);
                }

                // Removing the first code leaves a leading comma, for example "4907,4913" minus
                // "4907" gives ",4913".
                if (codes.startsWith(",")) {
                    codes = codes.substring(1);
                }

                // The list is saved and the cache refreshed before the switches are rebuilt, so
                // the rebuilt switches read the new list.
                AbTestConfig.setLocalConfig(ABTestActivitySetting.this, codes);
                AbTestUtils.refreshCachedData(ABTestActivitySetting.this);

                // 更新
                buildGroupViews();
                updateLocalText();

            } catch (Exception e) {
                // Failures are only logged, and the user sees no message.
                Debug.printStackTrace(e);
            }
        });

        editInput.addTextChangedListener(new TextLengthWatcher(this));

    }

    /**
     * 按分组构建ui
     */
    private void buildGroupViews() {
        // Rebuilds everything from the saved list. removeAllViews comes first so that repeated
        // calls do not stack duplicate sections.
        String codes = getStoredCodes(true);
        containerLayout.removeAllViews();
        List<List<ABTestDataEnum>> lists = ABTestDataEnum.divide2Groups();
        for (List<ABTestDataEnum> list : lists) {
            TextView textGroupName = new TextView(this);
            // Each group from divide2Groups has at least one member, so get(0) always finds the
            // group name.
            textGroupName.setText(list.get(0).getGroupName() + "-> 点击关闭该测试");
            textGroupName.setPadding(DeviceUtils.dpToPxInt(10),
                    DeviceUtils.dpToPxInt(10),
                    DeviceUtils.dpToPxInt(10),
                    DeviceUtils.dpToPxInt(10));
            containerLayout.addView(textGroupName);

            final LinearLayout groupLayout = new LinearLayout(this);
            groupLayout.setPadding(DeviceUtils.dpToPxInt(10),
                    0,
                    0,
                    0);
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            groupLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            containerLayout.addView(groupLayout);

            for (ABTestDataEnum abTestDataEnum : list) {
                SwitchCompat subSwitch = new SwitchCompat(this);
                // The text ends in "-" plus the code, and onCheckedChanged reads the code back
                // from this last segment.
                subSwitch.setText(abTestDataEnum.getName() + "-" + abTestDataEnum.getCode());
                subSwitch.setPadding(DeviceUtils.dpToPxInt(20),
                        DeviceUtils.dpToPxInt(10),
                        DeviceUtils.dpToPxInt(10),
                        DeviceUtils.dpToPxInt(10));
                subSwitch.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The experiment code is used as the view id, so onCheckedChanged treats any id
                // other than switch_local as an experiment switch.
                subSwitch.setId(abTestDataEnum.getCode());
                groupLayout.addView(subSwitch);
                // Checked when the saved string contains the code as text. The listener is
                // attached only after this, so restoring the state does not write anything back.
                if (codes.contains(abTestDataEnum.getCode() + "")) {
                    subSwitch.setChecked(true);
                }

                subSwitch.setOnCheckedChangeListener(this);
            }

            // Tapping a group header unchecks each checked switch in it, and each uncheck goes
            // through onCheckedChanged, which removes that code from the saved list.
            textGroupName.setOnClickListener(v -> {
                for (int i = 0; i < groupLayout.getChildCount(); i++) {
                    SwitchCompat child = (SwitchCompat) groupLayout.getChildAt(i);
                    if (child.isChecked()) {
                        child.setChecked(false);
                    }
                }

            });

        }

    }

    /**
     * 更新本地实验码
     */
    private void updateLocalText() {
        // An empty list shows the label alone; otherwise each code is looked up and added as its
        // own line.
        String codes = getStoredCodes(true);
        if (TextUtils.isEmpty(codes)) {
            tvNowUse.setText(String.format("使用本地abcodes:%s", codes));
        } else {
            String[] splitCodes = codes.split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < splitCodes.length; i++) {
                try {
                    // Parts that are not numbers, or that no constant has, are skipped without any
                    // message.
                    ABTestDataEnum abTestDataEnum = ABTestDataEnum
                            .findAbTextByCode(Integer.valueOf(
                                    splitCodes[i]
                            ));
                    if (abTestDataEnum != null) {
                        builder.append("\n");
                        builder.append(abTestDataEnum.getName()).append("-code:")
                                .append(abTestDataEnum.getCode());
                    }
                } catch (Exception ignore) {

                }

            }
            tvNowUse.setText(String.format("使用本地abcodes:%s", builder.toString()));
        }

        updateCloseButton(true);
    }

    /**
     * 更新线上实验码
     */
    private void updateOnlineText() {

        StringBuilder builder = new StringBuilder();
        // Each online code that the enum knows is listed with its count from the stats list; a
        // null list leaves only the label.
        List<AbCode> abs = AbTestUtils.getStatsList(this);
        if (abs != null) {
            for (AbCode ab : abs) {
                ABTestDataEnum abTestDataEnum = ABTestDataEnum.findAbTextByCode(ab.getCode());
                if (abTestDataEnum != null) {
                    builder.append("\n");
                    builder.append(abTestDataEnum.getName())
                            .append("-code：").append(abTestDataEnum.getCode())
                            .append("-count:").append(ab.getCount());
                }
            }
        }
        tvNowUse.setText(String.format("使用线上abcodes:%s", builder.toString()));
    }

    /**
     * local chooses between the list kept by AbTestConfig and the codes from AbTestingManager.
     */
    private String getStoredCodes(boolean local) {
        if (local) {
            return AbTestConfig.getLocalConfig(ABTestActivitySetting.this);
        } else {
            return AbTestingManager.getCodesFor(ABTestActivitySetting.this);
        }
    }

    /**
     * 更新关闭测试按钮是否显示
     */
    private void updateCloseButton(boolean local) {
        // Visible only in local mode while the local list is non-empty.
        findViewById(R.id.btn_close_test).setVisibility((local
                && !TextUtils.isEmpty(getStoredCodes(true))) ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the local list. The switches rebuilt afterwards start unchecked, so no listener
     * callbacks fire.
     */
    public void close_all_text(View v) {
        AbTestConfig.setLocalConfig(this, "");
        AbTestUtils.refreshCachedData(this);
        buildGroupViews();
        updateLocalText();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Master switch: saves the mode, then either rebuilds the local views or shows the online
        // codes, and shows or hides the input to match.
        if (compoundButton.getId() == R.id.switch_local) {
            containerLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            AbTestConfig.setUseLocal(this, b);
            updateCloseButton(b);

            if (b) {
                buildGroupViews();
                updateLocalText();
                editInput.setVisibility(View.VISIBLE);
            } else {
                updateOnlineText();
                editInput.setVisibility(View.GONE);
            }
        } else {
            if (b) {
                // Checking one switch first unchecks its checked siblings, so at most one per
                // group stays on. Each uncheck re-enters this method with b false and removes that
                // sibling's code before the new code is read and appended.
                LinearLayout groupLayout = (LinearLayout) compoundButton.getParent();
                for (int i = 0; i < groupLayout.getChildCount(); i++) {
                    SwitchCompat child = (SwitchCompat) groupLayout.getChildAt(i);
                    if (child != compoundButton && child.isChecked()) {
                        child.setChecked(false);
                    }
                }

                String codes = getStoredCodes(true);
                // Names can contain "-", so the code is taken from the last segment of the text,
                // for example "…-4982" gives "4982".
                String[] splitTexts = compoundButton.getText().toString().split("-");
                AbTestConfig.setLocalConfig(this,
                        codes + (TextUtils.isEmpty(codes) ? "" : (","))
                                + splitTexts[splitTexts.length - 1]);
                AbTestUtils.refreshCachedData(this);
            } else {
                String codes = getStoredCodes(true);
                String[] splitTexts = compoundButton.getText().toString().split("-");
                // Removes the code and tidies the commas the same way as the input button does.
                codes = codes.replace(splitTexts[splitTexts.length - 1], "")
                        .replace(",,", ",");
                if (codes.endsWith(",")) {
                    codes = codes.substring(0, codes.length() - 1);
                }

                if (codes.startsWith(",")) {
                    codes = codes.substring(1);
                }

                AbTestConfig.setLocalConfig(this, codes);
                AbTestUtils.refreshCachedData(this);
            }

            // Runs after either branch, so the label and the close button follow the new list.
            updateLocalText();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here.
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_abtest_setting);
        initViews();
    }
}
