/*
 * Feedback form. onCreateView inflates the email and content fields and, only while MainActivity
 * has no title-bar button yet, adds a "完成" button whose taps come to this fragment's onClick.
 * onClick sends both texts through AccountController.submitFeedback. On success it shows the
 * server's message and calls mainActivity.toggle; on failure it only shows a toast.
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

public class PoinionFragment extends Fragment implements View.OnClickListener {
	MainActivity mainActivity;
	private EditText et_email, et_content;
	private AccountController controller = AccountController.getInstance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_poinion, null);
		et_email = (EditText) contentView.findViewById(R.id.et_email_poinion);
		et_content = (EditText) contentView.findViewById(R.id.et_content_poinion);

		mainActivity = (MainActivity) getActivity();
		// isAddRightView lives on MainActivity and is set true right after adding, so later
		// instances of this fragment add no button. The button that stays keeps this instance as
		// its listener.
		if (!mainActivity.isAddRightView) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_finish, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_finish);
			tv.setText("完成");
			tv.setOnClickListener(this);
			mainActivity.addTitleRightView(view);
			mainActivity.isAddRightView = true;
		}
		return contentView;
	}

	@Override
	public void onClick(View view) {
		// 获取邮箱
		String email = et_email.getText().toString();
		// 获取反馈内容
		String content = et_content.getText().toString();
		// Both texts are sent as typed, so empty fields go through as empty strings.
		controller.submitFeedback(email, content, new ResultCallback<String>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskSucess(String data) {
				ViewUtils.showToast(data);
				mainActivity.toggle();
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
