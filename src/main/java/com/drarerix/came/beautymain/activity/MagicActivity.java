/*
 * Runs an Android screen for painting effect strokes over the image held by BeautyImageManager,
 * using three pen lists read from XML resources plus an eraser. onCreate wires the views, gives
 * the GL pen view the image, then loads the pen lists and restores the mode, per-mode selections
 * and sizes from ScrawlSettings. A mode button starts a dismiss animation whose listener receives
 * the target mode; setCurrentMode swaps the active list and selection and calls loadPen, and
 * showModePanel plays the matching show animation. The pen view reports readiness and busy/idle
 * state through the lifecycle callbacks, which post codes to MessageHandler so button visibility,
 * undo/redo state and pen size change there. Apply renders the drawing onto the image stack and
 * finishes with RESULT_OK; cancel asks for confirmation when something was drawn.
 */
package com.drarerix.came.beautymain.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.beautyplus.magicpen.MtPenGLSurfaceView;
import com.renvozo.mtlab.beautyplus.system.MTlabLibraryConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.LanguageUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.came.widget.MTLinearLayoutManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.EraseraChooseThumbView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.MagicPen;
import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.MagicPenAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.magic.MagicPenGLSurfaceView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.ScrawlSettings;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import com.renvozo.core.types.NativeBitmap;

