package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.galnefen.cloudimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over image URLs, with an "n/total" indicator and a back button that dismisses.
 */
public class ScanImageDialog extends Dialog {
    public ViewPager viewPager;
    public Context context;
    public List<String> imageUrls;
    public a.k.a.i_2 pageListener;
    public TextView pageIndicator;
    /**
     * The page selected on each show; defaults to the first page.
     */
    public int currentPage = 0;
    public View contentView;

    public ScanImageDialog(Context context, List<String> imageUrls) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.imageUrls = imageUrls;
        this.pageListener = pageListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_scan_image, null, false);
        setContentView(contentView);

        viewPager = contentView.findViewById(R.id.view_pager);
        // 设置Adapter
        viewPager.setAdapter(new ScanImagePagerAdapter(context, imageUrls));
        // 添加滑动事件
        ViewPager.j_2 pageChangeListener = new ViewPager.j_2() {
            @Override
            public void t(int i, float v, int i1) {
                // Positions are zero-based, so index 2 of 10 reads "3/10".
                pageIndicator.setText(i + 1 + "/" + imageUrls.size());
            }

            @Override
            public void I(int i) {
                pageIndicator.setText(i + 1 + "/" + imageUrls.size());
            }

            @Override
            public void z(int i) {

            }
        };
        // Creates the list on first use so the add below cannot hit null.
        if (viewPager.R == null) {
            viewPager.R = new ArrayList<>();
        }
        viewPager.R.add(pageChangeListener);

        // 设置关闭事件
        contentView.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        pageIndicator = contentView.findViewById(R.id.current_page);
        // Starts at "1/n"; an empty list reads "1/0".
        pageIndicator.setText("1/" + imageUrls.size());
    }

    public class ScanImagePagerAdapter extends a.v.a.a_2 {
        public Context context;
        public List<String> imageUrls;

        public ScanImagePagerAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public int c() {
            return imageUrls.size();
        }

        @Override
        public boolean f(View view, Object o) {
            return view == o;
        }

        /**
         * Each page inflates a fresh view, adds it to the container and returns it as the page
         * object. f matches pages by identity, and a removes the same view.
         */
        @Override
        public Object e(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_scan_image, null);
            ImageView imageView = view.findViewById(R.id.iv_guide_page);
            String imgUrl = imageUrls.get(position);
            c.c.a.c_2.e(context).m(imgUrl).n(R.drawable.icon_load_default).j(R.drawable.icon_load_fail).B(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void show() {
        super.show();
        // The pager is created in onCreate, which runs inside super.show(). It can only be used
        // after that call.
        viewPager.w(currentPage, false);

        // Attributes are applied after showing. Bottom gravity, match-parent width and height and
        // zero decor padding make the dialog fill the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }
}
