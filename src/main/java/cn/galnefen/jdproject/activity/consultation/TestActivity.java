/*
 * A bare AppCompatActivity that only inflates activity_test, without BaseActivity's title bar,
 * back button or presenter.
 */
package cn.galnefen.jdproject.activity.consultation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.galnefen.cloudimage.R;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
    }
}
