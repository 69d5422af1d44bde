/*
 * Adds a right-hand eye icon to a text field that switches between masked and plain text. A touch
 * down inside the icon's horizontal band records pressedOnIcon. The following up flips showPwd,
 * swaps the icon and sets the transformation method. The event is then always passed on to the
 * normal text handling.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.galnefen.cloudimage.R;

public class ContentVisibilityEditText extends NoEmojiEditText {
    public boolean showPwd = false;//设置是否掩文
    public Drawable currentDrawable;//当前显示的表贴图标
    public Drawable hideDrawable;//隐藏图标
    public Drawable showDrawable;//表现图标
    public boolean iconEnabled = true; //全部显示图标
    /**
     * Set on ACTION_DOWN and read on ACTION_UP; it is only updated while the icon is enabled.
     */
    public boolean pressedOnIcon = false;

    public ContentVisibilityEditText(Context context, AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);
        initDrawables();
    }

    public ContentVisibilityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public ContentVisibilityEditText(Context context) {
        super(context);
        initDrawables();
    }

    /**
     * Both icons get bounds from their intrinsic size, which setCompoundDrawables needs in order
     * to show them. The hidden icon is shown first, while masking comes from the input type until
     * the first toggle.
     */
    public void initDrawables() {
        hideDrawable = getResources().getDrawable(R.drawable.icon_pwd_invisible);
        showDrawable = getResources().getDrawable(R.drawable.icon_pwd_visiable);
        hideDrawable.setBounds(0, 0, hideDrawable.getIntrinsicWidth(),
                hideDrawable.getIntrinsicHeight());
        showDrawable.setBounds(0, 0, showDrawable.getIntrinsicWidth(),
                showDrawable.getIntrinsicHeight());
        currentDrawable = hideDrawable;
        setCompoundDrawables(null, null, currentDrawable, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentDrawable == null) //判断当前的图标是否为空，然后做出处理
        {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 *判断 当前是否可用，和用户点击的x 坐标是否处于图标区域内
                 */
                if (iconEnabled) {
                    // Only x is tested: with width 600, right padding 20 and a 48-pixel icon, a
                    // press between 532 and 580 counts.
                    pressedOnIcon = event.getX() > getWidth() - getPaddingRight()
                            - currentDrawable.getBounds().width()

                            && event.getX() < getWidth() - getPaddingRight();
                }

                break;
            case MotionEvent.ACTION_UP:
                // 点击图标时切换密码的显示与隐藏
                if (pressedOnIcon && iconEnabled) {
                    showPwd = !showPwd;
                    if (showPwd) {
                        currentDrawable = showDrawable;
                        setCompoundDrawables(null, null, currentDrawable, null);
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        currentDrawable = hideDrawable;
                        setCompoundDrawables(null, null, currentDrawable, null);
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Changes only the flag; the icon and masking stay as they are until the next toggle, which
     * starts from this value.
     */
    public void setShowPwd(boolean isShowPwd) {
        showPwd = isShowPwd;
    }
    /**
     * currentDrawable is kept, so re-enabling shows whichever icon was last chosen.
     */
    public void setUse(boolean use) {
        iconEnabled = use;
        if (iconEnabled) {
            setCompoundDrawables(null, null, currentDrawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

}
