/*
 * Shows three swipeable intro pages, then sends the user to the main screen or the login screen
 * depending on the saved session. onCreate inflates the pages, wires the buttons inside them to
 * onClick, and hands the page list to a ViewPageAdapter; the ViewPager listener methods do
 * nothing. Whichever button is pressed, the activity starts the next screen and then finishes, so
 * back does not return to the guide.
 */
package cn.galnefen.jdproject.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.annotation.UserSession;
import app.consultation.adapter.ViewPageAdapter;

import cn.galnefen.cloudimage.R;

import java.util.ArrayList;
import java.util.List;

//向导页
public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager viewPager;
    public List<View> pageViews;
    public ViewPageAdapter guideAdapter;

    /**
     * The first two pages each have a skip button with the same id. Each is looked up inside its
     * own inflated page, so the two do not clash.
     */
    public Button firstPageSkipButton;
    public Button secondPageSkipButton;
    public Button startJoinButton;


    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Both cases route the same way: a logged-in session opens MainActivity, otherwise
        // LoginActivity opens, and finish removes the guide from the back stack.
        switch (view.getId()) {
            case R.id.start_join:
                Log.d("GuideActivity", "onClick: 进入");
                if (UserSession.getInstance(getApplicationContext()).isLoggedIn()) {//指定为已登录
                    MainActivity.start(GuideActivity.this);
                    finish();
                } else {
                    LoginActivity.start(GuideActivity.this);
                    finish();
                }
                break;
            case R.id.tiaoguo:
                Log.d("GuideActivity", "onClick: 跳过");
                if (UserSession.getInstance(getApplicationContext()).isLoggedIn()) {//指定为已登录
                    MainActivity.start(GuideActivity.this);
                    finish();
                } else {
                    LoginActivity.start(GuideActivity.this);
                    finish();
                }

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_avtivity);

        Window window = getWindow();
        // These flags let content draw behind a transparent status bar.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // On API 23+ this call replaces the earlier visibility flags instead of adding to them.
        // LAYOUT_STABLE is dropped, leaving only LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 支持6.0以上：设置M版本后的StatuBar的样式
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // 加载ViewPager的布局
        pageViews = new ArrayList<View>();
        // Inflated with no parent, so the layout_ attributes on each guide layout's root are
        // ignored.
        View pageView1 = getLayoutInflater().inflate(R.layout.guide_layout1, null);
        View pageView2 = getLayoutInflater().inflate(R.layout.guide_layout2, null);
        View pageView3 = getLayoutInflater().inflate(R.layout.guide_layout3, null);
        pageViews.add(pageView1);
        pageViews.add(pageView2);
        pageViews.add(pageView3);


        // 加载跳过按钮
        firstPageSkipButton = pageView1.findViewById(R.id.tiaoguo);
        firstPageSkipButton.setOnClickListener(this);
        secondPageSkipButton = pageView2.findViewById(R.id.tiaoguo);
        secondPageSkipButton.setOnClickListener(this);
        startJoinButton = pageView3.findViewById(R.id.start_join);
        startJoinButton.setOnClickListener(this);

        // Page order is the order the pages were added above, which puts the start button on the
        // last page.
        guideAdapter = new ViewPageAdapter(pageViews);
        viewPager = findViewById(R.id.guide_pager);
        viewPager.setAdapter(guideAdapter);
        // The listener callbacks below are all empty, so a page change does nothing beyond the
        // swipe itself.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
