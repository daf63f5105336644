/*
 * Lets the user pick a live category and returns it to the caller as a result. initRecycler
 * restores the recently used categories from the cache as JSON and builds three four-column grids:
 * recent, all, and search results. initView then asks the presenter for every category, and the
 * presenter fills allList through getLiveTypeList. A search filters allList by title into
 * searchList, and an empty search box switches back from the results to the scroll view. Tapping a
 * category from all or search adds it to the recent list once per title and saves it, and any tap
 * ends the screen with the chosen title and id.
 */
package com.example.livemodel.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.application.BaseApplication;
import com.common.constants.CacheKey;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.CacheUtils;
import com.common.utils.EditTextUtil;
import com.common.utils.KeyboardUtils;
import com.common.utils.ToastUtils;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.adapter.LiveTypeAdapter;
import com.example.livemodel.bean.LiveTypeBean;
import com.example.livemodel.mvp.model.LiveTypeModel;
import com.example.livemodel.mvp.presenter.LiveTypePresenter;
import com.example.livemodel.mvp.view.LiveTypeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择直播分类
 */
public class LiveTypeActivity extends BaseMvpActivity<LiveTypeModel, LiveTypeView, LiveTypePresenter> implements LiveTypeView {

    //返回
    @BindView(R2.id.btn_back)
    TextView btnBack;
    //标题
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    //更多图片
    @BindView(R2.id.img_right)
    ImageView imgRight;
    //更多
    @BindView(R2.id.btn_right)
    RelativeLayout btnRight;
    //文字
    @BindView(R2.id.tv_right)
    TextView tvRight;
    //标题内容
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    //搜索输入框
    @BindView(R2.id.et_search)
    EditText etSearch;
    //已选择直播分类
    @BindView(R2.id.rv_sel)
    RecyclerView rvSel;
    //全部直播分类
    @BindView(R2.id.rv_type)
    RecyclerView rvType;
    //最近使用文字
    @BindView(R2.id.tv_zuijin)
    TextView tvZuiJin;
    //搜索结果
    @BindView(R2.id.rv_search)
    RecyclerView rvSearch;

    //已选择直播分类
    private List<LiveTypeBean> selList = new ArrayList<>();
    //全部直播分类
    private List<LiveTypeBean> allList = new ArrayList<>();
    //搜索直播分类
    private List<LiveTypeBean> searchList = new ArrayList<>();
    //已选择直播分类适配器
    private LiveTypeAdapter selAdapter;
    //全部直播分类适配器
    private LiveTypeAdapter allAdapter;
    //搜索直播分类适配器
    private LiveTypeAdapter searchAdapter;

    //滚动布局
    @BindView(R2.id.scrollview)
    NestedScrollView scrollView;

    /**
     * 启动界面
     * @param activity
     */
    public static void startActivity(Activity activity) {
        // The caller receives the choice in onActivityResult with request code 108, carrying the
        // extras "type" and "id" set in jumpAct.
        Intent intent = new Intent(activity, LiveTypeActivity.class);
        activity.startActivityForResult(intent, 108);
    }

    @Override
    public LiveTypeModel createModel() {
        return new LiveTypeModel();
    }

    @Override
    public LiveTypePresenter createPresenter() {
        return new LiveTypePresenter();
    }

