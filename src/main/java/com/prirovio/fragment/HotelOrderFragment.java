/*
 * Shows a paged, pull-to-refresh list of hotel orders filtered by the type given to newFragment,
 * and routes row actions to the cancel, comment, pay or detail screens. getDate builds each
 * request from page and type, and the presenter answers through getOrderList or getOrderListFail,
 * which append rows or roll the page back. A confirmed cancel calls the presenter, whose success
 * posts refresh_hotel_order_list, and onEventBus turns that event into a reload from page 1. page,
 * mList and the adapter are shared by all these paths, so any reset must clear mList and notify
 * the adapter together.
 */
package com.prirovio.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvatix.utils.Constants;
import com.pelvatix.utils.XLinearLayoutManager;
import com.common.bean.EventBean;
import com.common.mvp.base.BaseMvpFragment;
import com.common.net.Api;
import com.common.utils.ActivityToActivity;
import com.common.utils.EventBusUtils;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.activity.CommentActivity;
import com.prirovio.activity.HotelOrderDetActivity;
import com.prirovio.adapter.HotelOrderAdapter;
import com.prirovio.bean.HotelOrderBean;
import com.prirovio.dialog.TiShiDialog;
import com.prirovio.mvp.model.HotelOrderModel;
import com.prirovio.mvp.presenter.HotelOrderPresenter;
import com.prirovio.mvp.view.HotelOrderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: （订单）
 * Project:Xiong-mao
 */
public class HotelOrderFragment extends BaseMvpFragment<HotelOrderModel, HotelOrderView, HotelOrderPresenter> implements HotelOrderView {
    @BindView(R2.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private int type;
    private HotelOrderAdapter mAdapter;

    private List<HotelOrderBean.ListBean> mList = new ArrayList<>();
    private int page = 1;

    private TiShiDialog dialog;

    /**
     * The type is stored in the arguments so it survives fragment recreation, and initView reads
     * it back from there.
     */
    public static HotelOrderFragment newFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        HotelOrderFragment fragment = new HotelOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_order;
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        dialog = new TiShiDialog(getActivity());

        // initRecyclerView must run first because the refresh and load-more setup both use
        // mAdapter.
        initRecyclerView();
        initRefreshLayout();
        initLoadMore();

        // Shows the spinner for the first request; getOrderList or getOrderListFail turns it off
        // again.
        srlRefresh.setRefreshing(true);
        getDate();
    }

    private void initLoadMore() {
        // Load-more can fire even when the first page does not fill the screen, and each trigger
        // increments page before requesting.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        page++;
        getDate();
    }

    private void initRefreshLayout() {
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        srlRefresh.setOnRefreshListener(() -> {
            // Load-more is disabled during a refresh so a scroll cannot request the next page
            // while page 1 is reloading; getOrderList and getOrderListFail enable it again.
            mAdapter.getLoadMoreModule().setEnableLoadMore(false);

            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getDate();
        });
    }

