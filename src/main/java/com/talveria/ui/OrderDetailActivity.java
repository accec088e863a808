/*
 * Shows one order's details fetched by id. On create it reads the "id" and "name" extras, titles
 * the screen with the name when one is given, adds a share button to the title bar, binds the
 * views, and loads the OrderDetail asynchronously. The loaded detail fills the labels and image
 * and is kept in data and mProspectus. The click handlers read those two fields later to open the
 * prospectus link or the product page.
 */
package com.talveria.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talveria.R;
import com.talveria.net.InsuranceApi;
import com.talveria.net.ResultCallback;
import com.talveria.network.ImageManager;
import com.talveria.model.OrderDetail;
import com.talveria.util.DateUtils;
import com.talveria.util.ViewUtils;

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private InsuranceApi controller = InsuranceApi.getInstance();
	ImageView iv;
	private ImageView btShare;
	TextView tvTitle, tvContent, tv_created, tv_address, tv_status, tv_address_detail,
			tv_advisor_detail,tv_time_detail,tv_time_detail_below;
	private LinearLayout ll_product;
	DisplayImageOptions options;
	OrderDetail data;
	private String id, name;
	ImageLoader imageLoader;
	private TextView tv_download_direction;
	String mProspectus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		setTitleBarColor("#D6526A");
		options = ImageManager.getDisplayOptions();
		tv_download_direction = (TextView) findViewById(R.id.tv_download_direction);
		tv_download_direction.setOnClickListener(this);
		if (!TextUtils.isEmpty(name)) {
			// With an empty or missing name the title is left unset here.
			setTitle("预约-" + name);
		}
		
		imageLoader = ImageManager.getImageLoader();

		View rightView = getLayoutInflater()
				.inflate(R.layout.item_share, null);
		btShare = (ImageView) rightView.findViewById(R.id.bt_share);
		btShare.setOnClickListener(this);

		addTitleRightView(rightView);
		// Views must be bound before the load callback writes to them, which is why this call
		// comes before loadOrderDetail.
		getView();
		controller.loadOrderDetail(id, new ResultCallback<OrderDetail>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskSucess(OrderDetail result) {
				data = result;
				System.out.println(result.toString());
				tv_address.setText(result.address);
				tv_status.setText(result.getState());
				// created and time_detail go through Long.valueOf before DateUtils.formatTime
				// turns them into display text.
				tv_created.setText(DateUtils.formatTime(Long
						.valueOf(result.created)));
				tv_time_detail.setText(DateUtils.formatTime(Long.valueOf(result.time_detail)));
				tv_address_detail.setText("预约详细地址 - " + result.getAddress_detail());
				tv_advisor_detail.setText("预约顾问         - " + result.getAdvisor_detail());
				// The same meeting time appears twice, once alone and once after this label's
				// prefix.
				tv_time_detail_below.setText("预约会面时间 - "+ DateUtils.formatTime(Long.valueOf(result.time_detail)));
				// mProspectus stays null until a load succeeds, so the download link shows the
				// not-generated toast before then or after a failed load.
				mProspectus = result.prospectus;
				tvTitle.setText(result.title);
				tvContent.setText(result.name);
				// The image is fetched and shown by Universal Image Loader, using the shared
				// loader and options taken from ImageManager.
				imageLoader.displayImage(result.img, iv, options);
				
			}

			@Override
			public void onTaskFilad(int errCode, String errMsg) {
				ViewUtils.showToast(errMsg);
			}

			@Override
			public void onTaskFinish() {

			}
		});
		
	}

	public void getView() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_time_detail = (TextView) findViewById(R.id.tv_time_detail);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_created = (TextView) findViewById(R.id.tv_created);
		tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
		tv_advisor_detail = (TextView) findViewById(R.id.tv_advisor_detail);
		tv_time_detail_below = (TextView) findViewById(R.id.tv_time_detail_below);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		iv = (ImageView) findViewById(R.id.iv);
		
		ll_product = (LinearLayout) findViewById(R.id.ll_product);
		ll_product.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_download_direction:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// An empty or null link shows a toast; otherwise the string is parsed as a URI and
			// sent with ACTION_VIEW so the system picks an app to open it.
			if (TextUtils.isEmpty(mProspectus)) {
				Toast.makeText(getApplication(), "还没有生成计划书",Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = Uri.parse(mProspectus);
				intent.setData(uri);
				startActivity(intent);
			}
			break;

		case R.id.ll_product:
			// 订单详情尚未加载时不响应
			if(data != null && data.putaway_status!=0){
				// Only status 1 opens ProductDetailsActivity, passing the order's pid and name;
				// any other non-zero status leaves the tap without effect.
				if(data.putaway_status == 1){
					Intent intent2 = new Intent(this,ProductDetailsActivity.class);
					intent2.putExtra("id", data.pid);
					intent2.putExtra("name", data.name);
					startActivity(intent2);
				}
			}
			break;
		default:
			break;
		}
	}
}
