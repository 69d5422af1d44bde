/*
 * 显示前一界面以"result"传来的解码文本，按钮关闭界面。
 */
package cn.galnefen.qrcode.provider.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.galnefen.qrcode.R;

public class ResultActivity extends AppCompatActivity
{
	public TextView resultView;//结果视图
	public ImageView qrcodeBitmapView;//二维码位图浏览

    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		//2、控件id对应上--有个TextView和ImagView
		resultView=findViewById(R.id.result);
		qrcodeBitmapView=findViewById(R.id.qrcode_bitmap);
        //3、返回键定义
		Button button1=findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
			//关掉返回
				finish();

			}

		});
        //4、取得信息
		Bundle data=getIntent().getExtras();
		if(data!=null)
		{
            //5、结果为一个TextView内容
			resultView.setText(""+data.getString("result"));
		}
	}
}
