/*
 * Sets the activity_user_couch layout, colours the status bar opaquely with action_bar_new, and
 * then binds ButterKnife views.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.privavik.wuxiu.R;

import com.jaeger.library.StatusBarUtil;

public class UserCouchActivity extends BaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_user_couch);
    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.action_bar_new));
    ButterKnife.bind(this);
  }
}
