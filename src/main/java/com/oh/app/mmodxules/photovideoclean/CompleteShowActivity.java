/*
 * Full-screen photo preview with a thumbnail strip, over the list and index held statically in
 * PhotoPreviewLauncher. A ViewPager shows one photo per page, and a DiscreteScrollView shows the
 * same photos as thumbnails. Swiping the pager, centring a thumbnail, or tapping one (through
 * PositionScrollAction) all route to showPosition, which writes
 * PhotoPreviewLauncher.currentPosition and refreshes the toolbar counter and the size label. The
 * bottom button opens a confirmation dialog; confirming deletes only the current photo on the disk
 * I/O executor and reports through ActivityDeleteCallback. Both adapters read their count and
 * items from the same static list, so they stay aligned as long as it is not changed between their
 * reads.
 */
package com.oh.app.mmodxules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvono.landroids.acts.support.ActivityDeleteCallback;
import androidx.appcompat.app.AlertDialog;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.AppExecutors;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.CacheStrategy;
import com.lorvono.landroids.acts.support.DeleteTask;
import com.lorvono.landroids.acts.support.DrawableUtils;
import com.lorvono.landroids.acts.support.FileInfo;
import com.lorvono.landroids.acts.support.FileSizeFormatter;
import com.lorvono.landroids.acts.support.ImageLoader;
import com.lorvono.landroids.acts.support.ImageRequestBuilder;
import com.lorvono.landroids.acts.support.PageAdapter;
import com.lorvono.landroids.acts.support.ParamChecks;
import com.lorvono.landroids.acts.support.PhotoImageView;
import com.lorvono.landroids.acts.support.PhotoPreviewLauncher;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RequestManager;
import com.lorvono.landroids.acts.support.SpanUtils;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.UnaryFunction;
import com.lorvono.landroids.acts.support.UnitResult;
import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.Arrays;

