/*
 * Confirms the personal details a booking needs and then submits it. On create it reads the
 * product id and name from the Intent, fetches the user's profile to fill the rows, marks blank
 * ones with error labels, and puts a submit button in the title bar. Tapping a row opens a dialog
 * or popup; a chosen value is shown, written as one key into the shared PersonInfomation map and
 * saved with updateUserInfo. Submitting fetches the profile again and books only when every
 * checked field is filled.
 */
package com.talveria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveria.R;
import com.talveria.net.AccountController;
import com.talveria.net.InsuranceApi;
import com.talveria.net.ResultCallback;
import com.talveria.model.PersonInfomation;
import com.talveria.model.User;
import com.talveria.ui.dialog.EmailDialog;
import com.talveria.ui.dialog.NameDialog;
import com.talveria.ui.dialog.PopupDialog;
import com.talveria.util.ViewUtils;

import java.util.HashMap;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_submit_order;
	private LinearLayout ll_name, ll_email, ll_phone, ll_birth_date, ll_place,
			ll_sex;
	private View layout_main,layout_action_bar;
	TextView tv_name, tv_name_err, tv_email, tv_email_err, tv_birth_date,
			tv_birth_date_err, tv_place, tv_place_err, tv_sex, tv_sex_err,
			tv_phone;
	/**
	 * One shared popup helper serves the birth date, place and sex pickers, each anchored on
	 * layout_main and layout_action_bar.
	 */
	private PopupDialog popupDialog = PopupDialog.getInstance();
	InsuranceApi controller = InsuranceApi.getInstance();
	/**
	 * Field codes handed to submitPersonInfomation so its success callback knows which error label
	 * to hide; the email branch in onClick hides its label directly instead of going through that
	 * method.
	 */
	private static final int NAME = 1, EMAIL = 2, BIRTH_DATE = 3, PLACE = 4,
			SEX = 5;
	/**
	 * Filled from the "id" and "name" extras and forwarded unchanged to submitBooking.
	 */
	String pid,pname;
	private AccountController accountController = AccountController.getInstance();

	/**
	 * Binds each row with its value and error labels and routes row clicks to onClick; onCreate
	 * calls this after starting the profile request, and that request's callback writes to the
	 * fields bound here.
	 */
	public void getView() {
		layout_main = findViewById(R.id.main);
		layout_action_bar = findViewById(R.id.layout_action_bar);
		
		// 线性布局
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_birth_date = (LinearLayout) findViewById(R.id.ll_birth_date);
		ll_place = (LinearLayout) findViewById(R.id.ll_place);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);

		// 完整信息
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_birth_date = (TextView) findViewById(R.id.tv_bitth_date);
		tv_place = (TextView) findViewById(R.id.tv_place);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		// 信息有误
		tv_name_err = (TextView) findViewById(R.id.tv_name_err);
		tv_email_err = (TextView) findViewById(R.id.tv_email_err);
		tv_birth_date_err = (TextView) findViewById(R.id.tv_birth_date_err);
		tv_place_err = (TextView) findViewById(R.id.tv_place_err);
		tv_sex_err = (TextView) findViewById(R.id.tv_sex_err);

		ll_name.setOnClickListener(this);
		ll_email.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_birth_date.setOnClickListener(this);
		ll_place.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		setTitle("确认信息");
		Intent intent = getIntent();
		pname = intent.getStringExtra("name");
		pid = intent.getStringExtra("id");
		// Fills the form from the stored profile; the completeness result is not used on this
		// pass, which only updates labels.
		accountController.getUserInfo(new ResultCallback<User>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskSucess(User result) {
				JudgmentPersonalInformation(result);
				System.out.println(result.phone);
				// Phone is outside the completeness check and replaces the layout's text only when
				// non-empty.
				if(!TextUtils.isEmpty(result.phone)){
					tv_phone.setText(result.phone);
				}
			}

			@Override
			public void onTaskFilad(int errCode, String errMsg) {

			}

			@Override
			public void onTaskFinish() {

			}
		});

		// The submit button lives in the title bar, and its click reaches onClick under
		// R.id.tv_submit_order.
		View rightView = getLayoutInflater().inflate(
				R.layout.item_submit_order, null);
		tv_submit_order = (TextView) rightView
				.findViewById(R.id.tv_submit_order);
		tv_submit_order.setOnClickListener(this);

		addTitleRightView(rightView);
		getView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_name:
			new NameDialog(this, new NameDialog.onFinishListener() {

				@Override
				public void makeSure(String result) {
					tv_name.setText(result);
					// PersonInfomation.PersonInfomation is a static shared map, so clearing it
					// first makes each update send exactly one key, here "name".
					PersonInfomation.PersonInfomation.clear();
					PersonInfomation.PersonInfomation.put("name", result);
					submitPersonInfomation(PersonInfomation.PersonInfomation, NAME);
				}

			}).show();
			break;
		case R.id.ll_email:
			new EmailDialog(this,
					new EmailDialog.onFinishListener() {

						@Override
						public void onSuccess(String result) {
							tv_email.setText(result);
							tv_email_err.setVisibility(View.GONE);
						}
					}).show();
			break;
		case R.id.ll_birth_date:
			popupDialog.chooseBirthDate(this, layout_main,layout_action_bar,
					new PopupDialog.onFinishListener() {

						@Override
						public void onFinnish(String result) {
							tv_birth_date.setText(result);
							PersonInfomation.PersonInfomation.clear();
							PersonInfomation.PersonInfomation.put("birth_date",
									result);
							submitPersonInfomation(PersonInfomation.PersonInfomation, BIRTH_DATE);
						}
					});
			break;
		case R.id.ll_place:
			popupDialog.choosePlace(this, layout_main,layout_action_bar,
					new PopupDialog.onFinishListener() {

						@Override
						public void onFinnish(String result) {
							tv_place.setText(result);
							PersonInfomation.PersonInfomation.clear();
							PersonInfomation.PersonInfomation.put("address",
									result);
							submitPersonInfomation(PersonInfomation.PersonInfomation, PLACE);
						}
					});
			break;
		case R.id.ll_sex:
			popupDialog.popupChooseSex(this, layout_main,layout_action_bar,
					new PopupDialog.onFinishListener() {

						@Override
						public void onFinnish(String result) {
							tv_sex.setText(result);
							PersonInfomation.PersonInfomation.clear();
							// The shown choice is turned into a code: "男" becomes "1" and any
							// other choice becomes "2".
							PersonInfomation.PersonInfomation.put("sex", "男".equals(result)?"1":"2");
							submitPersonInfomation(PersonInfomation.PersonInfomation, SEX);
						}
					});
			break;
		// 提交订单
		case R.id.tv_submit_order:
			// The booking is built from the values getUserInfo returns, not from the label texts,
			// so updates saved through earlier dialogs are included.
			accountController.getUserInfo(new ResultCallback<User>() {

				@Override
				public void onTaskStart() {
					
				}

				@Override
				public void onTaskSucess(User result) {
					// This call also refreshes the labels; booking is skipped when name, address,
					// birth date, email or sex is empty, leaving the matching error labels
					// visible, while phone is passed along but never checked.
					if(JudgmentPersonalInformation(result)){
						controller.submitBooking(result.name, result.sex,
								result.phone, result.email, result.birth_date,
								result.address, pid, pname,
								new ResultCallback<String>() {

									@Override
									public void onTaskStart() {

									}

									@Override
									public void onTaskSucess(String result) {
										ViewUtils.showToast(result);
										// A successful booking shows the returned message and
										// closes this screen.
										finish();
									}

									@Override
									public void onTaskFilad(int errCode,
											String errMsg) {
										ViewUtils.showToast(errMsg);
									}

									@Override
									public void onTaskFinish() {
										
									}
								});
					}
				}

				@Override
				public void onTaskFilad(int errCode, String errMsg) {
					
				}

				@Override
				public void onTaskFinish() {
					
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 点击对话框，提交修改的信息
	 * */
	final void submitPersonInfomation(HashMap<String, String> map, final int field) {
		// field is used only after a successful save, to hide the error label of the field that was
		// sent.
		accountController.updateUserInfo(map, new ResultCallback<String>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskSucess(String result) {
				// The toast shows the string returned by the update, then the label for the field
				// just saved is hidden.
				ViewUtils.showToast(result);
				// An unknown field code hides no label.
				switch (field) {
				case NAME:
					tv_name_err.setVisibility(View.GONE);
					break;
				case EMAIL:
					tv_email_err.setVisibility(View.GONE);
					break;
				case BIRTH_DATE:
					tv_birth_date_err.setVisibility(View.GONE);
					break;
				case PLACE:
					tv_place_err.setVisibility(View.GONE);
					break;
				case SEX:
					tv_sex_err.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onTaskFilad(int errCode, String errMsg) {
				// On failure no label changes, so an error label stays as it was.
				ViewUtils.showToast(errMsg);
			}

			@Override
			public void onTaskFinish() {

			}

		});
	}

	// 判断个人信息是否完整,如果不完整，会显示文字提示
	final boolean JudgmentPersonalInformation(User res) {
		// b starts true and any empty field clears it, yet every field is still checked so all
		// labels update in one pass; a profile with only email blank shows just the email error
		// and returns false.
		boolean b = true;
		if (TextUtils.isEmpty(res.name)) {
			tv_name_err.setVisibility(View.VISIBLE);
			b = false;
		} else {
			tv_name_err.setVisibility(View.GONE);
			tv_name.setText(res.name);
		}
		if (TextUtils.isEmpty(res.address)) {
			tv_place_err.setVisibility(View.VISIBLE);
			b = false;
		} else {
			tv_place_err.setVisibility(View.GONE);
			tv_place.setText(res.address);
		}
		if (TextUtils.isEmpty(res.birth_date)) {
			tv_birth_date_err.setVisibility(View.VISIBLE);
			b = false;
		} else {
			tv_birth_date_err.setVisibility(View.GONE);
			tv_birth_date.setText(res.birth_date);
		}
		if (TextUtils.isEmpty(res.email)) {
			tv_email_err.setVisibility(View.VISIBLE);
			b = false;
		} else {
			tv_email_err.setVisibility(View.GONE);
			tv_email.setText(res.email);
		}
		if (TextUtils.isEmpty(res.sex)) {
			tv_sex_err.setVisibility(View.VISIBLE);
			b = false;
		} else {
			tv_sex_err.setVisibility(View.GONE);
			// Emptiness is tested on the raw sex value, but the label shows the form returned by
			// getSex().
			tv_sex.setText(res.getSex());
		}
		return b;
	}
}
