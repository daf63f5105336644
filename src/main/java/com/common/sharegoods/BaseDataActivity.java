package com.common.sharegoods;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of BaseActivity and BaseMvpActivity.
 */
public class BaseDataActivity extends AppCompatActivity {
}
