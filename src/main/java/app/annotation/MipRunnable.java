/*
 * Requires owner.activity to be set before it does anything. The layer count passed to GetMIPData
 * comes from the slice thickness in data, and only a zero result updates the owner's fields and
 * view.
 */
package app.annotation;

import cn.galnefen.jdproject.activity.MipActivity;
import cn.galnefen.jdproject.entity.DcmData;

import com.hxsmart.zbh.singlelib.MainActivity;

import java.math.BigDecimal;

/**
 * Fetches MIP image data through GetMIPData into the owner's width, height and data, then
 * refreshes the view.
 */
public class MipRunnable implements Runnable
{
    public final MipRenderer owner;
    public final DcmData data;
    public final int mipIndex;
    public MipRunnable(MipRenderer owner, DcmData data, int mipIndex)
    {
        this.owner = owner;
        this.data = data;
        this.mipIndex = mipIndex;
    }

    @Override
    public void run()
    {
        if (owner.activity == null)
        {
            return;
        }
        // An 8 MiB scratch buffer receives the native output, and only its first dataLength bytes
        // are kept.
        byte[] outData = new byte[8 * 1024 * 1024];
        // Rounds the thickness half-up to a whole layer count: 2.5 gives 3 and 1.4 gives 1, while
        // a thickness of exactly 0 uses 4 instead.
        int modelLayer = (int) new BigDecimal(data.getSliceThickness().floatValue()).
                setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
        if (data.getSliceThickness().floatValue() == 0)
        {
            modelLayer = 4;
        }
        // Single-element arrays act as out-parameters for the byte length and the image size.
        int[] dataLength = new int[1];
        int[] outWidth = new int[1];
        int[] outHeight = new int[1];
        int mipRet = MainActivity.GetMIPData(outData, mipIndex, modelLayer, outWidth, outHeight, dataLength);
        if (mipRet == 0)
        {
            owner.data = new byte[dataLength[0]];
            owner.width = outWidth[0];
            owner.height = outHeight[0];
            System.arraycopy(outData, 0, owner.data, 0, dataLength[0]);
            owner.refreshView(owner.width, owner.height);
        } else
        {
            // 获取MIP数据失败
            MipActivity mipActivity = (MipActivity) owner.activity;
        }
    }
}
