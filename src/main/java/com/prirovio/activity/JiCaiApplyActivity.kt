/*
 * Lets the user apply for the 集采 status kept in the cached user's isWholesaler field. initView
 * reads that status to pick the background and the submit button's text and enabled state. A click
 * in the not-applied state asks for confirmation, then sends isWholesaler 2 through the presenter.
 * The presenter's callback, updateUserInfo, stores the new status in the cached user and switches
 * the screen to the pending look.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.common.dialog.AppDialog
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.UserInfoUtils
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.mvp.model.UserInfoModel
import com.prirovio.mvp.presenter.UserInfoPresenter
import com.prirovio.mvp.view.UserInfoView
import kotlinx.android.synthetic.main.activity_jicai_apply.*

class JiCaiApplyActivity : BaseMvpActivity<UserInfoModel, UserInfoView, UserInfoPresenter>(), UserInfoView{
    override fun createModel(): UserInfoModel {
        return UserInfoModel()
    }

    override fun createView(): UserInfoView {
        return this
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_jicai_apply
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false).statusBarDarkFont(false).init()
        setBackClick()
        val user = UserInfoUtils.getUser()
        // 0: 未申请, 1: 已成功申请, 2: 申请中
        when(user.isWholesaler) {
            0 -> {
                img_bg.setBackgroundResource(R.mipmap.icon_bg_jicai)
                btn_tijiao.isEnabled = true
                btn_tijiao.text = "立即申请"
            }
            1 -> {
                img_bg.setBackgroundResource(R.mipmap.icon_bg_jicai_success)
                btn_tijiao.isEnabled = false
                btn_tijiao.text = "您已成功申请为集采用户"
            }
            2 -> {
                img_bg.setBackgroundResource(R.mipmap.icon_bg_jicai)
                btn_tijiao.isEnabled = false
                btn_tijiao.text = "申请中"
            }
        }

        btn_tijiao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The user is read again at click time, so a status saved by updateUserInfo after
                // the screen opened is seen here.
                val user = UserInfoUtils.getUser()
                // Only the not-applied state opens the dialog; in states 1 and 2 the button is
                // already disabled.
                if (user.isWholesaler == 0) {
                    AppDialog(
                        this@JiCaiApplyActivity,
                        0
                    ).setContent("是否确认申请？")
                        .setTitle("温馨提示")
                        .setLeftButton("取消")
                        .setRightButton("确认",object : AppDialog.OnButtonClickListener{
                            override fun onClick(name: String?) {
                                // If no presenter is attached, confirming does nothing and the
                                // status stays 0.
                                if (presenter == null) return;
                                val map = HashMap<String, String>()
                                // Requests the in-progress value 2, the same value updateUserInfo
                                // then stores in the cached user.
                                map.put("isWholesaler", "2");
                                presenter.updateUserInfo(this@JiCaiApplyActivity, Api.getRequestBody(map), 7, "")
                            }

                        }).show()
                }
            }
        })
    }

    // Presenter callback after the update is sent; the type and content arguments are not read in
    // this body.
    override fun updateUserInfo(type: Int, content: String?) {
        val user = UserInfoUtils.getUser()
        // Saves the status on the cached user and shows the same UI as case 2, so a second click
        // shows no dialog.
        user.isWholesaler = 2
        UserInfoUtils.saveUser(user)
        img_bg.setBackgroundResource(R.mipmap.icon_bg_jicai)
        btn_tijiao.text = "申请中"
        btn_tijiao.isEnabled = false
    }


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, JiCaiApplyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
