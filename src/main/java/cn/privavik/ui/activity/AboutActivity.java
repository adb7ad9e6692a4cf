/*
 * Shows a static about screen with the toolbar titled 关于我们 and a version label.
 */
package cn.privavik.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.wuxiu.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvVersionName)
    TextView tvVersionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.setStatusBarColor(this);
        ButterKnife.bind(this);
        this.initToolbar("关于我们");
        // The version text comes from formatting the version_name string resource with the two
        // literal arguments, so it changes only when those arguments are edited here.
        tvVersionName.setText(getString(R.string.version_name, "1.1.7", 48));
    }

}
