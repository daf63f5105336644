/*
 * Loads a province, city and area hierarchy from the address.json asset on a background thread and
 * shows it as a three-column picker, passing the chosen names to a listener. Construction posts a
 * load message to a handler bound to the current thread's looper. The handler starts the loading
 * thread, and the loader posts back a success message that sets isLoaded. show does nothing until
 * that flag is set, so early calls are ignored. The three option lists stay parallel by index so
 * that picker positions can be read across levels.
 */
package com.pelvatix.utils

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.pelvatix.bean.JsonBean
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.common.interfaces.ItemListener
import com.common.utils.KeyboardUtils
import com.google.gson.Gson
import org.json.JSONArray
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AddrUtils(context: Context){


    val MSG_LOAD_DATA = 0x0001
    val MSG_LOAD_SUCCESS = 0x0002
    val MSG_LOAD_FAILED = 0x0003

    /**
     * Set on the handler thread once initJsonData completes, even when parsing yielded an empty or
     * partial list.
     */
    var isLoaded = false

    private var mContext:Context = context


    private var options1Items: MutableList<JsonBean> = ArrayList()
    private var options2Items: MutableList<MutableList<JsonBean.SubBeanX>> = ArrayList()
    private var options3Items: MutableList<MutableList<MutableList<JsonBean.SubBeanX.SubBean>>> = ArrayList()

    var thread: Thread? = null

    /**
     * Looper.myLooper()!! requires the object to be created on a thread with a looper, such as the
     * main thread, or construction throws.
     */
    private val mHandler = object : Handler(Looper.myLooper()!!){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DATA -> {
                    // The null check starts at most one loading thread, even if the load message
                    // arrives again.
                    if (thread == null){
                        thread = Thread {
                            initJsonData()
                        }
                        thread!!.start()
                    }
                }
                MSG_LOAD_SUCCESS -> isLoaded = true
            }
        }
    }

    init {
        mHandler.sendEmptyMessage(MSG_LOAD_DATA)
    }

    fun initJsonData() {
        val jsonBeans: MutableList<JsonBean> = parseData(getJson("address.json"))
        options1Items = jsonBeans
        for (i: Int in jsonBeans.indices) {//遍历省份
            val cityList: MutableList<JsonBean.SubBeanX> = mutableListOf() //该省的城市列表（第二级）
            val province_AreaList: MutableList<MutableList<JsonBean.SubBeanX.SubBean>> = mutableListOf() //该省的所有地区列表（第三极）

            // A province without cities gets one city carrying its own id and name, so its second
            // level is never empty.
            if (jsonBeans[i].sub == null) {
                val cityList1: MutableList<JsonBean.SubBeanX> = mutableListOf()
                val subBeanx = JsonBean.SubBeanX()
                subBeanx.id = jsonBeans[i].id
                subBeanx.name = jsonBeans[i].name
                cityList1.add(subBeanx)
                jsonBeans[i].sub = cityList1
            }

            for (c: Int in jsonBeans[i].sub.indices) {//遍历该省份的所有城市
                val city: JsonBean.SubBeanX = jsonBeans[i].sub[c]
                val City_AreaList: MutableList<JsonBean.SubBeanX.SubBean> = mutableListOf() //该城市的所有地区列表

                //如果无地区数据，建议添加的地区列表为该城市所在地区，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBeans[i].sub[c].sub == null || jsonBeans[i].sub[c].sub.size == 0) {
                    val bean = JsonBean.SubBeanX.SubBean()
                    bean.id = jsonBeans[i].sub[c].id
                    bean.name = jsonBeans[i].sub[c].name
                    City_AreaList.add(bean)
                } else {
                    City_AreaList.addAll(jsonBeans[i].sub[c].sub)
                }
                cityList.add(city)//添加城市
                province_AreaList.add(City_AreaList)//添加该省所有地区数据
            }

            options2Items.add(cityList)//添加城市数据
            options3Items.add(province_AreaList)//添加地区数据
        }
        // Posting back to the handler makes isLoaded change on the handler's thread rather than on
        // the loader thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    private var mListener:ItemListener? = null

    /**
     * Parses each array element separately with Gson; on any exception, the entries parsed so far
     * are kept and returned.
     */
    private fun parseData(result: String): MutableList<JsonBean> {//Gson 解析
        val detail: MutableList<JsonBean> = mutableListOf()
        try {
            val data: JSONArray = JSONArray(result)
            val gson = Gson()
            for (i: Int in 0 until data.length()) {
                val entity: JsonBean = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }

    /**
     * Reads the asset line by line and drops the line breaks; an IOException yields whatever was
     * read so far, possibly nothing.
     */
    private fun getJson(fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = mContext.assets
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { bf ->
                var line = bf.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bf.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    private fun showPickerView(context: Context) {//弹出选择器
        KeyboardUtils.hideSoftInput(context)
        val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(
            context,
            OnOptionsSelectListener { options1, options2, options3, _ ->
                //返回的分别是三个级别的选中位置
                val tx = (if (options1Items.isNotEmpty()) options1Items[options1]
                    .getPickerViewText() else "") + " " +
                        (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2].name else "") +
                        " " +
                        (if (options2Items.size > 0 && options3Items[options1].size > 0
                            && options3Items[options1][options2].size > 0) options3Items[options1][options2][options3].name else "")
                // The listener gets the province, city and area names joined by single spaces,
                // with an empty part where a level has no data, and 0 as the index.
                mListener?.onListener(tx, 0)
            })
            .setTitleText("选择区域")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setCancelColor(Color.GRAY)
            .setSubmitColor(Color.parseColor("#FFB333"))
            .setContentTextSize(20)
            .build()
        // The three lists must line up by index, which initJsonData ensures by padding missing
        // levels.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    /**
     * Does nothing while loading is still in progress.
     */
    fun show(context: Context){
        if (isLoaded){
            //弹出选择器
            showPickerView(context)
        }
    }

    fun addAreaListener(listener: ItemListener){
        mListener = listener
    }
}
