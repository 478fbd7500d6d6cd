/*
 * Lets the user set up a marquee by choosing its text, size and two colours, with a live preview,
 * and then opens MarqueePlayActivity with those settings as intent extras. The text watcher and
 * the seek bar write each change straight into the preview view. The colour swatches open a
 * chooser dialog, and its answer comes back through onColorChooserResult tagged 0 for foreground
 * and 1 for background. The two colour fields are the values sent to the player, so onCreate loads
 * them from resources before any click handler can read them.
 */
package com.oh.minitools.marquee;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.minitools.R;

import net.mm2d.color.chooser.ColorChooserDialog;

public class MarqueeActivity extends BaseActivity implements ColorChooserDialog.Callback {

    public View foregroundColorView;
    /**
     * Current text colour in ARGB. Only a chooser result tagged 0 replaces it, and the play button
     * reads it when it builds the intent.
     */
    public int foregroundColor;
    public View backgroundColorView;
    public int backgroundColor;
    public TextView previewText;
    public Button playButton;
    public EditText contentEditText;
    public SeekBar sizeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marquee_setting);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        foregroundColor = ContextCompat.getColor(this, R.color.default_foreground_color);
        backgroundColor = ContextCompat.getColor(this, R.color.default_background_color);
        contentEditText = findViewById(R.id.et_content);
        sizeSeekBar = findViewById(R.id.sb_size);
        foregroundColorView = findViewById(R.id.foreground_color);
        backgroundColorView = findViewById(R.id.background_color);
        previewText = findViewById(R.id.tv_preview);
        playButton = findViewById(R.id.btn_play);
        // The swatches show the starting colours at once. The preview keeps its layout colours
        // until the first chooser result arrives.
        foregroundColorView.setBackgroundColor(foregroundColor);
        backgroundColorView.setBackgroundColor(backgroundColor);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview mirrors the whole field after every edit, so an empty field gives an
                // empty preview.
                previewText.setText(s.toString());
            }
        });
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as a size in dp, so a progress of 40 shows 40dp text.
                // The player receives the same raw number.
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The request code 0 here, and 1 on the next line, comes back as what in
        // onColorChooserResult and tells the two swatches apart. The current colour seeds the
        // dialog.
        foregroundColorView.setOnClickListener(v -> ColorChooserDialog.INSTANCE.show(MarqueeActivity.this, 0, foregroundColor, true, ColorChooserDialog.TAB_RGB));
        backgroundColorView.setOnClickListener(v -> ColorChooserDialog.INSTANCE.show(MarqueeActivity.this, 1, backgroundColor, true, ColorChooserDialog.TAB_RGB));
        playButton.setOnClickListener(v -> {
            String content = contentEditText.getEditableText().toString();
            // isEmpty covers both null and zero length. In that case a short toast is shown and no
            // activity starts.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(MarqueeActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MarqueeActivity.this, MarqueePlayActivity.class);
            intent.putExtra(MarqueePlayActivity.EXTRA_FOREGROUND_COLOR, foregroundColor);
            intent.putExtra(MarqueePlayActivity.EXTRA_BACKGROUND_COLOR, backgroundColor);
            intent.putExtra(MarqueePlayActivity.EXTRA_TEXT, content);
            // Only the seek bar's raw progress is sent, not the preview's computed pixel size.
            intent.putExtra(MarqueePlayActivity.EXTRA_TEXT_SIZE, sizeSeekBar.getProgress());
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes this screen. The call still falls through, and the
        // superclass's return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorChooserResult(int what, int which, int color) {
        // Any result other than RESULT_OK, such as a dismissed dialog, leaves both colours
        // unchanged.
        if (which != RESULT_OK) {
            return;
        }
        View view;
        // Any what other than 0 is treated as the background swatch.
        if (what == 0) {
            foregroundColor = color;
            view = foregroundColorView;
        } else {
            backgroundColor = color;
            view = backgroundColorView;
        }
        view.setBackgroundColor(color);
        // Both preview colours are applied on every result, so choosing only a background also
        // puts the current foreground on the text.
        previewText.setTextColor(foregroundColor);
        previewText.setBackgroundColor(backgroundColor);
    }
}
