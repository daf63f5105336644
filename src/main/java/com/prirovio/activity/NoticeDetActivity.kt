/*
 * Shows one notice in detail: startActivity puts a title, time and content string into the
 * launching Intent under fixed keys, and initView reads the same keys back into three text views
 * after setting up the back button and page title.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent

import com.common.activity.BaseActivity
import com.prirovio.R
import kotlinx.android.synthetic.main.activity_notice_det.*

class NoticeDetActivity : BaseActivity() {

    companion object{
        fun startActivity(context: Context,title:String,time:String,content:String){
            val intent = Intent(context, NoticeDetActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("time",time)
            intent.putExtra("content",content)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notice_det
    }

    override fun initView() {
        setBackClick()
        setTitle("消息详情")

        tv_title.text = intent.getStringExtra("title")
        tv_time.text = intent.getStringExtra("time")
        tv_content.text = intent.getStringExtra("content")
    }
}
