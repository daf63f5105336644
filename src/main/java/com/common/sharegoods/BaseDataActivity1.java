package com.common.sharegoods;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of BaseMvpActivity1.
 */
public class BaseDataActivity1 extends AppCompatActivity {
}