    @Override
    public LiveTypeView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_type;
    }

    @Override
    protected void initView() {
        tvTitle.setText("直播分类");

        initRecycler();
        setClick();

        // The category request is sent with an empty map, so no filter or paging is passed.
        if (presenter != null) {
            HashMap<String, String> map = new HashMap<>();
            presenter.getLiveTypeList(map);
        }
        // length 最大输入长度
        EditTextUtil.etAddLengthWatcher(etSearch, 1000000, (etEditable, textLengthStr) -> {
            // Clearing the search box hides the results and shows the recent and all grids again;
            // typing text does not search by itself.
            if (TextUtils.isEmpty(etEditable.toString())) {
                rvSearch.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key on the keyboard runs the search; returning true consumes it, and
            // other actions return false for default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(LiveTypeActivity.this );
                String searchContent = v.getText().toString();
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtils.show("内容不能为空");
                    return true;
                }

                // The search restarts from an empty list each time, so earlier results never pile
                // up.
                searchList.clear();
                for (int i = 0; i < allList.size(); i++) {
                    // Matching is a case-sensitive substring test on the title, so "ball" matches
                    // "Football" but not "BALL".
                    if (allList.get(i).getTitle().contains(searchContent)) {
                        searchList.add(allList.get(i));
                    }
                }
                // The results view is shown only when at least one type matched; the list is
                // refreshed either way, so no earlier result stays on it.
                searchAdapter.notifyDataSetChanged();
                if (searchList.size() > 0){
                    rvSearch.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }

                return true;
            }
            return false;
        });
    }

    // 设置点击事件
    private void setClick(){
        // 返回
        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * 初始化直播分类列表
     */
    private void initRecycler(){
        // Gson.fromJson returns null when nothing is cached yet, which is why the list is checked
        // before it is added.
        String str2= CacheUtils.get(BaseApplication.getApplication()).getAsString(CacheKey.SELECT_LIVE_TYPE);
        Gson gson = new Gson();
        List<LiveTypeBean> list = gson.fromJson(str2, new TypeToken<List<LiveTypeBean>>() {
        }.getType());
        if (list != null) {
            selList.addAll(list);
        }
        // The recent section and selAdapter exist only when something was saved before; otherwise
        // both views are hidden.
        if (selList.size() > 0){
            tvZuiJin.setVisibility(View.VISIBLE);
            rvSel.setVisibility(View.VISIBLE);
            rvSel.setLayoutManager(new GridLayoutManager(this,4){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            selAdapter = new LiveTypeAdapter(R.layout.adapter_live_type, selList);
            rvSel.setAdapter(selAdapter);
            //item点击事件
            selAdapter.setOnItemClickListener((adapter, view, position) -> jumpAct(position, selList));
        }else {
            tvZuiJin.setVisibility(View.GONE);
            rvSel.setVisibility(View.GONE);
        }

        // Category grids have four columns and no vertical scrolling of their own.
        rvType.setLayoutManager(new GridLayoutManager(this,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        allAdapter = new LiveTypeAdapter(R.layout.adapter_live_type, allList);
        rvType.setAdapter(allAdapter);
        //item点击事件
        allAdapter.setOnItemClickListener((adapter, view, position) -> setClickItem(position,allList));

        // Unlike the other two grids, the search grid keeps its own vertical scrolling.
        rvSearch.setLayoutManager(new GridLayoutManager(this,4));
        searchAdapter = new LiveTypeAdapter(R.layout.adapter_live_type, searchList);
        rvSearch.setAdapter(searchAdapter);
        //item点击事件
        searchAdapter.setOnItemClickListener((adapter, view, position) -> setClickItem(position,searchList));
    }

    /**
     * 点击item处理
     * @param position
     * @param typeList 当前类型列表
     */
    private void setClickItem(int position ,List<LiveTypeBean> typeList){

        //如果改直播类型已经存在，不在添加，直接跳转页面
        boolean isType = false;
        // Two categories with the same title count as one, whatever their ids.
        for (int i = 0; i < selList.size(); i++) {
            if (selList.get(i).getTitle().equals(typeList.get(position).getTitle())){
                isType = true;
                break;
            }
        }

        // A new category is appended to selList, and the whole list is saved again as JSON, so the
        // recent list grows by one for each new title.
        if (!isType){
            selList.add(typeList.get(position));
            Gson gsonSave = new Gson();
            String typeStr = gsonSave.toJson(selList);
            CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.SELECT_LIVE_TYPE, typeStr);
        }
        // The result is read from the list that was tapped, not from selList.
        jumpAct(position,typeList);
    }

    /**
     * 点击item跳转界面
     * @param position
     * @param typeList
     */
    private void jumpAct(int position ,List<LiveTypeBean> typeList){
        Intent intent = new Intent();
        intent.putExtra("type",typeList.get(position).getTitle());
        intent.putExtra("id",""+typeList.get(position).getId());
        // RESULT_OK and finish() end the screen right after a tap.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void getLiveTypeList(List<LiveTypeBean> liveTypeBeans) {
        // A null or empty reply leaves the categories already shown untouched.
        if (liveTypeBeans != null && liveTypeBeans.size() > 0) {
            allList.clear();
            allList.addAll(liveTypeBeans);
            allAdapter.notifyDataSetChanged();
        }
    }
}
