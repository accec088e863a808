/*
 * Shows one insurance product's details. onCreate reads name, id and position from the launching
 * intent, colours the header by position, adds a share button to the title bar and asks
 * InsuranceApi for the detail. The callback fills the text views and keeps the instruction link in
 * mInstruction. Every tap first checks login, and a logged-out tap opens LoginActivity. Otherwise
 * a tap shares, opens the instruction link, or starts OrderActivity with the same id and name.
 */
package com.talveria.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talveria.R;
import com.talveria.model.ProductDetail;
import com.talveria.net.AccountController;
import com.talveria.net.InsuranceApi;
import com.talveria.net.ResultCallback;
import com.talveria.net.ShareHelper;
import com.talveria.network.ImageManager;
import com.talveria.util.ViewUtils;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {
	public static final int REQUEST_ORDER = 1;
	public static final int RESULT_ORDER = 2;
	public static final int ORDER_SUCCESS = 3;
	ProductDetail data;
	ImageView iv_img;// 显示图片
	TextView tv_sundry, tv_description, tv_cases, tv_feature, tv_exclusion, tv_profit_description, tv_profit_name_01, tv_profit_name_02, tv_profit_name_03, tv_profit_value_01, tv_profit_value_02, tv_profit_value_03;// 显示内容
	private String name;// 保险名字
	private String id;// 保险id
	DisplayImageOptions options;
	private int position;// 位置用来确定背景色
	private LinearLayout ll_top;
	private AccountController accountController = AccountController.getInstance();
	private ImageView btShare;
	/**
	 * Instruction link from the detail response. It stays null until a load returns one, and the
	 * download tap does nothing while it is null.
	 */
	String mInstruction;

	private TextView tv_download_direction,tv_order,tv_order_2;
	
	private InsuranceApi controller = InsuranceApi.getInstance();

	/**
	 * Must run after setContentView and before the detail load or setBackGround, since both write
	 * to the views found here.
	 */
	public void getView() {
		tv_sundry = (TextView) findViewById(R.id.tv_sundry);
		tv_description = (TextView) findViewById(R.id.tv_description);
		tv_cases = (TextView) findViewById(R.id.tv_cases);

		tv_profit_name_01 = (TextView) findViewById(R.id.tv_profit_name_01);
		tv_profit_name_02 = (TextView) findViewById(R.id.tv_profit_name_02);
		tv_profit_name_03 = (TextView) findViewById(R.id.tv_profit_name_03);
		tv_profit_value_01 = (TextView) findViewById(R.id.tv_profit_value_01);
		tv_profit_value_02 = (TextView) findViewById(R.id.tv_profit_value_02);
		tv_profit_value_03 = (TextView) findViewById(R.id.tv_profit_value_03);
		
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_order_2 = (TextView) findViewById(R.id.tv_order_2);
		
		tv_order.setOnClickListener(this);
		tv_order_2.setOnClickListener(this);
		tv_feature = (TextView) findViewById(R.id.tv_feature);
		tv_exclusion = (TextView) findViewById(R.id.tv_exclusion);
		tv_download_direction = (TextView) findViewById(R.id.tv_download_direction);
		tv_download_direction.setOnClickListener(this);

		tv_profit_description = (TextView) findViewById(R.id.tv_profit_description);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
	}

	/**
	 * As a field initialiser, the loader is fetched when the activity object is built, before
	 * onCreate runs; the success callback still checks it for null.
	 */
	ImageLoader loader =  ImageManager.getImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		// Set before the load starts, because the success callback passes these options to
		// displayImage.
		options = ImageManager.getDisplayOptions();
		getView();
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		id = intent.getStringExtra("id");
		// A missing position defaults to 0, which gives the first header colour.
		position = intent.getIntExtra("position", 0);
		System.out.println(name + id + "----------------》");
		setTitle(name);
		setBackGround(position, ll_top);

		View shareView = getLayoutInflater().inflate(R.layout.item_share, null);
		btShare = (ImageView) shareView.findViewById(R.id.bt_share);
		btShare.setOnClickListener(this);
		// addTitleRightView is inherited; it places the share button in the title bar.
		addTitleRightView(shareView);
		
		controller.loadProductDetail(id, name,new ResultCallback<ProductDetail>() {
			
			@Override
			public void onTaskStart() {
				
			}
			
			@Override
			public void onTaskSucess(ProductDetail data) {
				ProductDetailsActivity.this.data = data;
				System.out.println(data.toString());
				if (loader != null && data.img != null) {
					loader.displayImage(data.img, iv_img, options);// 图片
				}
				if (data.sundry != null) tv_sundry.setText(data.sundry);
				// "____" separates items in the server text. Here it becomes a newline, so
				// "A____B" shows as "A\nB".
				if (data.descriptions != null) tv_description.setText(data.descriptions.replace("____", "\n"));// 健康告知
				if (data.cases != null) tv_cases.setText(data.cases.replace("____", "\n"));// 赔付案例
				// Features get a "▪  " bullet before every item, so "A____B" shows as "▪  A\n▪
				// B". Exclusions below get bullets only after each separator, so their first item
				// has none.
				if (data.feature != null) tv_feature.setText("▪  " + data.feature.replace("____", "\n▪  "));// 产品特征
				if (data.exclusion != null) tv_exclusion.setText(data.exclusion.replace("____", "\n▪  "));// 责任免除
				if (data.profit_description != null) {
					// Profit notes use "*  " bullets, with one in front of the first item too.
					tv_profit_description.setText("*  " + data.profit_description.replace("____", "\n*  "));
					System.out.println(data.profit_description);// 预期收益说明
				}
				if (data.profit_name_01 != null) tv_profit_name_01.setText(data.profit_name_01);
				if (data.profit_name_02 != null) tv_profit_name_02.setText(data.profit_name_02);
				if (data.profit_name_03 != null) tv_profit_name_03.setText(data.profit_name_03);
				if (data.profit_value_01 != null) tv_profit_value_01.setText(data.profit_value_01);
				if (data.profit_value_02 != null) tv_profit_value_02.setText(data.profit_value_02);
				if (data.profit_value_03 != null) tv_profit_value_03.setText(data.profit_value_03);
				if (data.instruction != null) mInstruction = data.instruction;// 投保须知
			}
			
			@Override
			public void onTaskFinish() {
				
			}
			
			@Override
			public void onTaskFilad(int errorNo, String errorMessage) {
				ViewUtils.showToast(errorMessage);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The login check comes before the switch, so it covers share, download and both order
		// buttons.
		if(!accountController.isLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
		}else {
			switch (view.getId()) {
				case R.id.bt_share:
					// Shares the description text as it stands now, which is the layout default
					// until the detail has loaded.
					new ShareHelper(this).share(name, tv_description.getText().toString(), iv_img);
					break;
					case R.id.tv_download_direction:
						// 下载
						// no instruction link loaded yet
						if (mInstruction == null) break;
						// Opens the link with ACTION_VIEW, leaving the system to pick an app that
						// can view that URI.
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(mInstruction);
						intent.setData(content_url);
						startActivity(intent);
						break;
					case R.id.tv_order:
						// Reuses the intent variable declared in the download case. All switch
						// cases share one scope, so moving or renaming that declaration breaks
						// this line.
						intent = new Intent(this, OrderActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("name", name);
						startActivity(intent);
						break;
					// The second order button starts the same screen with the same extras.
					case R.id.tv_order_2:
						 intent = new Intent(this, OrderActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("name", name);
						startActivity(intent);
						break;				
				default:
					break;
		}
		}
		
	}

	/**
	 * Picks one of eight header colours and applies the same colour to the title bar. Positions
	 * wrap, so 10 uses case 2. A negative position matches no case and leaves the colours
	 * unchanged.
	 */
	public void setBackGround(int position, LinearLayout layout_top) {
		int index = position;
		// A position of 8 or more is reduced modulo 8 here.
		if (position >= 8) {
			index = position % 8;
		}
		switch (index) {
		case 0:
			layout_top.setBackgroundColor(Color.parseColor("#D6526A"));
			setTitleBarColor("#D6526A");
			break;
		case 1:
			layout_top.setBackgroundColor(Color.parseColor("#E37967"));
			setTitleBarColor("#E37967");
			break;
		case 2:
			layout_top.setBackgroundColor(Color.parseColor("#EC9F6C"));
			setTitleBarColor("#EC9F6C");
			break;
		case 3:
			layout_top.setBackgroundColor(Color.parseColor("#D7AE6C"));
			setTitleBarColor("#D7AE6C");
			break;
		case 4:
			layout_top.setBackgroundColor(Color.parseColor("#80A6A3"));
			setTitleBarColor("#80A6A3");
			break;
		case 5:
			layout_top.setBackgroundColor(Color.parseColor("#82B289"));
			setTitleBarColor("#82B289");
			break;
		case 6:
			layout_top.setBackgroundColor(Color.parseColor("#9BC86B"));
			setTitleBarColor("#9BC86B");
			break;
		case 7:
			layout_top.setBackgroundColor(Color.parseColor("#B9CA6E"));
			setTitleBarColor("#B9CA6E");
			break;
		}
	}
}
