/*
 * Runs a search panel for AR materials and Giphy media. searchRunnable sends the text in
 * searchText to both view models on a background HandlerThread. The observers in initData take
 * each side's reply from LiveData maps keyed by resultKey or by the search text, set hasArResult
 * and hasGiphyResult, and refreshList fills the shared adapterItems list only once both sides have
 * answered. Per-request state codes from both sides are paired in reportSearchStats, which then
 * resets them to -1. The search layout's top margin, the hot-word strip's alpha and the empty
 * area's height all move through one ValueAnimator started by animateTopMargin, and initViews must
 * run before initData, which uses the adapter it creates.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ardata.ArWordResponse;
import com.giphy.sdk.core.models.Media;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.util.ResourceUtils;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ArMaterialAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVMFragment;

import app.imagecache.ArMaterialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so the cancel icon and the dismiss text share onClick and are
 * told apart by view id.
 */
public class ArSearchMaterialFragment extends BaseVMFragment<ArSearchMaterialViewModel> implements View.OnClickListener {
    public static final String TAG = "ArSearchMaterialFragment";
    private static final int SEARCH_DELAY_MS = 800;
    ArMaterialAdapter adapter;
    private ArMaterialManager materialManager = ArMaterialManager.getInstance(context);
    ArMaterialActionListener actionListener;
    private ArPanelListener panelListener;// 用于面板切换标签
    private ArMaterialPanel materialPanel;
    private LoadListener loadListener;
    private boolean pendingSearch = false;//待请求
    /**
     * Set together with pendingSearch, but resumeSearch never clears it, so it keeps reporting the
     * last setPendingSearch call.
     */
    private boolean fromDeeplink;
    private String pendingKeyword;
    /**
     * Key under which both view models' result maps are read; entries under any other key are
     * ignored by the observers in initData.
     */
    String resultKey;
    /**
     * Holds the text of the current search: searchRunnable sends its value and the request-state
     * observers look up their maps by it, so it must be filled before the runnable is posted.
     */
    StringBuffer searchText = new StringBuffer();
    /**
     * Bound to searchThread's looper in onCreate, so searchRunnable calls the view models off the
     * main thread.
     */
    Handler searchHandler;
    private HandlerThread searchThread;
    private Handler mainHandler;
    /**
     * AR materials from the hot-word response; shown before any search and used as the fallback
     * when a search brings nothing from either side.
     */
    List<ArMaterial> localMaterials;
    /**
     * Materials for the ids the AR search returned; null after a failed or empty AR request, so
     * refreshList falls through to Giphy media or local materials.
     */
    private List<ArMaterial> remoteMaterials;
    ArGiphyMaterialViewModel giphyViewModel;
    List<Media> giphyMedias;
    /**
     * Cleared by searchRunnable at the start of each search and set when each side answers;
     * refreshList merges only when both are true.
     */
    boolean hasArResult;
    boolean hasGiphyResult;
    boolean loadingMore;
    boolean endReached;
    int giphyOffset;
    int selectedPosition = -1;
    int focusedPosition = -1;

    /**
     * Tracks whether showKeyboard has toggled the keyboard open, because toggleSoftInput flips the
     * current state rather than setting it.
     */
    private boolean keyboardVisible = false;

    private PressImageView cancelIcon;
    EditText searchInput;
    ProgressBar loadingBar;
    private TextView tipView;
    private TextView dismissView;
    LinearLayout emptyLayout;
    private View bottomBackground;
    private View bottomBackground2;
    private View searchBarBackground;
    private View searchBarBackground2;

    // 热门搜索词列表
    private RecyclerView hotSearchRecycler;
    private HotWordAdapter hotWordAdapter;

    private LinearLayout arSearchLayout;
    RecyclerView resultRecycler;
    GridLayoutManager gridLayoutManager;

