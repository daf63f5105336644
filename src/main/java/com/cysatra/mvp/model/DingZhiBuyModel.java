/*
 * Supplies the lookups for the custom-tour purchase flow: a month of ticket dates and types, order
 * info, and hotel room models. Each call wraps a HomeApi request with IO-thread subscription and
 * main-thread delivery, and sends nothing until the returned Observable is subscribed.
 */
package com.cysatra.mvp.model;

import com.common.bean.BedBean;
import com.common.bean.OrderInfoBean;
import com.common.bean.TimeAndTicketBean;
import com.common.mvp.model.IModel;
import com.common.net.base.BaseRequest;
import com.common.net.base.BaseResult;
import com.cysatra.interfaces.HomeApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class DingZhiBuyModel implements IModel {
    /**
     * The response is one TimeAndTicketBean, whose TicketsBean entries are the type that
     * DingZhiShopBean.timeAndTicketBeans holds.
     */
    public Observable<BaseResult<TimeAndTicketBean>> getTimeAndTicket(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getTimeAndTicket(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<OrderInfoBean>> getOrderInfo(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getOrderInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<List<BedBean>>> getRoomModels(RequestBody body) {
        return BaseRequest.getInstance().getRetrofit().create(HomeApi.class)
                .getRoomModels(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
