/*
 * Lets the user search labels by name, toggle any of them, and then hand the chosen set back to
 * the caller as JSON. startActivity serialises the caller's current labels into the "lables"
 * extra, and initView reads them into selList. initView then wires the list, search box and
 * buttons, and fires a first query with an empty key. Each query goes through the presenter, and
 * getYouJiLable replaces mList with the result, marking rows whose id is already in selList. Row
 * clicks flip a row's flag and keep selList in step, and Save finishes with RESULT_OK.
 */
package com.pririlia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.bean.LableBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.net.Api;
import com.common.utils.EditTextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririlia.R;
import com.pririlia.adapter.SearchLableAdapter;
import com.pririlia.mvp.model.SearchLableModel;
import com.pririlia.mvp.presenter.SearcheLablePresenter;
import com.pririlia.mvp.view.SearcheLableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述：标签搜索
 */
@Route(path = ARouterConfig.ACT_SEARCH_LABLE)
public class SearchLableActivity extends BaseMvpActivity<SearchLableModel, SearcheLableView, SearcheLablePresenter> implements SearcheLableView {
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_lable)
    RecyclerView rvLable;
    @BindView(R.id.tv_right)
    TextView tvRight;


    private SearchLableAdapter adapter;
    /**
     * Rows of the latest search result. The adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<LableBean> mList = new ArrayList<>();
    private String key = "";
    /**
     * Labels chosen so far across searches. It is seeded from the intent and matched to result
     * rows by id.
     */
    private List<LableBean> selList = new ArrayList<>();

    public static void startActivity(Activity ac, List<LableBean> lables) {
        Intent intent = new Intent(ac, SearchLableActivity.class);
        intent.putExtra("lables", new Gson().toJson(lables));
        // Request code 101 is what the caller's onActivityResult must check before reading the
        // "lables" extra, a JSON array of LableBean.
        ac.startActivityForResult(intent, 101);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_lable;
    }

    @Override
    protected void initView() {
        tvTitle.setText("标签搜索");
        tvRight.setText("保存");
        List<LableBean> list = new Gson().fromJson(getIntent().getStringExtra("lables"), new TypeToken<List<LableBean>>() {
        }.getType());
        // Gson gives null for a missing extra; selList then stays the empty list set at the field.
        if (list != null) {
            selList = list;
        }
        rvLable.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchLableAdapter(mList);
        rvLable.setAdapter(adapter);

        // The flag on the mList item flips and selList follows it, so the choice survives a new search.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LableBean bean = mList.get(position);
            bean.setSel(!bean.isSel());
            // Walks backwards so that removing index i does not shift an unchecked entry into that
            // slot. Every entry with this id goes, so the id ends with no entry, or with exactly
            // one if the row is now selected.
            for (int i = selList.size() - 1; i >= 0; i--) {
                if (selList.get(i).getId() == bean.getId()) {
                    selList.remove(i);
                }
            }
            if (bean.isSel()) {
                selList.add(bean);
            }
            adapter.notifyItemChanged(position);
        });
        EditTextUtil.etAddLengthWatcher(etSearch, 100, (s, location) -> {
            // Each call from the watcher stores the whole text as the key and starts a new query.
            key = s.toString();
            initDate();
        });

        btnBack.setOnClickListener(v -> finish());

        tvRight.setOnClickListener(v -> {
            // The result is built from mList, the rows of the current search, keeping only those
            // whose flag is set.
            List<LableBean> list1 = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSel()) {
                    list1.add(mList.get(i));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("lables", new Gson().toJson(list1));
            setResult(RESULT_OK, intent);
            finish();
        });

        initDate();


    }


    private void initDate() {
        // No request is sent before the presenter exists. The body is a map with the single field
        // "name", which is empty on the first call.
        if (presenter != null) {
            Map<String, String> map = new HashMap<>();
            map.put("name", key);
            presenter.youJiLable(Api.getRequestBody(map));
        }
    }

    @Override
    public SearchLableModel createModel() {
        return new SearchLableModel();
    }

    @Override
    public SearcheLablePresenter createPresenter() {
        return new SearcheLablePresenter();
    }

    @Override
    public SearcheLableView createView() {
        return this;
    }

    @Override
    public void getYouJiLable(List<LableBean> list) {
        // Example: selList holds ids 3 and 7 and the result has ids 3, 4 and 5. Row 3 gets its
        // flag set, rows 4 and 5 keep whatever flag they arrived with, and the three rows replace
        // the old list.
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < selList.size(); j++) {
                if (list.get(i).getId() == selList.get(j).getId()) {
                    list.get(i).setSel(true);
                }
            }
        }
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
