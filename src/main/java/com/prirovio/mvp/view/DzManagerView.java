/*
 * Declares callbacks for a DzManagerBean list, a failure loading it, and a deletion by id.
 */
package com.prirovio.mvp.view;

import com.common.mvp.view.IView;
import com.prirovio.bean.DzManagerBean;

public interface DzManagerView extends IView {
    void getList(DzManagerBean bean);

    void getListFail();

    void delete(int id);
}
