/*
 * Shows a dialog that asks for a name. A non-empty entry goes to the caller's listener and the
 * dialog closes; cancel just closes it.
 */
package com.talveria.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talveria.R;
import com.talveria.util.ViewUtils;

public class NameDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button btCancel;
    private Button btMakeSure;
    private onFinishListener listener;
    private EditText etName;

    @Override
    public void onClick(View v) {
        // The text is read on every click, including cancel. A field holding only spaces counts as
        // non-empty, because TextUtils.isEmpty checks only the length.
        String value = etName.getText().toString();
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_makeSure:
                if (TextUtils.isEmpty(value)) {
                    ViewUtils.showToast("请输入您的姓名");
                } else {
                    listener.makeSure(value);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface onFinishListener {
        void makeSure(String value);
    }

    /**
     * The buttons and the text field are looked up only after setContentView installs dialog_name.
     */
    public NameDialog(Context context, onFinishListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_name);
        this.listener = listener;
        this.context = context;
        btCancel = (Button) findViewById(R.id.btn_cancel);
        btMakeSure = (Button) findViewById(R.id.btn_makeSure);
        btCancel.setOnClickListener(this);
        btMakeSure.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.etName);
    }
}
