/*
 * Six-box verification code input: a hidden EditText receives keystrokes, each change is moved
 * into a buffer of at most six characters, and the EditText is emptied again. The buffer drives
 * the six text boxes and their underlines, and the listener is told when the sixth character
 * arrives and on each delete. The delete key is intercepted so removal works on the buffer rather
 * than on the empty edit box.
 */
package com.evrilin.chargehomeclient.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrilin.chargehomeclient.R;

public class HomeAccountPhoneCode extends RelativeLayout {
    private InputCompleteListener inputCompleteListener;
    private EditText editText;
    private StringBuffer stringBuffer;
    /**
     * Mirrors the buffer length after each append or delete; clearEditText does not reset it.
     */
    private int count = 6;
    private Context mcontext;
    private TextView[] textViews;
    private View[] bottomViews;
    /**
     * Snapshot of the buffer; null until the first character arrives or clearEditText runs.
     */
    private String inputContent;

    public HomeAccountPhoneCode(Context context) {
        this(context, null);
        mcontext = context;
    }

    public HomeAccountPhoneCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stringBuffer = new StringBuffer();
        bottomViews = new View[6];
        textViews = new TextView[6];
        mcontext = context;
        View.inflate(context, R.layout.home_account_phone_code, this);
        editText = (EditText) findViewById(R.id.et_code);
        textViews[0] = (TextView) findViewById(R.id.tv_code1);
        textViews[1] = (TextView) findViewById(R.id.tv_code2);
        textViews[2] = (TextView) findViewById(R.id.tv_code3);
        textViews[3] = (TextView) findViewById(R.id.tv_code4);
        textViews[4] = (TextView) findViewById(R.id.tv_code5);
        textViews[5] = (TextView) findViewById(R.id.tv_code6);
        bottomViews[0] = findViewById(R.id.v1);
        bottomViews[1] = findViewById(R.id.v2);
        bottomViews[2] = findViewById(R.id.v3);
        bottomViews[3] = findViewById(R.id.v4);
        bottomViews[4] = findViewById(R.id.v5);
        bottomViews[5] = findViewById(R.id.v6);
        // The caret is hidden because the EditText is emptied right after every non-empty change.
        editText.setCursorVisible(false);
        setListener();
    }

    public HomeAccountPhoneCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mcontext = context;
    }

    private void setListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the EditText below fires this callback again with empty text, which
                // this check ignores.
                if (!s.toString().equals("")) {
                    // With six characters already held, new input is thrown away.
                    if (stringBuffer.length() > 5) {
                        editText.setText("");
                        return;
                    }
                    // Only the free slots are filled: with "12" held and "98765" pasted, "9876" is
                    // appended.
                    stringBuffer.append(s, 0, Math.min(s.length(), 6 - stringBuffer.length()));
                    editText.setText("");
                    count = stringBuffer.length();
                    inputContent = stringBuffer.toString();
                    //输入完成
                    if (stringBuffer.length() == 6) {
                        if (inputCompleteListener != null) {
                            inputCompleteListener.inputComplete();
                        }
                    }
                    // Each underline is reset, then highlighted if its index is below the buffer
                    // length; with "123" held, underlines 0 to 2 are highlighted and 3 to 5 are
                    // not.
                    for (int i = 0; i < textViews.length; i++) {
                        bottomViews[i].setBackgroundColor(mcontext.getResources().getColor(R.color.hh_account_change_line_color));
                        for (int j = 0; j < stringBuffer.length(); j++) {
                            textViews[j].setText(String.valueOf(inputContent.charAt(j)));
                            if (j == i) {
                                bottomViews[i].setBackgroundColor(mcontext.getResources().getColor(R.color.hh_common_app_color));
                                break;
                            }
                        }
                    }
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the delete key-down so the edit box does not handle it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDelete();
                    return true;
                }
                return false;
            }
        });
    }

    public boolean onKeyDelete() {
        // Count reaches 0 after the last character is removed; the next delete only sets it back
        // to 6 and returns true, leaving the buffer empty.
        if (count == 0) {
            count = 6;
            return true;
        } else if (stringBuffer.length() > 0) {
            // Removes the last character and relies on count equalling the buffer length: "1234"
            // becomes "123", box 3 is cleared and count becomes 3.
            stringBuffer.delete(count - 1, count);
            count = count - 1;
            inputContent = stringBuffer.toString();
            textViews[stringBuffer.length()].setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.deleteContent(true);
            }
            for (int i = 0; i < textViews.length; i++) {
                bottomViews[i].setBackgroundColor(mcontext.getResources().getColor(R.color.hh_account_change_line_color));
                for (int j = 0; j < stringBuffer.length(); j++) {
                    if (j == i) {
                        bottomViews[i].setBackgroundColor(mcontext.getResources().getColor(R.color.hh_common_app_color));
                        break;
                    }
                }
            }
            return false;
        }
        return false;
    }
    /**
     * Empties the buffer and boxes but leaves the underline colors and count unchanged; the next
     * input resets count.
     */
    public void clearEditText(){
        stringBuffer.delete(0, stringBuffer.length());
        inputContent = stringBuffer.toString();
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText("");
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听验证码是否输入完成
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 验证码输入监听接口
     */
    public interface InputCompleteListener {

        void deleteContent(boolean isDelete);

        void inputComplete();
    }

    /**
     * 获取输入的验证码
     */
    public String getEditContent() {
        return inputContent;
    }
}
