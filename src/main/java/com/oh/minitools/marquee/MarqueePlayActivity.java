/*
 * Shows the marquee full screen, using the text, colours and size received as intent extras from
 * MarqueeActivity. onCreate reads the extras and applies them to a background view and a text
 * view. It then uses reflection to write a private float on an object held by that text view. The
 * extra keys are public static fields, so the sender and this reader use the same names.
 */
package com.oh.minitools.marquee;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.minitools.R;

import java.lang.reflect.Field;

public class MarqueePlayActivity extends BaseActivity {

    public static String EXTRA_FOREGROUND_COLOR = StringDecryptor.decrypt("");
    public static String EXTRA_BACKGROUND_COLOR = StringDecryptor.decrypt("");
    public static String EXTRA_TEXT = StringDecryptor.decrypt("");
    public static String EXTRA_TEXT_SIZE = StringDecryptor.decrypt("");
    public int textColor;
    public int backgroundColor;
    public String text;
    public int textSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mqrquee_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Missing colour extras default to 0 and a missing size to 120. A missing text gives null.
        textColor = getIntent().getIntExtra(EXTRA_FOREGROUND_COLOR, 0);
        backgroundColor = getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, 0);
        text = getIntent().getStringExtra(EXTRA_TEXT);
        textSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 120);
        View bgView = findViewById(R.id.bg);
        bgView.setBackgroundColor(backgroundColor);
        TextView contentText = findViewById(R.id.content);
        contentText.setText(text);
        contentText.setTextColor(textColor);
        // This overload takes the number as sp, so the user's font scale is applied to the size
        // received.
        contentText.setTextSize(textSize);
        try {
            // Adjust a private float inside a TextView field through reflection
            Class<?> aClass = contentText instanceof AppCompatTextView ? contentText.getClass().getSuperclass() : contentText.getClass();
            Field textViewField = aClass.getDeclaredField(StringDecryptor.decrypt(""));
            // getDeclaredField throws NoSuchFieldException instead of returning null, so a field
            // that is not there ends in the catch block below.
            if (textViewField != null) {
                textViewField.setAccessible(true);
                Object fieldValue = textViewField.get(contentText);
                // When the held object is null, nothing is written.
                if (fieldValue != null) {
                    StringDecryptor.decrypt("");
                    Field floatField = fieldValue.getClass().getDeclaredField(StringDecryptor.decrypt(""));
                    floatField.setAccessible(true);
                    // This writes 50 into the float. A field of another type makes setFloat throw,
                    // and that is caught below.
                    floatField.setFloat(fieldValue, 50);
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only logged, and the screen still shows the text.
            e.printStackTrace();
        }
    }
}
