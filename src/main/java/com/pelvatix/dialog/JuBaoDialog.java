/*
 * Builds a list of seven choice labels and, within the constructor, shows them in a bottom-item
 * AppDialog with a cancel entry and no title. The index tapped and its label go to the listener.
 */
package com.pelvatix.dialog;

import android.content.Context;

import com.common.dialog.AppDialog;
import com.common.interfaces.ItemClickListener;
import com.common.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class JuBaoDialog {

    private List<String> list = new ArrayList<>();

    public JuBaoDialog(Context context, int uid, ItemClickListener listener) {
        list.add("侵权投诉");
        list.add("淫秽色情");
        list.add("恶意谩骂");
        list.add("违法信息");
        list.add("不想看到该评论");
        list.add("屏蔽他所有评论");
        // Only the seventh label varies: one text when the current user's id equals uid, another
        // otherwise.
        if (UserInfoUtils.getUser().getId() == uid) {
            list.add("删除该评论");
        } else {
            list.add("举报该评论");
        }


        new AppDialog(context, 4)
                .isSetTitle(false)
                .setBottomItems(list, (i) -> listener.onItemClick(list.get(i), i, null))
                .setBottomCancelText("取消")
                .show();
    }
}
