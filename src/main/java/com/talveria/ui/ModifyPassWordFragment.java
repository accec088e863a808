/*
 * Lets the user set a new password by typing it twice. On view creation it adds a finish button to
 * the host activity's title bar, at most once, and that button's click runs the check and the
 * request. When both fields match, the value goes to the account controller. Success shows the
 * returned message and calls toggle on the host, while failure or a mismatch shows a toast.
 */
package com.talveria.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talveria.R;
import com.talveria.net.AccountController;
import com.talveria.net.ResultCallback;
import com.talveria.util.ViewUtils;

public class ModifyPassWordFragment extends Fragment implements View.OnClickListener {
	private AccountController controller = AccountController.getInstance();
	private EditText et_newptxt, et_newptxt_two;
	MainActivity mainActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_modify_password, null);
		et_newptxt = (EditText) v.findViewById(R.id.et_newptxt);
		et_newptxt_two = (EditText) v.findViewById(R.id.et_newptxt_two);

		// The host must be MainActivity or this cast throws ClassCastException; its isAddRightView
		// flag stops a second finish button being added when the view is created again.
		mainActivity = (MainActivity) getActivity();
		if (!mainActivity.isAddRightView) {
			View rightView = getActivity().getLayoutInflater().inflate(
					R.layout.item_finish, null);
			TextView rightTextView = (TextView) rightView
					.findViewById(R.id.tv_finish);
			rightTextView.setText("完成");
			rightTextView.setTextSize(20);
			rightTextView.setOnClickListener(this);
			mainActivity.addTitleRightView(rightView);
			mainActivity.isAddRightView = true;
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		String s = et_newptxt.getText().toString();
		// Only exact string equality is checked here, with no length or emptiness rule applied in
		// this method.
		if (s.equals(et_newptxt_two.getText().toString())) {
			controller.modifyPassword(s, new ResultCallback<String>() {

				@Override
				public void onTaskStart() {

				}

				@Override
				public void onTaskSucess(String result) {
					ViewUtils.showToast(result);
					mainActivity.toggle();
				}

				@Override
				public void onTaskFilad(int errCode, String errMsg) {
					ViewUtils.showToast(errMsg);
				}

				@Override
				public void onTaskFinish() {

				}

			});
		} else {
			ViewUtils.showToast("您输入的两次密码不一致");
		}
	}
}