    private void initRecyclerView() {
        rvOrder.setLayoutManager(new XLinearLayoutManager(getActivity()));
        mAdapter = new HotelOrderAdapter(R.layout.adapter_order, mList);

        rvOrder.setAdapter(mAdapter);

        // A row tap opens the detail screen by the order number read from mList at the clicked
        // position.
        mAdapter.setOnItemClickListener((baseAdapter, view, position) -> HotelOrderDetActivity.startActivity(getActivity(), mList.get(position).getOrderNo()));

        // Button code 1 means cancel when status is 1 or comment when status is 4, and code 2
        // opens payment only when status is 1. Any other combination does nothing.
        mAdapter.setListener((item, type, view) -> {
            HotelOrderBean.ListBean bean = (HotelOrderBean.ListBean) item;
            switch (type) {
                case 1://取消 评论
                    switch (bean.getStatus()) {
                        case 1:
                            cancleOder(bean.getOrderNo());
                            break;
                        case 4:
                            // Only the first comma-separated picture is passed, so "a.jpg,b.jpg"
                            // gives "a.jpg"; an empty or null value becomes an empty string.
                            CommentActivity.startActivity(getActivity(), 1, bean.getScore(), bean.getHotelName(), bean.getGoodName(), TextUtils.isEmpty(bean.getGoodPic()) ? "" : bean.getGoodPic().split(",")[0], bean.getOrderNo(), bean.getId());
                            break;
                    }
                    break;
                case 2://支付

                    if (bean.getStatus() == 1) {
                        // These entries are passed as extras to the /shop/PayActivity route.
                        Map map = new HashMap();
                        map.put("goodsName", bean.getHotelName());
                        map.put("time", bean.getOrderTime());
                        map.put("orderNo", bean.getOrderNo());
                        map.put("money", bean.getPaymentAmount());
                        map.put("integral", bean.getUseIntegral());
                        map.put("source", 1);//1：订单，2：酒店，3：购物车
                        ActivityToActivity.toActivity("/shop/PayActivity", map);

                    }
                    break;
            }

        });
    }

    /**
     * Shows the confirm dialog and sends the cancel request only when confirm reports code 2. The
     * listener is replaced on each call, so it holds the order number from the latest call.
     */
    private void cancleOder(String orderNum) {
        dialog.setDate("是否确认取消该订单？");
        dialog.setClickListener((item, type, view) -> {
            if (type == 2) {
                if (null != presenter) {
                    Map<String, String> map = new HashMap<>();
                    map.put("orderNo", orderNum);
                    presenter.cancleHotelOrder(Api.getRequestBody(map));
                }
            }
        });
    }

    /**
     * Page and size are sent as strings, and type is added as status only when it is positive, so
     * a type of 0 sends no status filter.
     */
    private void getDate() {
        if (null != presenter) {
            Map map = new HashMap<>();
            map.put("pageNumber", page + "");
            map.put("pageSize", Constants.PAGE_SIZE + "");
            if (type > 0)
                map.put("status", type + "");
            presenter.getOrderList(Api.getRequestBody(map));
        }
    }

    @Override
    public HotelOrderModel createModel() {
        return new HotelOrderModel();
    }

    @Override
    public HotelOrderView createView() {
        return this;
    }

    @Override
    public HotelOrderPresenter createPresenter() {
        return new HotelOrderPresenter();
    }

    @Override
    public void getOrderList(HotelOrderBean data) {
        srlRefresh.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 clears the list again here, so a refresh reply cannot leave rows from an earlier
        // load.
        if (page == 1)
            mList.clear();

        mList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();

        // The empty view appears only when there are no rows at all. Otherwise a short page ends
        // loading: with a PAGE_SIZE of 10, a reply of 7 rows calls loadMoreEnd and a reply of 10
        // calls loadMoreComplete.
        if (mList.size() == 0) {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        } else {
            if (data.getList().size() < Constants.PAGE_SIZE) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void getOrderListFail() {
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        srlRefresh.setRefreshing(false);
        // A failed load-more steps page back so the retry asks for the same page: a failure on
        // page 3 resets page to 2, and the next trigger increments it to 3 again.
        if (page > 1)
            page--;
        // When rows are already shown, the load-more footer shows the failure; when there are
        // none, the empty view is shown.
        if (mList.size() > 0) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(R.layout.empty_layout);
        }
    }

    @Override
    public void cancleHotelOrder() {
        // The list is refreshed through an event rather than directly, so the reload happens in
        // onEventBus and the event also reaches any other registered receivers.
        EventBusUtils.sendEvent(new EventBean<>("refresh_hotel_order_list", 1));

    }

    @Override
    public void onEventBus(EventBean event) {
        super.onEventBus(event);
        String action = event.getAction();
        // Resets to page 1 and empties the list before fetching, the same steps as a pull refresh
        // except that the spinner and the load-more state are left unchanged.
        if (action.equals("refresh_hotel_order_list")) {
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();

            getDate();
        }
    }
}