public final class CompleteShowActivity extends BaseActivity {
   public final Handler handler = new Handler();
   public TextView photoSizeTitle;
   /**
    * Both adapters, the toolbar and photoSizeTitle are assigned in onCreate; methods that use them
    * throw if they run before that.
    */
   public PhotoPagerAdapter pagerAdapter;
   public NavigationAdapter navAdapter;
   public Toolbar toolbar;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_complete_show);
      StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      ((ViewGroup)this.findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      View toolbarView = this.findViewById(R.id.toolbar);
      Preconditions.checkNotNull(toolbarView, StringDecryptor.decrypt(""));
      this.setToolbar(this.toolbar = (Toolbar)toolbarView);
      final DiscreteScrollView scrollView = this.findViewById(R.id.discrete_scroll_view);
      this.pagerAdapter = new PhotoPagerAdapter();
      final ViewPager pager = this.findViewById(R.id.view_pager);
      PhotoPagerAdapter pagerAdapter = this.pagerAdapter;
      if (pagerAdapter == null) {
         Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
         throw null;
      }

      pager.setAdapter(pagerAdapter);
      // Keeps up to three pages on each side of the current one alive, so nearby full-size images
      // do not reload while swiping.
      pager.setOffscreenPageLimit(3);
      // The pager opens on the photo at the shared current position.
      pager.setCurrentItem(PhotoPreviewLauncher.currentPosition);
      pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
         }

         @Override
         public void onPageScrolled(int position, float offset, int offsetPixels) {
         }

         @Override
         public void onPageSelected(int position) {
            // showPosition must run first, because it updates currentPosition, and the strip then
            // scrolls to that new value.
            CompleteShowActivity.onPageChanged(CompleteShowActivity.this, position);
            RecyclerView.LayoutManager layoutManager = scrollView.getLayoutManager();
            if (layoutManager != null) {
               layoutManager.scrollToPosition(PhotoPreviewLauncher.currentPosition);
            }

         }
      });
      // Tapping a thumbnail moves the strip and the pager to the tapped position together.
      this.navAdapter = new NavigationAdapter(new PositionScrollAction(scrollView, pager));
      // Thumbnail transitions take 150 ms, and a fling slides through items instead of stopping on
      // one.
      scrollView.setItemTransitionTimeMillis(150);
      scrollView.setSlideOnFling(true);
      NavigationAdapter navAdapter = this.navAdapter;
      if (navAdapter == null) {
         Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
         throw null;
      }

      scrollView.setAdapter(navAdapter);
      RecyclerView.LayoutManager layoutManager = scrollView.getLayoutManager();
      if (layoutManager != null) {
         // Aligns the strip with the pager's starting photo.
         layoutManager.scrollToPosition(PhotoPreviewLauncher.currentPosition);
      }

      // When the strip centres a new item, the label is updated and the pager is moved to it. The
      // pager's own listener then writes the same position back, so both views settle on one
      // index.
      DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> itemChangedListener = (holder, position) -> onScrollPositionChanged(this, pager, holder, position);
      scrollView.addOnItemChangedListener(itemChangedListener);
      View sizeTitleView = this.findViewById(R.id.photo_size_title_view);
      Preconditions.checkNotNull(sizeTitleView, StringDecryptor.decrypt(""));
      this.photoSizeTitle = (TextView)sizeTitleView;
      // The bottom button opens the delete confirmation for the photo currently shown.
      this.findViewById(R.id.bottom_button).setOnClickListener(view -> showDeleteDialog(this, view));
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (ParamChecks.checkedItemId("", item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Makes position the shared current index and refreshes the header. For example, position 2 of
    * 10 photos sets the title to "3/10" and shows the formatted byte size of photos[2]. Throws if
    * toolbar or photoSizeTitle has not been set by onCreate.
    */
   public final void showPosition(int position) {
      PhotoPreviewLauncher.currentPosition = position;
      Toolbar toolbar = this.toolbar;
      if (toolbar == null) {
         Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
         throw null;
      }

      // The counter shown to the user is one-based, while positions are zero-based.
      int shownPosition = PhotoPreviewLauncher.currentPosition + 1;
      toolbar.setTitle(shownPosition + "/" + PhotoPreviewLauncher.getCount());
      TextView photoSizeTitle = this.photoSizeTitle;
      if (photoSizeTitle == null) {
         Preconditions.throwUninitialized(StringDecryptor.decrypt(""));
         throw null;
      }

      FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
      Object photo = PhotoPreviewLauncher.photos.get(PhotoPreviewLauncher.currentPosition);
      Preconditions.checkNotNull(photo, StringDecryptor.decrypt(""));
      photoSizeTitle.setText(formatter.formatFileSize(((FileInfo)photo).size, true));
   }

   public static final void onPageChanged(CompleteShowActivity activity, int position) {
      activity.showPosition(position);
   }

   /**
    * The holder is not used; only the position matters. The pager is moved after showPosition, so
    * it reads the updated currentPosition.
    */
   public static final void onScrollPositionChanged(CompleteShowActivity activity, ViewPager pager, RecyclerView.ViewHolder holder, int position) {
      Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
      activity.showPosition(position);
      pager.setCurrentItem(PhotoPreviewLauncher.currentPosition);
   }

   /**
    * Inflates the delete confirmation layout, wires its cancel and OK buttons, and shows it
    * through BaseActivity.showDialog. It can be dismissed by tapping outside or pressing back.
    */
   public static final void showDeleteDialog(CompleteShowActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
      View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
      dialogView.findViewById(R.id.cancel_button).setOnClickListener(clicked -> cancelDelete(activity, clicked));
      dialogView.findViewById(R.id.ok_button).setOnClickListener(clicked -> confirmDelete(activity, clicked));
      AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
      builder.setView(dialogView);
      builder.setCancelable(true);
      Dialog dialog = builder.create();
      Preconditions.checkNotNull(dialog, StringDecryptor.decrypt(""));
      activity.showDialog(dialog);
      Window window = dialog.getWindow();
      if (window != null) {
         // The dialog is sized after it is shown: 24 dp narrower than the screen on each side and
         // 216 dp tall. On a 1080 px wide screen at density 3, for example, that is 1080 - 144 =
         // 936 px by 648 px.
         window.setLayout(DrawableUtils.getScreenWidth() - SpanUtils.Converters.dpToPx(48), SpanUtils.Converters.dpToPx(216));
      }

   }

   public static final void cancelDelete(CompleteShowActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
      activity.dismissDialog();
   }

   /**
    * Closes the dialog and deletes only the photo at currentPosition. The file work runs on
    * AppExecutors.diskIO, off the main thread, and the outcome reaches the activity through
    * ActivityDeleteCallback.
    */
   public static final void confirmDelete(CompleteShowActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
      activity.dismissDialog();
      FileInfo[] photos = new FileInfo[1];
      Object photo = PhotoPreviewLauncher.photos.get(PhotoPreviewLauncher.currentPosition);
      Preconditions.checkNotNull(photo, StringDecryptor.decrypt(""));
      photos[0] = (FileInfo)photo;
      // Wraps the single photo in a resizable ArrayList, because the list passed to
      // DeleteTask.delete is that type.
      ArrayList photoList = new ArrayList<>(Arrays.asList(photos));
      DeleteTask.DeleteCallback callback = new ActivityDeleteCallback(activity);
      Preconditions.checkNotNullParameter(photoList, StringDecryptor.decrypt(""));
      AppExecutors.diskIO.execute(() -> DeleteTask.delete(photoList, callback));
   }

   /**
    * Thumbnail adapter for the strip. Its size matches the pager's count, and each tap is
    * forwarded to positionCallback with the item's position.
    */
   public final class NavigationAdapter extends RecyclerView.Adapter {
      public final UnaryFunction<Integer, UnitResult> positionCallback;

      public NavigationAdapter(UnaryFunction<? super Integer, UnitResult> positionCallback) {
         super();
         Preconditions.checkNotNullParameter(CompleteShowActivity.this, StringDecryptor.decrypt(""));
         Preconditions.checkNotNullParameter(positionCallback, StringDecryptor.decrypt(""));
         this.positionCallback = (UnaryFunction<Integer, UnitResult>)positionCallback;
      }

      public static final void onNavigationItemClick(NavigationAdapter adapter, int position, View view) {
         Preconditions.checkNotNullParameter(adapter, StringDecryptor.decrypt(""));
         adapter.positionCallback.invoke(position);
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Preconditions.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_show_navigation, parent, false);
         Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
         return new NavigationViewHolder(view);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         NavigationViewHolder viewHolder = (NavigationViewHolder)holder;
         Preconditions.checkNotNullParameter(viewHolder, StringDecryptor.decrypt(""));
         // Thumbnails are loaded as squares a quarter of the screen width, e.g. 270×270 px on a
         // 1080 px wide screen.
         int size = DrawableUtils.getScreenWidth() / 4;
         RequestManager requestManager = ImageLoader.with(AppContextHolder2.INSTANCE);
         ((ImageRequestBuilder)((ImageRequestBuilder)requestManager.load(((FileInfo)new ArrayList<>(PhotoPreviewLauncher.photos).get(position)).path).override(size, size)).apply(CacheStrategy.ALL)).into(viewHolder.imageView);
         // The listener captures the position at bind time. It is refreshed each time the holder
         // is rebound.
         viewHolder.imageView.setOnClickListener(view -> onNavigationItemClick(this, position, view));
      }

      @Override
      public int getItemCount() {
         return PhotoPreviewLauncher.getCount();
      }

      public final class NavigationViewHolder extends RecyclerView.ViewHolder {
         public final ImageView imageView;

         public NavigationViewHolder(View itemView) {
            super(itemView);
            Preconditions.checkNotNullParameter(NavigationAdapter.this, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(itemView, StringDecryptor.decrypt(""));
            View found = itemView.findViewById(R.id.navigation_image_view);
            Preconditions.checkNotNull(found, StringDecryptor.decrypt(""));
            this.imageView = (ImageView)found;
         }
      }
   }

   public final class PhotoPagerAdapter extends PageAdapter {
      public PhotoPagerAdapter() {
         super();
         Preconditions.checkNotNullParameter(CompleteShowActivity.this, StringDecryptor.decrypt(""));
      }

      @Override
      public int getCount() {
         return PhotoPreviewLauncher.getCount();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         Preconditions.checkNotNullParameter(view, StringDecryptor.decrypt(""));
         Preconditions.checkNotNullParameter(object, StringDecryptor.decrypt(""));
         // A page's key object is the view that instantiateItem returned, so a view matches only
         // its own page.
         return Preconditions.areEqual(view, object);
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         Preconditions.checkNotNullParameter(container, StringDecryptor.decrypt(""));
         Preconditions.checkNotNullParameter(object, StringDecryptor.decrypt(""));
         container.removeView((View)object);
      }

      @Override
      public int getItemPosition(Object object) {
         Preconditions.checkNotNullParameter(object, StringDecryptor.decrypt(""));
         // Returns PagerAdapter.POSITION_NONE, so every existing page is destroyed and re-created
         // on notifyDataSetChanged rather than reused at an old index.
         return -2;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         Preconditions.checkNotNullParameter(container, StringDecryptor.decrypt(""));
         FrameLayout placeholder;
         if (position >= 0) {
            if (position < PhotoPreviewLauncher.getCount()) {
               String path = ((FileInfo)new ArrayList<>(PhotoPreviewLauncher.photos).get(position)).path;
               if (TextUtils.isEmpty(path)) {
                  placeholder = new FrameLayout(container.getContext());
                  container.addView(placeholder);
                  return placeholder;
               }

               PhotoImageView imageView = new PhotoImageView(container.getContext());
               // Dividing by 1 leaves the full screen width, giving a square target such as
               // 1080×1080 px.
               int size = DrawableUtils.getScreenWidth() / 1;
               ((ImageRequestBuilder)((ImageRequestBuilder)ImageLoader.with(container.getContext()).load(path).override(size, size)).apply(CacheStrategy.ALL)).into(imageView);
               container.addView(imageView);
               return imageView;
            }
         }

         placeholder = new FrameLayout(container.getContext());
         container.addView(placeholder);
         return placeholder;
      }
   }
}
