// Stand-in for the zxing camera scanner screen (MipcaActivityCapture): the camera is a device, so the
// bar code is typed into a field instead of scanned, and returned the same way (extras "result").
package com.evtatix.qslb.ui.activity.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MipcaActivityCapture extends Activity {
    EditText codeEdit;
    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeEdit = new EditText(this);
        codeEdit.setHint("请输入条形码");
        codeEdit.setSingleLine(true);
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        layout.addView(codeEdit);
        layout.addView(confirmButton);
        setContentView(layout);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", codeEdit.getText().toString());
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }
}
