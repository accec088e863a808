/*
 * Shows and edits the user's profile. onCreateView inflates the layout and binds the rows through
 * getView, then asks AccountController for the user and fills the text views from the reply.
 * Tapping a row opens a dialog. On confirm the new value goes into its text view; for name, birth
 * date, place and sex it is also put alone into the shared static PersonInfomation map and sent by
 * submitPersonInfomation. The text changes before the server answers, and a failed update only
 * shows a toast.
 */
package com.talveria.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveria.R;
import com.talveria.model.PersonInfomation;
import com.talveria.model.User;
import com.talveria.net.AccountController;
import com.talveria.net.ResultCallback;
import com.talveria.ui.dialog.EmailDialog;
import com.talveria.ui.dialog.NameDialog;
import com.talveria.ui.dialog.PopupDialog;
import com.talveria.util.ViewUtils;

import java.util.HashMap;

/**
 * 个人信息
 */
@SuppressLint("NewApi")
public class PersonnalCenterFragment extends Fragment implements View.OnClickListener {
	private LinearLayout ll_name, ll_email, ll_phone, ll_birth_date, ll_place, ll_sex;
	TextView tv_name, tv_email, tv_phone, tv_birth_date, tv_place, tv_sex;
	/**
	 * One shared PopupDialog instance serves the birth date, place and sex pickers; each call
	 * passes the main layout and action bar looked up in getView.
	 */
	private PopupDialog popupDialog = PopupDialog.getInstance();
	// 个人信息管理中心
		private AccountController accountController = AccountController
				.getInstance();
	private View layout_main,layout_action_bar;

	/**
	 * Overloads Fragment's no-argument getView rather than overriding it. It must run on the
	 * freshly inflated view before any tap can reach onClick, because it both finds the rows and
	 * registers this fragment as their click listener.
	 */
	public void getView(View view) {
		layout_main = view.findViewById(R.id.main);
		layout_action_bar = view.findViewById(R.id.top);
		ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
		ll_email = (LinearLayout) view.findViewById(R.id.ll_email);
		ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
		ll_birth_date = (LinearLayout) view.findViewById(R.id.ll_birth_date);
		ll_place = (LinearLayout) view.findViewById(R.id.ll_place);
		ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);

		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_email = (TextView) view.findViewById(R.id.tv_email);
		tv_birth_date = (TextView) view.findViewById(R.id.tv_bitth_date);
		tv_place = (TextView) view.findViewById(R.id.tv_place);
		tv_sex = (TextView) view.findViewById(R.id.tv_sex);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		
		ll_name.setOnClickListener(this);
		ll_email.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		ll_birth_date.setOnClickListener(this);
		ll_place.setOnClickListener(this);
		ll_sex.setOnClickListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person_center, container, false);
		getView(view);
		getActivity().setTitle( "个人信息");
		accountController.getUserInfo(new ResultCallback<User>() {

			@Override
			public void onTaskStart() {
			}

			@Override
			public void onTaskSucess(User data) {
				System.out.println(data.phone);
				// Each field is applied only when non-empty, so a null or empty value leaves the
				// layout's default text showing.
				if(!TextUtils.isEmpty(data.name))tv_name.setText(data.name);
				if(!TextUtils.isEmpty(data.phone))tv_phone.setText(data.phone);
				if(!TextUtils.isEmpty(data.email))tv_email.setText(data.email);
				if(!TextUtils.isEmpty(data.birth_date))tv_birth_date.setText(data.birth_date);
				if(!TextUtils.isEmpty(data.address))tv_place.setText(data.address);
				// Sex is set with no emptiness check, and its text comes from User.getSex rather
				// than straight from a field.
				tv_sex.setText(data.getSex());
				
			}

			@Override
			public void onTaskFilad(int errorNo, String errorMessage) {
				// A failed load only shows a toast, and the views keep their layout defaults.
				ViewUtils.showToast(errorMessage);
			}

			@Override
			public void onTaskFinish() {
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_name:
			new NameDialog(getActivity(), new NameDialog.onFinishListener() {

				@Override
				public void makeSure(String content) {
					tv_name.setText(content);
					// The shared static map is cleared first so each submission carries only the
					// one edited field.
					PersonInfomation.PersonInfomation.clear();
					PersonInfomation.PersonInfomation.put("name", content);
					submitPersonInfomation(PersonInfomation.PersonInfomation);
				}
			}).show();
			break;
		case R.id.ll_email:
			// This callback only writes the address to the text view and submits nothing itself,
			// unlike the other rows.
			new EmailDialog(getActivity(), new EmailDialog.onFinishListener() {

				@Override
				public void onSuccess(String email) {
					tv_email.setText(email);
				}
			}).show();
			break;
		case R.id.ll_birth_date:
			popupDialog.chooseBirthDate(getActivity(), layout_main, layout_action_bar, new PopupDialog.onFinishListener() {

				@Override
				public void onFinnish(String content) {
					tv_birth_date.setText(content);
					PersonInfomation.PersonInfomation.clear();
					PersonInfomation.PersonInfomation.put("birth_date", content);
					submitPersonInfomation(PersonInfomation.PersonInfomation);
				}
			});
			break;
		case R.id.ll_place:
			popupDialog.choosePlace(getActivity(), layout_main, layout_action_bar, new PopupDialog.onFinishListener() {
				@Override
				public void onFinnish(String content) {
					tv_place.setText(content);
					PersonInfomation.PersonInfomation.clear();
					PersonInfomation.PersonInfomation.put("address", content);
					submitPersonInfomation(PersonInfomation.PersonInfomation);
				}
			});
			break;
		case R.id.ll_sex:
			popupDialog.popupChooseSex(getActivity(), layout_main, layout_action_bar, new PopupDialog.onFinishListener() {
				public void onFinnish(String content) {
					tv_sex.setText(content);
					PersonInfomation.PersonInfomation.clear();
					// The shown text is turned into a code before sending: "男" sends sex=1, and
					// any other choice sends sex=2.
					PersonInfomation.PersonInfomation.put("sex", "男".equals(content) ? "1" : "2");
					submitPersonInfomation(PersonInfomation.PersonInfomation);
				}
			});
			break;
		}
	}

	
	/**
	 * Shows the server's returned string as a toast on success and the error message on failure.
	 * The caller has already changed the text view, so a failure does not roll it back.
	 */
	final void submitPersonInfomation(HashMap<String, String> params ){
		accountController.updateUserInfo(params, new ResultCallback<String>() {

			@Override
			public void onTaskStart() {
			}

			@Override
			public void onTaskSucess(String data) {
				ViewUtils.showToast(data);
			}

			@Override
			public void onTaskFilad(int errorNo, String errorMessage) {
				ViewUtils.showToast(errorMessage);
			}

			@Override
			public void onTaskFinish() {
			}
		});
	}

}
