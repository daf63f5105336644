/*
 * Copies the launch intent's "id", "title" and "youJiListPosition" extras into the matching fields
 * of a YouJiDetailsActivity when ARouter injects it; if the position extra is absent, the field's
 * current value is kept as the default.
 */
package com.pririlia.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class YouJiDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YouJiDetailsActivity substitute = (YouJiDetailsActivity)target;
    substitute.id_2 = substitute.getIntent().getStringExtra("id");
    substitute.youJiListPosition = substitute.getIntent().getIntExtra("youJiListPosition", substitute.youJiListPosition);
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