import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class MagicActivity extends BaseActivity implements View.OnClickListener,
        com.renvozo.mtlab.beautyplus.magicpen.PenLifecycleListener {

    static {
        // Runs once when the class is first loaded, so the native libraries are in place before
        // onCreate builds any pen view.
        MTlabLibraryConfig.loadNativeLibraries();
    }

    /**
     * These bounds match getPenSize: progress 0 gives 3 and progress 100 gives 3 + 100 * 0.11 =
     * 14.
     */
    public final static float PEN_SIZE_MIN = 3f;
    public static final float MAX_PEN_SIZE = 14f;

    /**
     * Five eraser sizes that rise in steps of 0.17. getEraserSize picks one by eraserSizeLevel.
     */
    public static final float ERASER_SIZE_LEVEL_0 = 0.34f;
    public static final float ERASER_SIZE_LEVEL_1 = 0.51f;
    public static final float ERASER_SIZE_LEVEL_2 = 0.68f;
    public static final float ERASER_SIZE_LEVEL_3 = 0.85f;
    public static final float ERASER_SIZE_LEVEL_4 = 1.02f;

    /**
     * Mode codes are kept in currentMode and previousMode and are stored as-is by
     * ScrawlSettings.setPenType, so changing a value breaks restored settings.
     */
    private static final int MODE_LIVE = 0;
    private static final int MODE_FANTASY = 1;
    private static final int MODE_BRUSH = 2;
    private static final int MODE_ERASER = 3;

    /**
     * Codes handled by handleUiMessage, which also reacts to the literal codes 0 (hide) and 1
     * (show).
     */
    private static final int MSG_UPDATE_UNDO_REDO = 4;
    private static final int MSG_RESERVED_SIX = 6;
    private static final int MSG_UPDATE_PEN_SIZE = 7;
    /**
     * Interval in milliseconds passed to ClickFilter.isFastClick in onClick. A true result drops
     * the click.
     */
    private static final long TOUCH_FREQUENCY = 300L;
    MagicPenAdapter penAdapter = null;
    MTLinearLayoutManager penListLayoutManager;
    RecyclerView penListView;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private Button liveButton;
    private Button fantasyButton;
    private Button brushButton;
    private ImageButton eraserButton;
    private SeekBar penSizeBar;
    private EraseraChooseThumbView eraserSizeView;// 橡皮擦大小
    private View eraserPanel;// 橡皮擦面板
    /**
     * Ranges over 0–4. It is the index into the eraser size levels and the thumb position of
     * eraserSizeView.
     */
    private int eraserSizeLevel;//橡皮擦大小
    /**
     * Seek bar progress of the brush. getPenSize and applyPenSize both derive sizes from it.
     */
    int penSizeProgress;
    /**
     * Id of the pen last picked by setCurrentMode or initPens. onPenRendered adds it to
     * appliedPenIds.
     */
    String currentPenId;
    MagicPenGLSurfaceView penView;
    /**
     * Index into currentPens. liveIndex, fantasyIndex and brushIndex keep each mode's own
     * selection across mode switches.
     */
    int selectedIndex;
    int liveIndex;
    int fantasyIndex;
    int brushIndex;
    private Dialog waitingDialog;
    private RelativeLayout penListLayout;// 笔列表面板
    private ArrayList<MagicPen> livePens = null;//直播笔
    private ArrayList<MagicPen> fantasyPens = null;//奇幻笔
    private ArrayList<MagicPen> brushPens = null; //彩色笔
    private ArrayList<MagicPen> eraserPens = null; //橡皮擦
    /**
     * Points at one of the four lists above rather than a copy, so removals from those lists show
     * through here.
     */
    private ArrayList<MagicPen> currentPens = null;//当前模式的笔
    private int currentMode = MODE_LIVE;
    /**
     * setCurrentMode overwrites it with the old mode on every switch. toggleEraser returns to it,
     * and savePenIndexes stores it while the eraser is active.
     */
    private int previousMode = MODE_LIVE;//用来存后退按钮上一个
    MessageHandler mHandler = null;

    /**
     * Set only by onReady. Until then loadPen and applyAndFinish do nothing.
     */
    private boolean isReady = false;//笔是否准备好
    private boolean isApplying = false;//是否正在应用
    /**
     * Set between onPenTouchDown and onPenTouchUp. onClick, undo and redo are ignored while it is
     * true.
     */
    private boolean isBusy = false;//是否繁忙
    /**
     * Guards switchMode, showModePanel and onClick so only one panel animation runs at a time.
     */
    boolean isAnimating = false;//是否正在播放动画
    /**
     * Comma-joined ids of pens that have rendered at least once, appended in onPenRendered.
     */
    private String appliedPenIds = "";
    private boolean isFirstResume = true;

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive. Its
     * no-argument Handler constructor binds it to the looper of the creating thread, which is the
     * main thread because initPens runs from onCreate.
     */
    static class MessageHandler extends Handler {
        private final WeakReference<MagicActivity> activityRef;

        public MessageHandler(MagicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MagicActivity activity = activityRef.get();
            if (activityRef.get() == null) {
                return;
            }
            // Messages that arrive after the activity has been collected are dropped by the check
            // above.
            activity.handleUiMessage(msg);
        }
    }

    /**
     * The eraser button works as a toggle. Pressing it in eraser mode returns to previousMode,
     * which setCurrentMode set to the pen mode that was active when the eraser was entered.
     */
    private void toggleEraser() {
        if (currentMode == MODE_ERASER) {//如果正在用橡皮擦，就切换到上一个设置的模式
            switchMode(previousMode);
        } else {
            switchMode(MODE_ERASER);
        }
    }

    /**
     * Must run before initPenView and initPens, which read the fields filled here.
     */
    private void initViews() {
        penListLayout = (RelativeLayout) findViewById(R.id.rl_scrawl_pen_list);//笔列表面板
        penListView = (RecyclerView) findViewById(R.id.rv_scrawl_pen_list);//笔列表

        penListLayoutManager = new MTLinearLayoutManager(this);
        penListLayoutManager.setOrientation(MTLinearLayoutManager.HORIZONTAL);// 横向排列
        penListView.setLayoutManager(penListLayoutManager);
        undoButton = (ImageButton) findViewById(R.id.ibtn_scrawl_undo);//撤销
        redoButton = (ImageButton) findViewById(R.id.ibtn_scrawl_redo);//重做
        penSizeBar = (SeekBar) findViewById(R.id.sb_scrawl_pen_size);//画笔大小

        eraserSizeView = (EraseraChooseThumbView) findViewById(R.id.ctv_scrawl_erasera_size);//橡皮擦大小
        eraserPanel = findViewById(R.id.rl_scrawl_erasera);

        liveButton = (Button) findViewById(R.id.btn_scrawl_live);//直播
        liveButton.setOnClickListener(this);
        fantasyButton = (Button) findViewById(R.id.btn_scrawl_fantasy);//奇幻
        fantasyButton.setOnClickListener(this);
        brushButton = (Button) findViewById(R.id.btn_scrawl_brush);//彩笔
        brushButton.setOnClickListener(this);
        eraserButton = (ImageButton) findViewById(R.id.ibtn_scrawl_eraser);//橡皮
        eraserButton.setOnClickListener(this);
    }

    /**
     * Reads the typed array attr and takes the resource id at index, or fallbackAttr when that
     * entry is not a reference. It then returns the int array that id names. loadPen uses it to
     * fetch the RGB triple of the brush at brushIndex.
     */
    public int[] resolveIntArray(Context context, int attr, int index, int fallbackAttr) {
        Resources res = context.getResources();
        final TypedArray styled = res.obtainTypedArray(attr);
        final int color = styled.getResourceId(index, fallbackAttr);
        final int[] a = res.getIntArray(color);
        styled.recycle();
        return a;
    }

    /**
     * Levels outside 0–4 fall through to the default level 2 (0.68). For example, level 3 gives
     * 0.85.
     */
    private float getEraserSize() {
        float eraserSize = ERASER_SIZE_LEVEL_2;
        switch (eraserSizeLevel) {
            case 0:
                eraserSize = ERASER_SIZE_LEVEL_0;
                break;
            case 1:
                eraserSize = ERASER_SIZE_LEVEL_1;
                break;
            case 2:
                eraserSize = ERASER_SIZE_LEVEL_2;
                break;
            case 3:
                eraserSize = ERASER_SIZE_LEVEL_3;
                break;
            case 4:
                eraserSize = ERASER_SIZE_LEVEL_4;
                break;
        }
        return eraserSize;
    }

    /**
     * Maps seek bar progress linearly onto 3–14. For example, progress 50 gives 50 * 0.11 + 3 =
     * 8.5.
     */
    final float getPenSize() {
        return penSizeProgress * 0.11f + 3.0f;
    }

    /**
     * Walks every parser event and turns each <pen> start tag into a MagicPen; all other events
     * are skipped. type defaults to 1 and isDoubleConfig to false. thumb is resolved by name to a
     * drawable id, and getIdentifier yields 0 when the name is not found. A parse or IO error is
     * logged, and the pens read up to that point are returned.
     */
    public static ArrayList<MagicPen> loadPens(Context context, int rsID) {
        ArrayList<MagicPen> penList = new ArrayList<>();
        Resources res = context.getResources();
        XmlResourceParser xppList = res.getXml(rsID);
        try {
            while (xppList.getEventType() !=
                    XmlResourceParser.END_DOCUMENT) {
                if (xppList.getEventType() ==
                        XmlResourceParser.START_TAG) {
                    if ("pen".equals(xppList.getName())) {
                        MagicPen magicPen = new MagicPen();
                        magicPen.setId(xppList.getAttributeValue(null, "id"));
                        magicPen.setType(xppList.getAttributeIntValue(null, "type", 1));
                        magicPen.setThumb(res.getIdentifier(xppList.getAttributeValue(null, "thumb"), "drawable", context.getPackageName()));
                        magicPen.setMaterialPath(xppList.getAttributeValue(null, "materialPath"));
                        magicPen.setDoubleConfig(xppList.getAttributeBooleanValue(null, "isDoubleConfig", false));
                        magicPen.setColorMaterialPath(xppList.getAttributeValue(null, "colorMaterialPath"));
                        //加入笔到列表中
                        penList.add(magicPen);
                    }
                } else if (xppList.getEventType() ==
                        XmlResourceParser.END_TAG) {
                } else if (xppList.getEventType() ==
                        XmlResourceParser.TEXT) {
                }
                // Advancing the parser here is what ends the loop. Without it the same event would
                // repeat forever.
                xppList.next();
            }
        } catch (XmlPullParserException e) {
            Debug.c(e);
        } catch (IOException e) {
            Debug.c(e);
        }
        return penList;
    }

    private void prepareLivePens() {
    }

    /**
     * Creates the handler first, so UI messages posted from later calls have somewhere to go.
     * Fantasy pens are filtered before any index lookup, so the restored fantasyIndex refers to
     * the filtered list. The switch has no eraser case because savePenIndexes never stores the
     * eraser mode.
     */
    private void initPens() {
        ActivityTracker.setState(this, 2);
        //handler 初始化
        if (mHandler == null) {
            mHandler = new MessageHandler(this);
        }

        livePens = loadPens(MagicActivity.this, R.xml.plist_magic_live_pens);
        prepareLivePens();
        fantasyPens = loadPens(MagicActivity.this, R.xml.plist_magic_fantasy_pens);
        //删除不支持的笔
        removeUnsupportedPens();
        brushPens = loadPens(MagicActivity.this, R.xml.plist_magic_color_pens);
        eraserPens = loadPens(MagicActivity.this, R.xml.plist_magic_eraser);

        // Both fields start at the restored mode, so the first switch records a real pen mode as
        // previousMode.
        previousMode = currentMode = ScrawlSettings.getPenType(MagicActivity.this);
        eraserSizeLevel = ScrawlSettings.getEraserSize(MagicActivity.this);
        penSizeProgress = ScrawlSettings.getPaintSize(MagicActivity.this);

        eraserSizeView.setPosition(eraserSizeLevel);
        penSizeBar.setProgress(penSizeProgress);
        // Stored positions hold pen ids, as written by savePenIndexes through getPenId.
        // findPenIndex turns them back into list indexes.
        fantasyIndex = findPenIndex(fantasyPens, ScrawlSettings.getFantasyPosition(MagicActivity.this));
        if (fantasyIndex > fantasyPens.size()) {
            fantasyIndex = 0;
        }
        brushIndex = findPenIndex(brushPens, ScrawlSettings.getBrushPosition(MagicActivity.this));
        if (brushIndex > brushPens.size()) {
            brushIndex = 0;
        }
        liveIndex = findPenIndex(livePens, ScrawlSettings.getLivePosition(MagicActivity.this));
        if (liveIndex > livePens.size()) {
            liveIndex = 0;
        }
        switch (currentMode) {
            case MODE_LIVE:
                penSizeBar.setVisibility(View.GONE);
                currentPens = livePens;//既然是直播模式，那么将当前直播笔数据列表给currentPens
                selectedIndex = liveIndex;//同理给直播笔的选中项保存到selectedIndex
                // The pen list for the restored mode must be non-empty, since get(selectedIndex)
                // throws on an empty list.
                currentPenId = livePens.get(selectedIndex).getId();//通过selectedIndex选中对应的笔，并拿到其id
                liveButton.setSelected(true);
                getResourceIds(R.array.magic_live_pens);
                break;
            case MODE_FANTASY:
                penSizeBar.setVisibility(View.GONE);
                currentPens = fantasyPens;
                selectedIndex = fantasyIndex;
                currentPenId = fantasyPens.get(selectedIndex).getId();
                fantasyButton.setSelected(true);
                getResourceIds(R.array.magic_fantasy_pens);
                break;
            case MODE_BRUSH:
                penSizeBar.setVisibility(View.VISIBLE);//笔尖大小visable
                currentPens = brushPens;
                selectedIndex = brushIndex;
                currentPenId = brushPens.get(selectedIndex).getId();
                brushButton.setSelected(true);
                getResourceIds(R.array.magic_brush_pens);
                break;
        }
        // Builds the adapter for the restored mode. The pen itself loads later, when onReady calls
        // loadPen.
        refreshPenList();
    }

    /**
     * 显示笔列表
     */
    private void refreshPenList() {
        // Builds a fresh adapter with the current list and selection on every call. It then sizes
        // the list height from the screen's short side and scrolls so the selected pen is not at
        // the very edge.
        penAdapter = new MagicPenAdapter(MagicActivity.this, clickListener, currentPens, selectedIndex);
        penListView.setAdapter(penAdapter);
        switch (currentMode) {
            case MODE_LIVE:
                RelativeLayout.LayoutParams liveStickerParams = (RelativeLayout.LayoutParams) penListView.getLayoutParams();
                // For example, with a short side of 1080 px and 10 dp = 30 px, the height is (1080
                // - 30) / 5.5, which is 190 px. The adapter gets the same value as its item
                // height.
                liveStickerParams.height = (int) ((com.renvozo.library.device.DeviceUtils.getScreenShortSide() - com.renvozo.library.device.DeviceUtils.dpToPxInt(10.0F)) / 5.5f);
                penListView.setLayoutParams(liveStickerParams);
                // Scrolling to two items before the selection keeps a couple of neighbours in
                // view. Selections below index 2 leave the list at its start.
                if (liveIndex - 2 >= 0) {
                    penListLayoutManager.scrollToPosition(liveIndex - 2);//会让项置顶
                }
                penAdapter.setItemHeight(liveStickerParams.height);
                break;
            case MODE_FANTASY:
                RelativeLayout.LayoutParams fantasyParams = (RelativeLayout.LayoutParams) penListView.getLayoutParams();
                fantasyParams.height = (int) ((com.renvozo.library.device.DeviceUtils.getScreenShortSide() - com.renvozo.library.device.DeviceUtils.dpToPxInt(10.0F)) / 5.5f);
                penListView.setLayoutParams(fantasyParams);
                if (fantasyIndex - 2 >= 0) {
                    penListLayoutManager.scrollToPosition(fantasyIndex - 2);//会让项置顶
                }
                penAdapter.setItemHeight(fantasyParams.height);
                break;
            case MODE_BRUSH:
                RelativeLayout.LayoutParams brushParams = (RelativeLayout.LayoutParams) penListView.getLayoutParams();
                // Brush items are smaller: the same width divided by 6.5 instead of 5.5. The list
                // scrolls back by three items instead of two.
                brushParams.height = (int) ((com.renvozo.library.device.DeviceUtils.getScreenShortSide() - com.renvozo.library.device.DeviceUtils.dpToPxInt(10.0F)) / 6.5f);
                penListView.setLayoutParams(brushParams);
                if (brushIndex - 3 >= 0) {
                    penListLayoutManager.scrollToPosition(brushIndex - 3);//会让项置顶
                }
                penAdapter.setItemHeight(brushParams.height);
                break;
        }
    }

    /**
     * Disables every control under the root until onReady re-enables them. Then it sizes the pen
     * list panel to the height left below a 3:4 image area and above the bottom bar. Finally it
     * attaches this activity as the pen view's callback.
     */
    private void initPenView() {
        setChildrenEnabled(findViewById(R.id.rl_scrawl_root), false);
        //视图初始化
        View cancelButton = findViewById(R.id.ibtn_beauty_cancel);
        cancelButton.setOnClickListener(this);
        View applyButton = findViewById(R.id.ibtn_beauty_apply);
        applyButton.setOnClickListener(this);
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        penSizeBar.setOnSeekBarChangeListener(penSizeListener);
        eraserSizeView.setOnCheckedPositionListener(new EraserSizeListener());
        RelativeLayout.LayoutParams epModelLayoutParams = (RelativeLayout.LayoutParams) penListLayout.getLayoutParams();
        // For example, with a long side of 2340, a short side of 1080 and a 150 px bar: 1080 / 3 *
        // 4 = 1440 by integer division, so the height is 2340 - 1440 - 150 = 750. The next lines
        // raise it to the operator menu height if it comes out smaller.
        epModelLayoutParams.height = com.renvozo.library.device.DeviceUtils.getScreenLongSide() - com.renvozo.library.device.DeviceUtils.getScreenShortSide() / 3 * 4 - getResources().getDimensionPixelSize(R.dimen.beauty_bottom_bar_height);
        int epMinHeight = getResources().getDimensionPixelSize(R.dimen.beauty_operator_menu_height);
        if (epModelLayoutParams.height < epMinHeight) {
            epModelLayoutParams.height = epMinHeight;
        }
        penListLayout.setLayoutParams(epModelLayoutParams);
        //MagicPenGLSurfaceView 配置
        penView = (MagicPenGLSurfaceView) findViewById(R.id.gl_surface_view);
        penView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        penView.setCallback(this);
        // The pen view draws over the current working image from BeautyImageManager.
        penView.setImage(BeautyImageManager.getInstance().getRealBitmap().getImage());
    }

    /**
     * Ignored while the view is busy or when there is nothing to redo. updateUndoRedoButtons
     * refreshes the buttons once onPenTouchUp posts MSG_UPDATE_UNDO_REDO.
     */
    private void redo() {
        if (isBusy) return;
        if (!penView.canRedo()) return;
        penView.redo(new MagicPenStartListener(MagicActivity.this));
    }

    /**
     * Ignored while the view is busy or when there is nothing to undo. Button state is refreshed
     * through the same path as redo.
     */
    private void undo() {
        if (isBusy) return;
        if (!penView.canUndo()) return;
        penView.undo(new MagicPenEndListener(MagicActivity.this));
    }

    /**
     * Removes fixed fantasy pen ids when the language and country checks fail. Pens are removed
     * with List.remove on a new MagicPen, which drops the first element that MagicPen.equals
     * matches. Ids that are not in the list leave it unchanged.
     */
    private void removeUnsupportedPens() {
        String country = DeviceUtil.getCountryInfo(MagicActivity.this).getCountry_code();
        if (!LanguageUtil.isVietnamese(MagicActivity.this) && !"VN".equals(country)) {
            fantasyPens.remove(new MagicPen("1080"));
            fantasyPens.remove(new MagicPen("1081"));
            fantasyPens.remove(new MagicPen("1082"));
        }
        if (!DeviceUtil.isMainlandChina(MagicActivity.this) && !LanguageUtil.isJapanese(MagicActivity.this)) {
            fantasyPens.remove(new MagicPen("1085"));
            fantasyPens.remove(new MagicPen("1086"));
        }
    }

    /**
     * 关闭前记住笔的位置
     */
    final void savePenIndexes() {
        // While erasing, the mode that was active before the eraser is saved instead. If that mode
        // is also the eraser, nothing is saved at all.
        int pType = currentMode == MODE_ERASER ? previousMode : currentMode;
        if (pType == MODE_ERASER) return;

        ScrawlSettings.setPenType(MagicActivity.this, pType);    //记住现在的笔：直播、幻想、荧光
        // Positions are saved as parsed pen ids rather than indexes. An index that is out of range
        // or a list that is empty saves 0.
        ScrawlSettings.setLivePosition(MagicActivity.this, getPenId(livePens, liveIndex));
        ScrawlSettings.setFantasyPosition(MagicActivity.this, getPenId(fantasyPens, fantasyIndex));
        ScrawlSettings.setBrushPosition(MagicActivity.this, getPenId(brushPens, brushIndex));// 记住选中项对应的id
        ScrawlSettings.setEraserSize(MagicActivity.this, eraserSizeLevel);//记牢橡第大小
        ScrawlSettings.setPaintSize(MagicActivity.this, penSizeProgress);
    }

    /**
     * 应用画笔大小
     */
    private void applyPenSize() {
        switch (currentMode) {
            case MODE_LIVE:
            case MODE_FANTASY:
                penView.setPenSize(-0.4f);
                break;
            case MODE_BRUSH:
                penView.setPenSize((float) penSizeProgress / 100.0f);
                break;
            case MODE_ERASER:
                penView.setPenSize((float) eraserSizeLevel / 4.0f);
                break;
        }
    }

    /**
     * 更新撤销/重做按钮
     */
    private void updateUndoRedoButtons() {
        // Mirrors the view's undo and redo availability onto the two buttons. It is reached only
        // through MSG_UPDATE_UNDO_REDO.
        if (penView.canUndo()) {
            undoButton.setEnabled(true);
        } else {
            undoButton.setEnabled(false);
        }

        if (penView.canRedo()) {
            redoButton.setEnabled(true);
        } else {
            redoButton.setEnabled(false);
        }
    }

    /**
     * Collects the resource id of each entry in the typed array, with 0 for entries that are not
     * references. The array is recycled before returning.
     */
    private int[] getResourceIds(int resId) {
        TypedArray a = getResources().obtainTypedArray(resId);
        int n = a.length();
        int[] resourceIds = new int[n];

        for (int i = 0; i < n; i++) {
            resourceIds[i] = a.getResourceId(i, 0);
        }
        a.recycle();
        return resourceIds;
    }

    /**
     * 更新模式按钮状态
     */
    private void updateModeButtons(int mode) {
        // Clears every mode button first, so exactly one is selected for a known mode and none for
        // any other value.
        eraserButton.setSelected(false);
        liveButton.setSelected(false);
        fantasyButton.setSelected(false);
        brushButton.setSelected(false);
        switch (mode) {
            case MODE_ERASER:
                eraserButton.setSelected(true);
                break;
            case MODE_LIVE:
                liveButton.setSelected(true);
                break;
            case MODE_FANTASY:
                fantasyButton.setSelected(true);
                break;
            case MODE_BRUSH:
                brushButton.setSelected(true);
                break;
        }
    }

    /**
     * 选择模式
     *
     * @param mode 目标模式
     */
    private void switchMode(int mode) {
        // Ignored when the target mode is already active or while another panel animation runs.
        if (currentMode == mode)
            return;
        if (isAnimating) {
            return;
        }
        // Sets the animation guard, disables the mode buttons and tells the view
        // setFinishSetPen(false) before the outgoing panel animates.
        isAnimating = true;
        setModeButtonsEnabled(false);
        penView.setFinishSetPen(false);
        updateModeButtons(mode);
        View view;
        // When entering the eraser, the pen list is the view that animates out, and the eraser
        // panel is hidden at once. For every other target, the eraser panel animates instead.
        if (mode == MODE_ERASER) {
            view = penListLayout;
            eraserPanel.setVisibility(View.GONE);//橡皮擦面板不显示
        } else {
            view = eraserPanel;
        }
        Animation a = AnimationUtils.loadAnimation(this,
                R.anim.mode_pop_dismiss);
        // The listener receives the animated view and the target mode. Nothing in this method
        // clears isAnimating or re-enables the mode buttons.
        a.setAnimationListener(new FadeOutAnimationListener(this, view, mode));
        view.startAnimation(a);
    }

    final void setCurrentMode(int mode) {
        //记录之前的模式
        previousMode = currentMode;
        //设置新状态
        currentMode = mode;
        switch (currentMode) {
            case MODE_LIVE:
                penSizeBar.setVisibility(View.GONE);
                currentPens = livePens;
                selectedIndex = liveIndex;
                refreshPenList();
                break;
            case MODE_FANTASY:
                penSizeBar.setVisibility(View.GONE);
                currentPens = fantasyPens;
                selectedIndex = fantasyIndex;
                refreshPenList();
                break;
            case MODE_BRUSH:
                penSizeBar.setVisibility(View.VISIBLE);
                currentPens = brushPens;
                selectedIndex = brushIndex;
                refreshPenList();
                break;
            // The eraser list is not shown in the pen list view, so no refresh happens. The eraser
            // always uses its first entry.
            case MODE_ERASER:
                currentPens = eraserPens;
                selectedIndex = 0;
                break;
        }
        // Throws if the chosen list is empty, because selectedIndex would be out of range.
        currentPenId = currentPens.get(selectedIndex).getId();
        loadPen(selectedIndex);
    }

    /**
     * Plays the show animation on the panel for the given mode. It sets the animation guard, or
     * does nothing while another animation runs.
     */
    final void showModePanel(int mode) {
        if (isAnimating) {
            return;
        }
        View view;
        if (mode == MODE_ERASER) {
            view = eraserPanel;
        } else {
            view = penListLayout;
        }
        isAnimating = true;
        Animation a = AnimationUtils.loadAnimation(this,
                R.anim.mode_pop_show);
        a.setAnimationListener(new FadeInAnimationListener(this, view));
        view.startAnimation(a);
    }

    /**
     * 发送消息
     *
     * @param type 类型：0/1/4/7
     */
    final void postUiMessage(int type) {
        // Before initPens creates the handler, the message is dropped. Otherwise it runs later on
        // the handler's looper, in the order posted.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(type);
            mHandler.sendMessage(message);
        }
    }

    /**
     * 设置UI
     *
     * @param msg
     * @see MagicActivity#postUiMessage(int)
     */
    private void handleUiMessage(Message msg) {
        // Codes 0 and 1 hide and show the undo, redo and eraser buttons while the view is busy
        // (see onPenTouchDown and onPenTouchUp).
        switch (msg.what) {
            case 0:
                //隐藏
                animateView(false, undoButton);
                animateView(false, redoButton);
                animateView(false, eraserButton);
                break;
            case 1:
                //显示
                animateView(true, undoButton);
                animateView(true, redoButton);
                animateView(true, eraserButton);
                break;
            case MSG_UPDATE_UNDO_REDO:
                updateUndoRedoButtons();
                break;
            case MSG_UPDATE_PEN_SIZE:
                applyPenSize();
                break;
        }
    }

    /**
     * Picks the show or dismiss animation and hands the target visibility and view to
     * AnimationVisibilityListener.
     */
    private void animateView(boolean isVisible, View view) {
        Animation a;
        if (isVisible) {
            a = AnimationUtils.loadAnimation(this, R.anim.mode_pop_show);
        } else {
            a = AnimationUtils.loadAnimation(this, R.anim.mode_pop_dismiss);
        }
        a.setAnimationListener(
                new AnimationVisibilityListener(this, isVisible, view));
        view.startAnimation(a);
    }

    /**
     * 加载笔
     *
     * @param position 位置
     */
    final void loadPen(int position) {
        // Out-of-range positions and empty lists are ignored. Before the surface reports ready
        // through onReady(), nothing is loaded. onReady() then replays the load with selectedIndex.
        if (currentPens == null || currentPens.isEmpty() || position >= currentPens.size()) return;

        if (!isReady) return;
        MagicPen pen = currentPens.get(position);
        // The view's loaders are named crosswise: loadMagicColorPen loads the magic pen's material,
        // loadMagicPen the colour pen (null empties it).
        penView.loadMagicColorPen(pen.getMaterialPath(), true, null, null);
        //通过isDoubleConfig判断，是否需要为StickerPen加载兜底配置表，若需要，则加载；若不需要，则置空
        if (pen.isDoubleConfig()) {
            //加载魔法笔/荧光笔
            penView.loadMagicPen(pen.getColorMaterialPath(), true, null, penCallback);
        } else {
            penView.loadMagicPen(null, false, null, penCallback);
        }

        switch (currentMode) {
            // For brushes, the colour comes from the brushIndex entry of the colour table. The
            // first three values are used as red, green and blue, with full alpha, and the size
            // comes from getPenSize.
            case MODE_BRUSH:
                //取颜色
                int[] penColor = resolveIntArray(MagicActivity.this, R.array.magic_brush_pen_colors, brushIndex,
                        R.array.magic_brush_pen_color_1);
                float size = getPenSize();
                penView.setParticleColor(penColor[0], penColor[1], penColor[2], 0xff);
                penView.setMtPenSize(size);
                break;
            case MODE_ERASER:
                // Pushes the same eraser size to all three eraser setters, along with the level
                // position, so they stay consistent.
                float eraserSize = getEraserSize();//获取橡皮擦大小值
                // 设置橡皮擦大小
                penView.setCurrentEraserParticleSize(eraserSize);
                penView.setCurrentEraserParticleSizePosition(eraserSizeLevel);
                penView.setMtPenSize(eraserSize);
                break;
        }
        // Size is applied later through the handler rather than inline, after the loaders above
        // have been called.
        postUiMessage(MSG_UPDATE_PEN_SIZE);
    }

    protected void applyAndFinish() {
        // Ignored before onReady. Otherwise it saves the pen selections before checking whether
        // anything was drawn.
        if (!isReady) {
            return;
        }

        isApplying = true;
        ActivityTracker.setState(this, 0);
        savePenIndexes();
        // hasProcess() reports whether anything was drawn. With nothing drawn, the activity finishes
        // without producing a new image or a result.
        if (penView.hasProcess()) {
            if (waitingDialog == null) {
                // The waiting dialog is built once and reused. It cannot be cancelled or dismissed
                // by touching outside, so the render runs to completion.
                waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                        .setThemeResId(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }

            // The rendered bitmap is wrapped as a NativeBitmap and pushed onto the image stack
            // with a "Magic Brush" entry. Dialog dismissal, the OK result and finish are then
            // posted through ThreadUtils.post rather than run inside the render callback.
            penView.renderBitmap(bitmap -> {
                ImageStackModel stackModel = new ImageStackModel("Magic Brush");
                stackModel.setEditType(33);
                BeautyImageManager.getInstance().addImageDetect(NativeBitmap.createBitmap(bitmap), true, stackModel);
                ThreadUtils.post(() -> {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            });
        } else {
            finish();
        }
    }

    /**
     * When something was drawn, a confirm dialog hands the decision to ExitCallbackImpl. Otherwise
     * it saves the pen selections and finishes at once.
     */
    protected void cancelEdit() {
        isApplying = true;
        if (penView.hasProcess()) {
            DialogUtils.showExitDialog(MagicActivity.this, getString(R.string.alert_dialog_edit_back_tips),
                    new ExitCallbackImpl(MagicActivity.this));
        } else {
            savePenIndexes();
            finish();
        }
    }

    /**
     * Enables or disables all children of v through ViewUtils. A v that is not a ViewGroup throws
     * ClassCastException, which is caught and logged like any other failure.
     */
    protected void setChildrenEnabled(View v, boolean enabled) {
        try {
            com.renvozo.library.h.view.ViewUtils.setEnabled((ViewGroup) v, enabled);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    @Override
    public void onReady() {
        isReady = true;
        // The menus, disabled while the pen view starts, take input once it is ready.
        runOnUiThread(() -> setChildrenEnabled(findViewById(R.id.rl_scrawl_root), true));
        // Replays the load that loadPen skipped while isReady was false.
        loadPen(selectedIndex);
    }

    @Override
    public void onPenRendered() {
        // A finished render counts as the end of busy state, so buttons reappear and undo/redo
        // refresh.
        onPenTouchUp();
        if (!TextUtils.isEmpty(currentPenId)) {
            // Each pen id is appended at most once, followed by a comma.
            if (!appliedPenIds.contains(currentPenId)) {
                appliedPenIds += currentPenId + ",";
            }
        }
    }

    /**
     * The view reports that it is busy. User clicks and undo/redo are blocked until onPenTouchUp() clears
     * the flag.
     */
    @Override
    public void onPenTouchDown() {
        isBusy = true;
        postUiMessage(0);
    }

    @Override
    public void onPenTouchUp() {
        isBusy = false;
        postUiMessage(1);
        postUiMessage(MSG_UPDATE_UNDO_REDO);
    }

    @Override
    public void onPenSurfaceChanged() {

    }

    @Override
    public void finish() {
        // Drops any queued UI messages, so none run against views after finish.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        ActivityTracker.setState(this, 0);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        cancelEdit();
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped while the view is busy, when it comes too soon after the last
        // one, or during a panel animation. Pen list items use clickListener and do not pass
        // through here.
        if (isBusy || ClickFilter.isFastClick(TOUCH_FREQUENCY)) return;
        if (isAnimating) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibtn_beauty_cancel: {
                cancelEdit();
                break;
            }
            case R.id.ibtn_beauty_apply: {
                applyAndFinish();
                break;
            }
            case R.id.ibtn_scrawl_undo: {
                undo();
                break;
            }
            case R.id.ibtn_scrawl_redo: {
                redo();
                break;
            }
            case R.id.btn_scrawl_live: {//直播
                switchMode(MODE_LIVE);
                break;
            }
            case R.id.btn_scrawl_fantasy: {//奇幻
                switchMode(MODE_FANTASY);
                break;
            }
            case R.id.btn_scrawl_brush: {//彩笔
                switchMode(MODE_BRUSH);
                break;
            }
            case R.id.ibtn_scrawl_eraser: {//橡皮
                toggleEraser();//橡皮开关
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The native library is initialised with the external cache directory before
            // super.onCreate. A failure only prints a stack trace, and setup continues.
            MTlabLibraryConfig.init(this, AppPaths.getExternalCacheDirPath(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_magic_new_fragment);
        // Order matters: initViews fills the view fields, initPenView configures them and the GL
        // view, and initPens then restores state into them.
        adjustSoftInput();
        initViews();
        initPenView();
        initPens();
    }

    @Override
    protected void onPause() {
        // The pen view is reset only when the activity is finishing, not on every pause.
        if (isFinishing() && penView != null) {
            penView.reset();
        }
        super.onPause();
        if (isApplying) {
            isApplying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }
    }

    /**
     * These listeners are created with the instance, before onCreate, so initPenView and
     * refreshPenList can hand them out.
     */
    private SeekBar.OnSeekBarChangeListener penSizeListener = new PenSizeSeekBarListener(this);

    MtPenGLSurfaceView.FinishCallback penCallback = new PenFinishListener(this);

    View.OnClickListener clickListener = new MagicItemClickListener(this);

    /**
     * First looks for a pen whose id parses to position, then falls back to treating position as
     * an index when it is in range, and otherwise returns 0. For example, with ids "1001" and
     * "1002", position 1002 gives 1, position 1 gives 1, and position 5 gives 0. Ids that do not
     * parse count as 0.
     */
    private int findPenIndex(List<MagicPen> pens, int position) {
        if (pens == null || pens.isEmpty()) return 0;
        try {
            for (int i = 0; i < pens.size(); i++) {
                if (MathUtils.parseIntOrDefault(pens.get(i).getId(), 0) == position) {
                    return i;
                }
            }
            if (position >= 0 && position < pens.size()) {
                return position;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Enables or disables all four mode buttons together. switchMode calls it with false when an
     * animation starts.
     */
    void setModeButtonsEnabled(boolean enabled) {
        liveButton.setEnabled(enabled);
        fantasyButton.setEnabled(enabled);
        brushButton.setEnabled(enabled);
        eraserButton.setEnabled(enabled);
    }

    /**
     * Inverse of findPenIndex: returns the parsed id of the pen at selectedIndex. An empty list or
     * an out-of-range index gives 0.
     */
    private int getPenId(List<MagicPen> pens, int selectedIndex) {
        if (pens == null || pens.isEmpty() || selectedIndex < 0 || selectedIndex >= pens.size())
            return 0;
        return MathUtils.parseIntOrDefault(pens.get(selectedIndex).getId(), 0);
    }

    /**
     * Connects the eraser size thumb to the pen view. onSizeChanged previews a size with the draw
     * point shown, and onStop hides the point and redraws. onPositionChecked commits the 0–4 level
     * and pushes the same values loadPen uses for the eraser.
     */
    private class EraserSizeListener implements EraseraChooseThumbView.ThumbListener {

        @Override
        public void onSizeChanged(float size) {
            penView.setShowDrawPoint(true);//显示光点
            penView.setPenSize(size);//设置笔/橡皮大小
        }

        @Override
        public void onStop() {
            penView.setShowDrawPoint(false);//不显示光点
            penView.invalidate();
        }

        @Override
        public void onPositionChecked(int position) {
            eraserSizeLevel = position;
            penView.setShowDrawPoint(true);
            // Uses the same level / 4 scaling as applyPenSize. For example, position 4 gives a
            // size of 1.0.
            penView.setPenSize((float) position / 4.0f);

            float eraserSize = getEraserSize();//获取橡皮擦大小值
            // 设置橡皮擦大小
            penView.setCurrentEraserParticleSize(eraserSize);
            penView.setCurrentEraserParticleSizePosition(position);
            penView.setMtPenSize(eraserSize);
        }
    }
}
