/*
 * Represents one file in a RecyclerView list: the constructor derives a display name and an icon
 * from the file path once, and bindViewHolder puts them, the formatted size and the selection
 * state into a FileViewHolder. The holder's share button starts an activity with the file's URI
 * and a type looked up from its extension, then logs an analytics event for some file types.
 * Tapping the check area toggles selectedState, inherited from BaseFileItem, between 0 and 1,
 * updates the view and notifies the listener set through setListener.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.common.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.util.List;

public final class FileItem extends BaseFileItem {
  /**
   * Last path segment of info.path, shown as the title and searched again by onShareClicked for
   * the extension.
   */
  public final String fileName;
  /**
   * Drawable resource picked from the lowercased extension in the constructor.
   */
  public final int iconResId;
  public ItemListener listener;

  public FileItem(@NonNull Context context, @NonNull FileTypeInfo info) {
    super(context, info);
    NullChecks.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
    NullChecks.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
    fileName = new File(info.path).getName();
    // The extension is the part of the name after the last delimiter, or the whole name when there is none.
    String path = fileName;
    String delimiter = StringDecryptor.decrypt("");
    int index = path.lastIndexOf(delimiter);
    if (index != -1) {
      // Adding the delimiter's length skips the whole delimiter, whatever its length; the
      // lowercasing below makes the match case-insensitive.
      path = path.substring(delimiter.length() + index, path.length());
    }
    String extension = path.toLowerCase();
    int icon;
    // The labelled block lets a matching case jump past the fallback with break resolve; a plain
    // break, taken by default or when equals fails, drops to the unknown icon.
    resolve: {
      // Switching on hashCode picks at most one case, and the equals check inside it rejects any
      // other string with the same hash; such a string breaks out of the switch and gets the
      // unknown icon.
      switch (extension.hashCode()) {
        case -1034364087:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_number;
          break resolve;
        case -814676271:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_keynote;
          break resolve;
        // Literal empty string with hash 0, reached for instance when the name ends with the
        // delimiter, so an empty extension gets the generic file icon.
        case 0:
          if (!extension.equals("")) break;
          icon = R.drawable.svg_file_icon_file;
          break resolve;
        case 99:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_html;
          break resolve;
        case 3593:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_html;
          break resolve;
        case 96323:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 96337:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 96790:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 98248:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 98336:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 98723:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_html;
          break resolve;
        case 98822:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_csv;
          break resolve;
        case 99640:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_doc;
          break resolve;
        case 103404:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_hlp;
          break resolve;
        case 106447:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 106458:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 106475:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 108104:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 108163:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 108272:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 109967:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 110834:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_pdf;
          break resolve;
        case 111220:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_ppt;
          break resolve;
        case 113252:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_rtf;
          break resolve;
        case 115312:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_txt;
          break resolve;
        case 117484:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 117835:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 118783:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_xls;
          break resolve;
        case 118807:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_html;
          break resolve;
        case 120609:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_zip;
          break resolve;
        case 3088960:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_doc;
          break resolve;
        case 3120248:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_epub;
          break resolve;
        case 3145576:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 3213227:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_html;
          break resolve;
        case 3254818:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_html;
          break resolve;
        case 3357033:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_mobi;
          break resolve;
        case 3447940:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_ppt;
          break resolve;
        case 3642105:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_audio;
          break resolve;
        case 3682393:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_xls;
          break resolve;
        case 106426308:
          if (!extension.equals(StringDecryptor.decrypt(""))) break;
          icon = R.drawable.svg_file_icon_pages;
          break resolve;
        default:
          break;
      }
      // Reached only through a plain break, so any extension not listed gets this icon.
      icon = R.drawable.svg_file_icon_unknow;
    }
    iconResId = icon;
  }

  /**
   * Sets every field on each call because RecyclerView reuses holders; the click listeners are
   * replaced too, so a reused holder acts on this item, not the one it showed before.
   */
  @Override public void bindViewHolder(@NonNull ItemAdapter adapter,
                                       @NonNull RecyclerView.ViewHolder viewHolder,
                                       int index, @NonNull List payloads) {
    // Throws ClassCastException for a holder that is not a SelectableViewHolder2; holders of other
    // subclasses are left unbound.
    SelectableViewHolder2 holder = (SelectableViewHolder2) viewHolder;
    if (holder instanceof FileViewHolder) {
      FileViewHolder vh = (FileViewHolder) holder;
      vh.iconView.setImageResource(iconResId);
      vh.titleView.setText(fileName);
      vh.subtitleView.setText(FileSizeFormatter.INSTANCE.formatFileSize(info.size, true));
      vh.shareButton.setOnClickListener(v -> onShareClicked(this, v));
      // Restores this item's selection so a recycled holder does not keep the previous item's
      // check state.
      vh.stateView.setState(selectedState);
      vh.checkboxContainer.setOnClickListener(v -> onCheckClicked(this, holder, v));
    }
  }

  /**
   * Static and given the item explicitly, so the lambda in bindViewHolder just passes itself; the
   * view argument is unused.
   */
  public static final void onShareClicked(FileItem fileItem, View view) {

    NullChecks.checkParameterIsNotNull(fileItem, StringDecryptor.decrypt(""));
    try {
      Intent intent = new Intent(StringDecryptor.decrypt(""));
      File file = new File(fileItem.info.path);
      Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
          ? AppFileProvider.getUri(file)
          : Uri.fromFile(file);
      // With no delimiter in the name, extension stays null and the lookup below is skipped.
      int start = fileItem.fileName.lastIndexOf(StringDecryptor.decrypt(""));
      String extension = start != -1 ? fileItem.fileName.substring(start + 1) : null;
      if (extension != null) {
        NullChecks.checkNotNullExpressionValue(extension, StringDecryptor.decrypt(""));
        extension = MappingTable.lookup(extension);
      }
      // A null or empty lookup result falls back to the entry for a fixed key, so an unknown
      // extension still gets a type.
      intent.setDataAndType(uri, TextUtils.isEmpty(extension) ? MappingTable.lookup(StringDecryptor.decrypt("") ) : extension);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The read grant lets the receiving app open the content URI without its own storage
      // permission.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      fileItem.context.startActivity(intent);
    } catch (Exception e) {
      Toast.makeText(fileItem.context, fileItem.context.getString(com.oh.app.R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
    }
    // Runs after the try, so the event is logged whether or not the share worked; only types 3, 4
    // and 6 log one, any other type returns here.
    int type = fileItem.info.type;
    String event;
    if (type == 3) {
      event = "";
    } else if (type == 4) {
      event = "";
    } else if (type == 6) {
      event = "";
    } else {
      return;
    }
    Analytics.logEvent(StringDecryptor.decrypt(event), null);

  }

  /**
   * A state of 0 becomes 1 and any other value, e.g. 2, becomes 0. The item is updated before the
   * view, so later binds show the same value, and the listener is told last.
   */
  public static final void onCheckClicked(FileItem fileItem, SelectableViewHolder2 baseViewHolder, View view) {

    NullChecks.checkParameterIsNotNull(fileItem, StringDecryptor.decrypt(""));
    // The cast holds because bindViewHolder installs this click handler only on FileViewHolder
    // instances.
    FileViewHolder holder = (FileViewHolder) baseViewHolder;
    int state = holder.stateView.getState() == 0 ? 1 : 0;
    fileItem.selectedState = state;
    holder.stateView.setState(state);
    if (fileItem.listener != null) {
      ItemListener itemListener = fileItem.listener;
      NullChecks.checkNotNull(itemListener);
      itemListener.onChanged();
    }

  }

  /**
   * Maps true to 0 and false to 1 in selectedState, the value bindViewHolder passes to the state
   * view.
   */
  @Override public void setSelected(boolean isSelected) {
    selectedState = isSelected ? 0 : 1;
  }

  @Override public int getLayoutId() {
    return com.oh.app.R.layout.space_clean_detail_file_item;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull ItemAdapter adapter) {
    NullChecks.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
    return new FileViewHolder(view, adapter);
  }

  /**
   * Identity equality: two items for the same path are still different items.
   */
  @Override public boolean equals(Object other) {
    return this == other;
  }

  @Override public int hashCode() {
    // Combines listener, name and icon with multiplier 31; e.g. no listener, a name with hash h
    // and icon r give h*31 + r.
    int result = this.listener != null ? this.listener.hashCode() : 0;
    result = result * 31 + (this.fileName != null ? this.fileName.hashCode() : 0);
    result = result * 31 + this.iconResId;
    return result;
  }

  @Override public void setListener(@Nullable ItemListener listener) {
    this.listener = listener;
  }

  /**
   * Inner class, so each holder keeps a reference to the FileItem whose createViewHolder built it.
   */
  public final class FileViewHolder extends SelectableViewHolder2 {

    public AppCompatImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

    public ThreeStateView stateView;

    public ViewGroup checkboxContainer;

    public View shareButton;

    public FileViewHolder(@NonNull View view, @NonNull ItemAdapter<?> adapter) {
      super(view, adapter, false);

      NullChecks.checkParameterIsNotNull(FileItem.this, StringDecryptor.decrypt(""));
      NullChecks.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));

      // Each lookup is checked before the cast, so a layout missing one of these ids fails when
      // the holder is created, not at bind time.
      View child = view.findViewById(com.oh.app.R.id.icon_image_view);
      NullChecks.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
      this.iconView = (AppCompatImageView) child;
      child = view.findViewById(com.oh.app.R.id.title_label);
      NullChecks.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
      this.titleView = (TextView) child;
      child = view.findViewById(com.oh.app.R.id.subtitle_label);
      NullChecks.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
      this.subtitleView = (TextView) child;
      child = view.findViewById(com.oh.app.R.id.three_state_view);
      NullChecks.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
      this.stateView = (ThreeStateView) child;
      child = view.findViewById(com.oh.app.R.id.checkbox_container);
      NullChecks.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
      this.checkboxContainer = (ViewGroup) child;
      this.shareButton = view.findViewById(com.oh.app.R.id.share_button);
    }
  }
}