    public static ArSearchMaterialFragment newInstance() {
        Bundle args = new Bundle();
        ArSearchMaterialFragment fragment = new ArSearchMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built once and reused, so every call to initViews hands the view model the same listener
     * object.
     */
    private LoadListener getLoadListener() {
        if (loadListener == null) {
            loadListener = new LoadListener();
        }
        return loadListener;
    }

    private ArMaterialSelectListener selectListener;

    private ArMaterialSelectListener getSelectListener() {
        if (selectListener == null) {
            selectListener = new MaterialSelectListener();
        }
        return selectListener;
    }

    private Map<String, String> searchExtras;// 本次搜索的相关数据

    /**
     * Created lazily on the main looper; onDestroy nulls it, and a later call builds a new one.
     */
    final Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private int panelMode;

    /**
     * Alpha of the hot-word strip and height of the empty area, captured when each animation
     * starts so marginListener interpolates from them.
     */
    private float savedAlpha;
    private int savedHeight;

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(Context context) {
        // Resets keyboardVisible so the next showKeyboard toggles again; does nothing before the
        // search input is bound.
        if (searchInput != null) {
            keyboardVisible = false;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard(Context context) {
        // The flag stops a second call from toggling a keyboard this fragment already opened back
        // to hidden.
        if (!keyboardVisible) {
            keyboardVisible = true;
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示本地素材
     */
    final void showLocalMaterials() {
        // Replaces the whole list with the hot-word materials without waiting for search results;
        // with no local list the grid is left empty.
        adapterItems.clear();
        if (localMaterials != null) {
            adapterItems.addAll(localMaterials);
        }
        adapter.setItems(adapterItems);
        adapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.INVISIBLE);
    }

    private ArGiphyMaterialViewModel.GiphyViewModelListener giphyListener = new GiphyResultCallback(this);

    /**
     * 刷新列表
     */
    final void refreshList() {
        adapterItems.clear();
        // 合并两方列表
        if (hasArResult && hasGiphyResult) {
            if (remoteMaterials != null) {
                adapterItems.addAll(remoteMaterials);
                if (giphyMedias != null && giphyMedias.size() > 0) {
                    // adapterItems is a raw List, so ArMaterial objects, this marker string and
                    // Media objects share one sequence.
                    adapterItems.add("giphy_title");
                    adapterItems.addAll(giphyMedias);
                }
                // A target of 0 also makes marginListener fade the hot-word strip out and shrink
                // the empty area to zero height.
                animateTopMargin(DeviceUtils.dpToPxInt(0));
            } else {
                if (giphyMedias != null && giphyMedias.size() > 0) {
                    adapterItems.add("giphy_title");
                    adapterItems.addAll(giphyMedias);
                    animateTopMargin(DeviceUtils.dpToPxInt(0));
                } else {
                    if (localMaterials != null) {
                        adapterItems.addAll(localMaterials);
                        animateTopMargin(DeviceUtils.dpToPxInt(70));
                    } else {
                        animateTopMargin(DeviceUtils.dpToPxInt(34));
                    }
                }
            }
            // The spinner stops only once both sides have answered for this search.
            loadingBar.setVisibility(View.INVISIBLE);
        }
        adapter.setItems(adapterItems);
        adapter.notifyDataSetChanged();
    }

    int searchMode = 1;
    private boolean hotWordSelected;
    int arResultState = -1;// AR请求结果，-1:未收到
    int giphyResultState = -1;// Giphy请求结果，-1:未收到
    /**
     * Left at the int default of 0, so the states run from 0 to 3, with -1 meaning not yet
     * received; reportSearchStats relies on this with its >= 0 test.
     */
    public static int STATE_NO_NETWORK;
    public static int STATE_FAILED = 1;
    public static int STATE_EMPTY = 2;
    public static int STATE_SUCCESS = 3;

    /**
     * 整理搜索统计数据
     */
    private void reportSearchStats() {
        // Runs only once both request states are known for the current text, so whichever observer
        // delivers second does the pairing.
        if (arResultState >= 0 && giphyResultState >= 0) {
            String requestResponse = "服务端1";
            String searchResult = "AR和Giphy都没返回结果";
            // All 16 pairs of the four states have a branch; only a state outside 0 to 3 reaches
            // the final else, which nulls both labels. A branch that leaves a label unset keeps
            // its default: AR success with Giphy no-network gives "只返回AR结果" while the request
            // label stays "服务端1".
            if (arResultState == STATE_SUCCESS && giphyResultState == STATE_SUCCESS) {
                searchResult = "返回了AR和Giphy结果";
                requestResponse = "服务端1Giphy1";
            } else if (arResultState == STATE_SUCCESS && giphyResultState == STATE_EMPTY) {
                searchResult = "只返回AR结果";
                requestResponse = "服务端1Giphy1";
            } else if (arResultState == STATE_SUCCESS && giphyResultState == STATE_FAILED) {
                searchResult = "只返回AR结果";
                requestResponse = "服务端1Giphy0";
            } else if (arResultState == STATE_EMPTY && giphyResultState == STATE_SUCCESS) {
                searchResult = "只返回Giphy结果";
                requestResponse = "服务端1Giphy1";
            } else if (arResultState == STATE_EMPTY && giphyResultState == STATE_FAILED) {
                requestResponse = "服务端1Giphy0";
            } else if (arResultState == STATE_EMPTY && giphyResultState == STATE_EMPTY) {
                requestResponse = "服务端1Giphy1";
            } else if (arResultState == STATE_FAILED && giphyResultState == STATE_SUCCESS) {
                searchResult = "只返回Giphy结果";
                requestResponse = "服务端0Giphy1";
            } else if (arResultState == STATE_FAILED && giphyResultState == STATE_EMPTY) {
                requestResponse = "服务端0Giphy1";
            } else if (arResultState == STATE_FAILED && giphyResultState == STATE_FAILED) {
                requestResponse = "服务端0Giphy0";
            } else if (arResultState == STATE_NO_NETWORK && giphyResultState == STATE_NO_NETWORK) {
                searchResult = "无网络";
                requestResponse = "";
            } else if (arResultState == STATE_NO_NETWORK && giphyResultState == STATE_SUCCESS) {
                searchResult = "只返回Giphy结果";
                requestResponse = "Giphy1";
            } else if (arResultState == STATE_NO_NETWORK && giphyResultState == STATE_EMPTY) {
                requestResponse = "Giphy1";
            } else if (arResultState == STATE_NO_NETWORK && giphyResultState == STATE_FAILED) {
                requestResponse = "Giphy0";
            } else if (arResultState == STATE_SUCCESS && giphyResultState == STATE_NO_NETWORK) {
                searchResult = "只返回AR结果";
            } else if (arResultState == STATE_EMPTY && giphyResultState == STATE_NO_NETWORK) {
                // 保留默认结果
            } else if (arResultState == STATE_FAILED && giphyResultState == STATE_NO_NETWORK) {
                requestResponse = "服务端0";
            } else {
                searchResult = null;
                requestResponse = null;
            }
            Map<String, String> extraMap = new HashMap<>(1);
            extraMap.put("搜索内容", searchText.toString());
            extraMap.put("搜索结果", searchResult);
            extraMap.put("请求结果", requestResponse);
            // Counts as a hot-word search only if a hot word was tapped and the current text is
            // still one of the hot words.
            extraMap.put("搜索词类型", hotWords != null && hotWords.contains(searchText.toString()) && hotWordSelected ?
                    "热门搜索词" : "其他");
            // Resetting the flag and both states means the next search starts with nothing
            // received.
            hotWordSelected = false;
            arResultState = -1;
            giphyResultState = -1;
        }
    }

    @Override
    protected void initData() {
        resultRecycler.addItemDecoration(viewModel.getItemDecoration());
        // 查找资源索引结果
        viewModel.getSearchResultIds().observe(this, map -> {
            // Only the entry under the current resultKey is used; entries under other keys leave
            // the list untouched.
            if (map.get(resultKey) != null) {
                hasArResult = true;
                remoteMaterials = materialManager.getMaterialsByIds(map.get(resultKey));
                // 提供下页面数据
                CameraArMaterialManager.getInstance().setMaterials(remoteMaterials);
                refreshList();
            }
        });
        // 刷新列表
        viewModel.getRefreshEvent().observe(this, aBoolean -> {
            adapter.notifyDataSetChanged();
        });
        // 加载素材错误，直接显示错误标记
        viewModel.getLoadErrorEvent().observe(this, aBoolean -> {
            if (materialPanel != null) {
                materialPanel.showError();
            }
        });
        // 刷新单个条目
        viewModel.getItemChangedEvent().observe(this, number -> {
            adapter.notifyItemChanged(number);
        });
        // 选中加载完毕的素材
        viewModel.getSelectedMaterial().observe(this, material -> {
            // 选中
            if (adapter != null) {
                if (material != null) {
                    adapter.selectMaterial(material);
                }
            }
        });
        // 热门搜索词请求结果
        viewModel.getHotWordResponse().observe(this, arWordResponse -> {
            // A null response, a null list and an empty word list all show the error tip and stop
            // the spinner; only the null response picks its margin by whether local materials
            // exist.
            if (arWordResponse == null) {
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                if (localMaterials != null) {
                    animateTopMargin(DeviceUtils.dpToPxInt(70));
                } else {
                    animateTopMargin(DeviceUtils.dpToPxInt(34));
                }
                loadingBar.setVisibility(View.INVISIBLE);
            } else {
                ArWordResponse.ArWordData.ArWordLists data = arWordResponse.getList();
                if (data == null) {
                    tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                    animateTopMargin(DeviceUtils.dpToPxInt(34));
                    loadingBar.setVisibility(View.INVISIBLE);
                    return;
                }
                List<String> words = data.getWord();
                if (words == null || words.size() <= 0) {
                    tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                    animateTopMargin(DeviceUtils.dpToPxInt(34));
                    loadingBar.setVisibility(View.INVISIBLE);
                    return;
                }
                hotWords.clear();
                hotWords.addAll(arWordResponse.getList().getWord());
                hotWordAdapter.notifyDataSetChanged();
                // Each AR id string is parsed as an integer and looked up; ids the manager has no
                // material for are dropped from the local list.
                if (arWordResponse.getList() != null && arWordResponse.getList().getAr().size() > 0) {
                    List<ArMaterial> localList = new ArrayList<>();
                    for (String string : arWordResponse.getList().getAr()) {
                        ArMaterial material = materialManager.getMaterial(Integer.valueOf(string));
                        if (material != null) {
                            localList.add(material);
                        }
                    }
                    localMaterials = localList;
                    // 提供下页面数据
                    CameraArMaterialManager.getInstance().setMaterials(localMaterials);
                    showLocalMaterials();
                } else {
                    tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                    animateTopMargin(DeviceUtils.dpToPxInt(34));
                    loadingBar.setVisibility(View.INVISIBLE);
                }
                // This call comes last in the branch. animateTopMargin cancels a running animation
                // whose target differs, so 36dp replaces any 34dp or 70dp target started above.
                animateTopMargin(DeviceUtils.dpToPxInt(36));
            }
        });
        // Giphy搜索结果
        giphyViewModel.getGiphyResults().observe(this, map -> {
            if (map.get(resultKey) != null) {
                hasGiphyResult = true;
                giphyMedias = map.get(resultKey);
                refreshList();
                // Giphy results set searchMode to 2; searchRunnable and resumeSearch set it back
                // to 1.
                searchMode = 2;
            }
        });
        // 添加ar列表点击事件
        adapter.setOnItemClickListener(new MaterialClickCallback(this));
        // 设置动作监听
        adapter.setActionListener(actionListener);
        // 记录数据请求结果
        viewModel.getRequestStates().observe(this, map -> {
            // 取每次搜索的词的结果
            if (map.get(searchText.toString()) != null) {
                // Looking up by the current text means states reported for an earlier text are
                // ignored.
                arResultState = map.get(searchText.toString());
                reportSearchStats();
            }
        });
        giphyViewModel.getGiphyRequestStates().observe(this, map -> {
            // 取每次搜索的词的结果
            if (map.get(searchText.toString()) != null) {
                giphyResultState = map.get(searchText.toString());
                reportSearchStats();
            }
        });
    }

    public void clearAdapterSelection() {
        if (adapter != null) {
            adapter.setSelectedNumber(-1);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isGiphyActive() {
        return giphyViewModel.isActive();
    }

    /**
     * Requires the host activity to be ActivityCamera; the selection follows the AR material
     * currently set in the camera's filter parameters, or -1 when there is none.
     */
    public void syncSelectedMaterial() {
        if (adapter != null) {
            ArMaterial selectedMaterial = ((ActivityCamera) getActivity()).getCameraPresenter().getFilterParams().getArMaterialEntity();
            if (selectedMaterial != null) {
                adapter.setSelectedNumber(selectedMaterial.getNumber());
            } else {
                adapter.setSelectedNumber(-1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToSelected() {
        if (resultRecycler != null && adapter != null) {
            int selectedIndex = adapter.getSelectedPosition();
            // -1 means nothing is selected, so the list is not scrolled.
            if (selectedIndex != -1) {
                resultRecycler.scrollToPosition(selectedIndex);
            }
        }
    }

    public void clearSearchFocus() {
        if (searchInput != null) {
            searchInput.clearFocus();
            hideKeyboard(context);
        }
    }

    public void resumeSearch() {
        if (searchInput != null) {
            searchInput.requestFocus();
            // The Giphy view model gets the pending flag before it is cleared below.
            giphyViewModel.setHasPendingSearch(pendingSearch);
            // A pending keyword is searched at once: the text is set, copied into searchText, and
            // the runnable is reposted without delay, replacing any queued one. A pending request
            // with no keyword loads hot words instead, and either way the pending flag is used up.
            if (pendingSearch) {
                if (!TextUtils.isEmpty(pendingKeyword)) {
                    searchMode = 1;
                    searchInput.setText(pendingKeyword);
                    searchInput.setSelection(pendingKeyword.length());
                    if (searchText == null) {
                        searchText = new StringBuffer();
                    }
                    searchText.setLength(0);
                    searchText.append(searchInput.getText().toString());
                    searchHandler.removeCallbacks(searchRunnable);
                    searchHandler.post(searchRunnable);
                } else {
                    viewModel.requestHotWords();
                }
                pendingSearch = false;
            } else {
                // Without a pending request, hot words are fetched only while there is no search
                // text, and the keyboard opens with the cursor at the end.
                if (TextUtils.isEmpty(searchText.toString())) {
                    viewModel.requestHotWords();
                }
                searchInput.setSelection(searchInput.getText().length());
                showKeyboard(context);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ar_search_cancel_iv:
                if (panelListener != null) {
                    panelListener.onSearchCancel();
                }
                if (materialPanel != null) {
                    materialPanel.scrollToTop();
                }
                break;
            case R.id.ar_search_dismiss:
                if (panelListener != null) {
                    panelListener.onSearchDismiss();
                }
                if (actionListener != null) {
                    actionListener.onPositionChanged(2);
                }
                break;
        }
    }

    private ValueAnimator.AnimatorUpdateListener marginListener = animation -> {
        // Called each frame with a value from 0 to 1; the top margin moves linearly from
        // margins[0] to margins[1]. Example: from 70dp to 0, a value of 0.5 gives 35dp.
        float value = (float) animation.getAnimatedValue();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) arSearchLayout.getLayoutParams();
        linearParams.topMargin = (int) (this.margins[0] + (this.margins[1] - this.margins[0]) * value);
        arSearchLayout.setLayoutParams(linearParams);
        // Heading to 0 fades the strip from its saved alpha to transparent; any other target
        // raises it from 0 to 1, but only if it was not already fully opaque.
        if (this.margins[1] == 0) {
            // 减少到0
            hotSearchRecycler.setAlpha(savedAlpha * (1 - value));
        } else if (savedAlpha < 1) {
            // 增加到最大
            hotSearchRecycler.setAlpha(value);
        }
        // For 70dp or 34dp targets the empty area grows from savedHeight by the gap between
        // savedHeight and 34dp; at 2 px per dp, a savedHeight of 0 goes from 0 to 68px. Any other
        // target, such as 0 or 36dp, shrinks it to zero.
        if (this.margins[1] == DeviceUtils.dpToPxInt(70) || this.margins[1] == DeviceUtils.dpToPxInt(34)) {
            // 增加
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            int currentHeight = (int) (savedHeight + Math.abs(savedHeight - DeviceUtils.dpToPxInt(34)) * value);
            layoutParams.height = currentHeight;
            emptyLayout.setLayoutParams(layoutParams);
        } else {
            // 减少到0
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            layoutParams.height = (int) (savedHeight * (1 - value));
            emptyLayout.setLayoutParams(layoutParams);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Background thread for searches; it lives from onCreate to onDestroy.
        searchThread = new HandlerThread(ArSearchMaterialFragment.TAG);
        searchThread.start();
        searchHandler = new Handler(searchThread.getLooper());
        // giphyViewModel only exists from here on, so setPendingSearch calls made earlier skip it,
        // and resumeSearch passes the flag on later.
        giphyViewModel = ViewModelProviders.of(this).get(ArGiphyMaterialViewModel.class);
        giphyViewModel.setListener(giphyListener);
        giphyViewModel.setSearchEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchThread != null) {
            // Once the looper quits, runnables posted to searchHandler no longer run; mainHandler
            // is dropped too.
            searchThread.quit();
            searchThread = null;
            mainHandler = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (panelListener != null && hidden) {
            panelListener.onHidden();
        }
        if (adapter != null) {
            // Item interaction is enabled while shown and disabled while hidden.
            adapter.setEnabled(!hidden);
        }
        if (!hidden && materialPanel != null && materialPanel.isLoading()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && materialPanel != null && materialPanel.isLoading()) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only disables the adapter when the fragment becomes invisible; re-enabling is left to
        // onHiddenChanged or setAdapterEnabled.
        if (!isVisibleToUser && adapter != null) {
            adapter.setEnabled(isVisibleToUser);
        }
    }

    /**
     * 更新背景
     */
    private void updateBackgrounds(int mode) {
        // Views are not bound yet; initViews reapplies the stored panelMode later.
        if (resultRecycler == null || bottomBackground == null) {
            return;
        }
        Activity activity = getActivity();
        // When the host container is exactly 490dp tall, all four backgrounds become transparent
        // whatever the mode.
        if (activity != null && activity.findViewById(R.id.rl_ar_search_fragment_container) != null
                && activity.findViewById(R.id.rl_ar_search_fragment_container).getLayoutParams().height == DeviceUtils.dpToPxInt(490f)) {
            searchBarBackground.setBackground(null);
            searchBarBackground2.setBackground(null);
            bottomBackground2.setBackgroundColor(Color.TRANSPARENT);
            bottomBackground.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        int color = ResourceUtils.getColor(getResources(), R.color.color_66000000);
        // Modes 1, 2 and 3 each set all four backgrounds; any other mode leaves them as they are.
        switch (mode) {
            default:
                break;
            case 2:
                searchBarBackground.setBackgroundColor(Color.WHITE);
                searchBarBackground2.setBackgroundColor(color);
                bottomBackground2.setBackgroundColor(color);
                bottomBackground.setBackgroundColor(Color.WHITE);
                break;
            case 1:
                searchBarBackground.setBackground(null);
                searchBarBackground2.setBackground(null);
                bottomBackground2.setBackgroundColor(color);
                bottomBackground.setBackgroundColor(Color.WHITE);
                break;
            case 3:
                searchBarBackground.setBackground(null);
                searchBarBackground2.setBackground(null);
                bottomBackground2.setBackgroundColor(Color.TRANSPARENT);
                bottomBackground.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    /**
     * 动画起止位置
     */
    private int[] margins = new int[2];
    List<String> hotWords = new ArrayList<>();

    /**
     * 修改面板顶部的坐标
     */
    final void animateTopMargin(int pxValue) {
        // A running animation toward the same target keeps going; one toward a different target is
        // cancelled and restarted from the current margin.
        if (marginAnimator.isRunning()) {
            if (pxValue == margins[1]) {
                return;
            }
            marginAnimator.cancel();
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) arSearchLayout.getLayoutParams();
        // No animation starts when the margin is already at the target, so margins, savedAlpha and
        // savedHeight keep their last values.
        if (linearParams.topMargin == pxValue) {
            return;
        }
        margins[0] = linearParams.topMargin;
        margins[1] = pxValue;
        // 保存热门搜索词透明和emptyView的高度
        savedAlpha = hotSearchRecycler.getAlpha();
        savedHeight = emptyLayout.getHeight();
        // Duration scales with distance at 500ms per 70dp: moving 70dp to 0 takes 500ms, and 34dp
        // to 0 takes about 242ms.
        marginAnimator.setDuration((long) ((float) Math.abs(linearParams.topMargin - pxValue) / DeviceUtils.dpToPxInt(70f) * 500));
        marginAnimator.start();
    }

    public void setPanelMode(int mode) {
        this.panelMode = mode;
        updateBackgrounds(mode);
    }

    private ValueAnimator marginAnimator = ValueAnimator.ofFloat(0f, 1f);

    public void setActionListener(ArMaterialActionListener listener) {
        actionListener = listener;
    }

    /**
     * Raw list shared by showLocalMaterials and refreshList; each of them clears it and hands it
     * to the adapter again.
     */
    List adapterItems = new ArrayList();

    @Override
    protected void initViews(View v) {
        cancelIcon = v.findViewById(R.id.ar_search_cancel_iv);
        cancelIcon.setOnClickListener(this);
        searchInput = v.findViewById(R.id.ar_search_content_tv);
        searchInput.setOnFocusChangeListener((v1, hasFocus) -> {
            // Gaining focus moves the panel from tab 2 to tab 1 and refreshes it, and focus is
            // requested again 200ms later, after those changes.
            if (hasFocus) {
                if (panelListener != null) {
                    if (panelListener.getCurrentTab() == 2) {
                        panelListener.selectTab(1);
                    }
                    panelListener.refresh();
                }
                searchInput.postDelayed(() -> searchInput.requestFocus(), 200);
            }
        });
        loadingBar = v.findViewById(R.id.ar_search_loading);
        loadingBar.setVisibility(View.VISIBLE);
        tipView = v.findViewById(R.id.ar_search_tip_tv);
        emptyLayout = v.findViewById(R.id.ll_empty);
        resultRecycler = v.findViewById(R.id.ar_search_recycler);
        dismissView = v.findViewById(R.id.ar_search_dismiss);
        dismissView.setOnClickListener(this);
        bottomBackground = v.findViewById(R.id.v_bottom_background);
        bottomBackground2 = v.findViewById(R.id.v_bottom_background2);
        searchBarBackground = v.findViewById(R.id.v_search_bar_background);
        searchBarBackground2 = v.findViewById(R.id.v_search_bar_background2);
        hotSearchRecycler = v.findViewById(R.id.rv_hot_search);
        arSearchLayout = v.findViewById(R.id.ll_ar_search);
        searchInput.setOnKeyListener((v1, keyCode, event) -> {
            // Enter hides the keyboard and puts searchText back into the field with the cursor at
            // the end; returning false lets the key event go on to other handlers.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard(getContext());
                searchInput.setText(searchText.toString());
                searchInput.setSelection(searchText.toString().length());
            }
            return false;
        });
        searchInput.addTextChangedListener(new ArSearchTextWatcher(this));
        adapter = new ArMaterialAdapter(context);
        gridLayoutManager = new GridLayoutManager(context, 15, LinearLayoutManager.VERTICAL, false);
        if (materialPanel != null) {
            adapter.setMaterialPanel(materialPanel);
        }
        adapter.setLayoutManager(gridLayoutManager);
        adapter.setSelectListener(getSelectListener());
        resultRecycler.setLayoutManager(gridLayoutManager);
        resultRecycler.addOnScrollListener(new ScrollStateListener(this));
        resultRecycler.setAdapter(adapter);
        // With no item animator, notifyItemChanged redraws rows without change animations.
        resultRecycler.setItemAnimator(null);
        resultRecycler.setHasFixedSize(true);
        viewModel.setLoadListener(getLoadListener());
        updateBackgrounds(panelMode);
        // 热门搜索词
        hotSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotWordAdapter = new HotWordAdapter(getContext(), hotWords);
        hotSearchRecycler.setAdapter(hotWordAdapter);
        hotWordAdapter.setOnItemClickListener((view, holder, viewType, position) -> {
            // A tapped hot word collapses the margin to 0 and fills the field; hotWordSelected
            // lets reportSearchStats classify the search.
            animateTopMargin(DeviceUtils.dpToPxInt(0));
            searchInput.setText(hotWords.get(position));
            searchInput.setSelection(hotWords.get(position).length());
            hotWordSelected = true;
        });
        // The listener is attached here, so animations only drive the views once they are bound.
        marginAnimator.addUpdateListener(marginListener);
        resultRecycler.addOnScrollListener(new LoadMoreScrollListener(this));
        // Runs last, once the adapter, views and listeners all exist.
        resumeSearch();
    }

    public void setAdapterEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setEnabled(enabled);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ar_search_material;
    }

    SearchRunnable searchRunnable = new SearchRunnable();

    class SearchRunnable implements Runnable {

        @Override
        public void run() {
            // Both arrival flags are cleared before either request goes out, so refreshList waits
            // for fresh answers from both sides to the same text.
            hasArResult = false;
            hasGiphyResult = false;
            viewModel.search(searchText.toString());
            searchMode = 1;
            giphyViewModel.search(1, searchText.toString());
        }

    }

    public void setPanelListener(ArPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setMaterialPanel(ArMaterialPanel materialPanel) {
        this.materialPanel = materialPanel;
    }

    private class LoadListener implements ArLoadListener {

        @Override
        public void showLoading() {
            // Each callback posts to the main looper, so views and list fields are touched on the
            // main thread whichever thread calls it.
            getMainHandler().post(() -> {
                // 只切换标签
                if (panelListener != null) {
                    panelListener.selectTab(1);
                }
            });
        }

        @Override
        public void hideLoading() {
            // A failed AR load counts as an AR answer with no materials, so the list can still
            // merge once Giphy answers; the tip shows the error text.
            getMainHandler().post(() -> {
                // The tip view is null until initViews runs; callbacks arriving earlier do
                // nothing.
                if (tipView == null) return;
                tipView.setText(ResourceUtils.getString(R.string.ar_search_error));
                remoteMaterials = null;
                hasArResult = true;
                refreshList();
            });
        }

        @Override
        public void onRetry() {
            getMainHandler().post(() -> {
                if (tipView == null) return;
                // Same as hideLoading, except that the tip shows the empty-result text.
                tipView.setText(ResourceUtils.getString(R.string.ar_search_empty));
                remoteMaterials = null;
                hasArResult = true;
                refreshList();
            });
        }

        @Override
        public void showItems(List<Integer> itemsCount) {
            // The counts are not used; the panel listener is only told to clear.
            getMainHandler().post(() -> {
                if (panelListener != null) {
                    panelListener.clear();
                }
            });
        }
    }

    public void setPendingSearch(boolean hasText, String searchText) {
        // Nothing is searched here; resumeSearch acts on the stored flag and keyword.
        pendingSearch = hasText;
        fromDeeplink = hasText;
        pendingKeyword = searchText;
        if (giphyViewModel != null) {
            giphyViewModel.setHasPendingSearch(pendingSearch);
        }
    }

    /** Whether the search was opened with a keyword handed in from outside (a deep link). */
    public boolean isFromDeeplink() {
        return fromDeeplink;
    }

    /** Hides the search panel; with notify the material panel hears about it. */
    public void close(boolean notify) {
        clearSearchFocus();
        // Hides only when added and not already hidden; commitAllowingStateLoss lets the
        // transaction run even after state has been saved.
        if (isAdded() && !isHidden()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
        if (notify && materialPanel != null) {
            materialPanel.dismiss();
        }
    }

    class MaterialSelectListener implements ArMaterialSelectListener {

        @Override
        public void onMaterialSelected(final ArMaterial arMaterial) {
            // Built once and overwritten on each selection, so it holds only the latest search and
            // material.
            if (null == searchExtras) {
                searchExtras = new HashMap<>(4);
            }
            searchExtras.put("搜索内容", searchText.toString());
            searchExtras.put("AR素材ID", String.valueOf(arMaterial.getNumber()));
            searchExtras.put("AR素材来源", "AR");
            // Hot-word text is labelled as such; other text gets an empty label if isDigitsOnly
            // accepts it and "其他" otherwise.
            searchExtras.put("搜索词类型", hotWords != null && hotWords.contains(searchText.toString()) ?
                    "热门搜索词" : (TextUtils.isDigitsOnly(searchText.toString()) ? "" : "其他"));
            // 主动退出编辑态
            if (panelListener != null) {
                // Choosing a material moves the panel to tab 2 and drops the keyboard, unless tab
                // 2 is already showing.
                if (panelListener.getCurrentTab() != 2) {
                    panelListener.selectTab(2);
                    clearSearchFocus();
                }
            }
        }

    }

}
