/*
 * Turns an inflated layout's root view into the binding object for that layout, for the androidx
 * data binding framework. A static table maps each of the 13 known R.layout ids to a local case
 * number from 1 to 13. getDataBinder looks up that number, checks that the root view's tag is
 * exactly "layout/<name>_0", and builds the matching binding. Most cases read views out of the
 * array returned by f_2.G, pass chosen slots to the binding's constructor, attach included child
 * bindings, clear view tags, link the binding to the root and mark every flag dirty before
 * returning it. getLayoutId goes the other way, from such a tag back to an R.layout id.
 */
package jp.alvono.android.melody;

import app.ui.binding.ImageItemBinding;
import app.ui.binding.ImageItemBindingImpl;
import app.ui.binding.SingleButtonBinding;
import app.ui.binding.SingleButtonBindingImpl;
import app.ui.binding.TextRowBinding;
import app.ui.binding.TextRowBindingImpl;
import app.ui.binding.ImageGridBinding;
import app.ui.binding.ImageGridBindingImpl;
import app.ui.binding.TripleRowBinding;
import app.ui.binding.TripleRowBindingImpl;
import app.ui.binding.TripleRowAltBinding;
import app.ui.binding.TripleRowAltBindingImpl;
import app.ui.binding.WebViewBindingImpl;
import app.ui.binding.PlayerBinding;
import app.ui.binding.DownloadItemBinding;
import app.ui.binding.MusicListBinding;
import app.ui.binding.EmptyStateBindingBase;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.ImageTextBindingBase;
import app.ui.binding.ImageTextBinding;
import app.ui.binding.ItemActionBinding;

import util.Strings;

import U.c_2;
import U.f_2;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: the only field is the static layoutIdMap, and every public method is
 * final.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for an absent key, so 0 in
   * getDataBinder means the layout is not one of these 13.
   */
  private static final int LAYOUT_BTNPLAYERPLAY = 1;
  private static final int LAYOUT_BTNPLAYERSTOP = 2;
  private static final int LAYOUT_BTNVERTICALTEXT = 3;
  private static final int LAYOUT_DOWNLOADPROGRESS = 4;
  private static final int LAYOUT_FOOTERMUSICDETAIL = 5;
  private static final int LAYOUT_FOOTERMUSICLIST = 6;
  private static final int LAYOUT_FRAGMENTHELP = 7;
  private static final int LAYOUT_FRAGMENTMUSICDETAIL = 8;
  private static final int LAYOUT_FRAGMENTMUSICDOWNLOAD = 9;
  private static final int LAYOUT_FRAGMENTMUSICLIST = 10;
  private static final int LAYOUT_FRAGMENTMUSICLISTEMPTY = 11;
  private static final int LAYOUT_H2 = 12;
  private static final int LAYOUT_LISTITEMMUSIC = 13;

  /**
   * Keyed by R.layout id, valued by the LAYOUT_ constants. The initial capacity of 13 matches the
   * 13 puts in the static block, so the array does not need to grow while it is filled.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(13);

  static {
    // id 설정
    layoutIdMap.put(R.layout.btn_player_play, LAYOUT_BTNPLAYERPLAY);
    layoutIdMap.put(R.layout.btn_player_stop, LAYOUT_BTNPLAYERSTOP);
    layoutIdMap.put(R.layout.btn_vertical_text, LAYOUT_BTNVERTICALTEXT);
    layoutIdMap.put(R.layout.download_progress, LAYOUT_DOWNLOADPROGRESS);
    layoutIdMap.put(R.layout.footer_music_detail, LAYOUT_FOOTERMUSICDETAIL);
    layoutIdMap.put(R.layout.footer_music_list, LAYOUT_FOOTERMUSICLIST);
    layoutIdMap.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    layoutIdMap.put(R.layout.fragment_music_detail, LAYOUT_FRAGMENTMUSICDETAIL);
    layoutIdMap.put(R.layout.fragment_music_download, LAYOUT_FRAGMENTMUSICDOWNLOAD);
    layoutIdMap.put(R.layout.fragment_music_list, LAYOUT_FRAGMENTMUSICLIST);
    layoutIdMap.put(R.layout.fragment_music_list_empty, LAYOUT_FRAGMENTMUSICLISTEMPTY);
    layoutIdMap.put(R.layout.h2, LAYOUT_H2);
    layoutIdMap.put(R.layout.list_item_music, LAYOUT_LISTITEMMUSIC);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
    // A null component passes this cast unchanged. A DataBindingComponent of any class other than
    // c_2 throws ClassCastException here, before the layout id is even checked.
    c_2 component = (c_2) dataBindingComponent;
    // Example: passing R.layout.h2 gives 12 and reaches the LAYOUT_H2 case. An id missing from the
    // table gives 0, skips the whole block and falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root tag is read only for known layouts. A null tag fails at once with
      // RuntimeException. A non-null tag that is not the exact "_0" string of the chosen layout
      // fails inside its case with IllegalArgumentException; for example,
      // "layout/btn_player_play_1" fails for btn_player_play.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_BTNPLAYERPLAY: {
          if ("layout/btn_player_play_0".equals(tag)) {
            // This layout, like btn_player_stop and list_item_music, is built from just the
            // component and the root view. No view array is fetched here.
            return new ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for btn_player_play is invalid. Received: "));
        }
        case LAYOUT_BTNPLAYERSTOP: {
          if ("layout/btn_player_stop_0".equals(tag)) {
            return new SingleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for btn_player_stop is invalid. Received: "));
        }
        case LAYOUT_BTNVERTICALTEXT: {
          if ("layout/btn_vertical_text_0".equals(tag)) {
            // Asks for 3 slots. Index 0 is the LinearLayout and indices 1 and 2 are TextViews,
            // handed to the constructor in the order 2, 1, 0.
            Object[] bindings = f_2.G(component, view, 3, null, null);
            TextRowBindingImpl binding = new TextRowBindingImpl(component, view,
                (TextView) bindings[2], (TextView) bindings[1], (LinearLayout) bindings[0]);
            // -1L sets all 64 bits, so every tracked expression starts out as changed.
            binding.dirtyFlags = -1L;
            // The child views' tags are cleared only after the array has been read and the binding
            // constructed.
            binding.titleView.setTag(null);
            binding.subtitleView.setTag(null);
            binding.container.setTag(null);
            // Here the binding is stored on the root under the R.id.dataBinding key directly, as
            // in fragment_music_list_empty; the other array-based cases call setRootTag instead.
            view.setTag(R.id.dataBinding, binding);
            // Called last, once tags and the root link are in place, so the pending rebind sees a
            // fully wired binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for btn_vertical_text is invalid. Received: "));
        }
        case LAYOUT_DOWNLOADPROGRESS: {
          if ("layout/download_progress_0".equals(tag)) {
            Object viewsWithIds = ImageGridBindingImpl.VIEW_IDS;
            Object[] bindings =
                f_2.G(component, view, 22, null, ImageGridBindingImpl.VIEW_IDS);
            LinearLayout layout16 = (LinearLayout) bindings[16];
            ImageView image1 = (ImageView) bindings[1];
            ImageView image2 = (ImageView) bindings[2];
            ImageView image3 = (ImageView) bindings[3];
            LinearLayout layout19 = (LinearLayout) bindings[19];
            ImageView image4 = (ImageView) bindings[4];
            ImageView image5 = (ImageView) bindings[5];
            ImageView image6 = (ImageView) bindings[6];
            ImageView image7 = (ImageView) bindings[7];
            ImageView image8 = (ImageView) bindings[8];
            ImageView image9 = (ImageView) bindings[9];
            LinearLayout layout21 = (LinearLayout) bindings[21];
            ImageView image10 = (ImageView) bindings[10];
            ImageView image11 = (ImageView) bindings[11];
            ImageView image12 = (ImageView) bindings[12];
            ImageView image13 = (ImageView) bindings[13];
            ImageView image14 = (ImageView) bindings[14];
            ImageView image15 = (ImageView) bindings[15];
            ImageView image18 = (ImageView) bindings[18];
            ImageView image17 = (ImageView) bindings[17];
            ImageView image20 = (ImageView) bindings[20];
            ImageGridBindingImpl binding = new ImageGridBindingImpl(component, view, image1, image2, image3,
                image4, image5, image6, image7, image8, image9, image10, image11, image12, image13, image14,
                image15);
            // Same setup order as the other cases: all dirty bits on, then the tag of each passed
            // ImageView is cleared.
            binding.dirtyFlags = -1L;
            binding.imageView1.setTag(null);
            binding.imageView2.setTag(null);
            binding.imageView3.setTag(null);
            binding.imageView4.setTag(null);
            binding.imageView5.setTag(null);
            binding.imageView6.setTag(null);
            binding.imageView7.setTag(null);
            binding.imageView8.setTag(null);
            binding.imageView9.setTag(null);
            binding.imageView10.setTag(null);
            binding.imageView11.setTag(null);
            binding.imageView12.setTag(null);
            binding.imageView13.setTag(null);
            binding.imageView14.setTag(null);
            binding.imageView15.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            // Links the root view to this binding, after the child tags are cleared and before
            // invalidateAll.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for download_progress is invalid. Received: "));
        }
        case LAYOUT_FOOTERMUSICDETAIL: {
          if ("layout/footer_music_detail_0".equals(tag)) {
            Object includes = TripleRowBindingImpl.INCLUDES;
            // 5 slots, with the INCLUDES table passed so included layouts can occupy slots.
            // Indices 2 to 4 hold TextRowBinding children and indices 0 and 1 hold LinearLayouts.
            Object[] bindings =
                f_2.G(component, view, 5, TripleRowBindingImpl.INCLUDES, null);
            // The rows go in as slots 4, 3, 2 here, while footer_music_list passes 4, 2, 3. The
            // argument order decides which included row ends up in which field.
            TripleRowBindingImpl binding = new TripleRowBindingImpl(component, view,
                (TextRowBinding) bindings[4], (TextRowBinding) bindings[3], (TextRowBinding) bindings[2]);
            binding.dirtyFlags = -1L;
            // included bindings point back to their parent
            ViewDataBinding child = binding.row1;
            // Each child is attached only when non-null, so a missing include leaves its row field
            // null without failing.
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.row2;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.row3;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for footer_music_detail is invalid. Received: "));
        }
        case LAYOUT_FOOTERMUSICLIST: {
          if ("layout/footer_music_list_0".equals(tag)) {
            Object includes = TripleRowAltBindingImpl.INCLUDES;
            Object[] bindings =
                f_2.G(component, view, 5, TripleRowAltBindingImpl.INCLUDES, null);
            TripleRowAltBindingImpl binding = new TripleRowAltBindingImpl(component, view,
                (TextRowBinding) bindings[4], (TextRowBinding) bindings[2], (TextRowBinding) bindings[3]);
            binding.dirtyFlags = -1L;
            // The three rows are attached in the same null-guarded way as in footer_music_detail.
            ViewDataBinding child = binding.row1;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.row2;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.row3;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for footer_music_list is invalid. Received: "));
        }
        case LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            Object includes = WebViewBindingImpl.INCLUDES;
            // 3 slots: index 1 is an included ImageTextBindingBase, index 2 a WebView, and index 0
            // the RelativeLayout whose tag is cleared.
            Object[] bindings = f_2.G(component, view, 3, WebViewBindingImpl.INCLUDES,
                WebViewBindingImpl.VIEW_IDS);
            WebViewBindingImpl binding = new WebViewBindingImpl(component, view,
                (ImageTextBindingBase) bindings[1], (WebView) bindings[2]);
            binding.dirtyFlags = -1L;
            // The single included binding is attached only if it is present.
            ViewDataBinding child = binding.contentBinding;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for fragment_help is invalid. Received: "));
        }
        case LAYOUT_FRAGMENTMUSICDETAIL: {
          if ("layout/fragment_music_detail_0".equals(tag)) {
            Object includes = PlayerBinding.sIncludes;
            // 13 slots. Indices 6 to 9 hold included bindings; indices 1, 2 and 3 are TextViews.
            // The constructor takes slots 1, 6, 7, 9, 8, 3, 2 in that order.
            Object[] bindings = f_2.G(component, view, 13, PlayerBinding.sIncludes,
                PlayerBinding.sViewsWithIds);
            TextView firstTextView = (TextView) bindings[1];
            ImageItemBinding playButtonBinding = (ImageItemBinding) bindings[6];
            SingleButtonBinding stopButtonBinding = (SingleButtonBinding) bindings[7];
            ScrollView scrollView = (ScrollView) bindings[10];
            TripleRowBinding footerBinding = (TripleRowBinding) bindings[9];
            ImageTextBindingBase headerBinding = (ImageTextBindingBase) bindings[8];
            ImageView image11 = (ImageView) bindings[11];
            ImageView image12 = (ImageView) bindings[12];
            TextView secondTextView = (TextView) bindings[3];
            TextView thirdTextView = (TextView) bindings[2];
            PlayerBinding binding = new PlayerBinding(component, view, firstTextView, playButtonBinding,
                stopButtonBinding, footerBinding, headerBinding, secondTextView, thirdTextView);
            // PlayerBinding and the classes after it use mDirtyFlags; the earlier ones use
            // dirtyFlags. In both cases all bits are set.
            binding.mDirtyFlags = -1L;
            binding.titleView.setTag(null);
            // Four included bindings are attached in turn, each behind its own null check.
            ViewDataBinding child = binding.imageRow;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.buttonRow;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.tripleRow;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.header;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            ((RelativeLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[4]).setTag(null);
            ((LinearLayout) bindings[5]).setTag(null);
            // Tags are cleared on the three bound TextView fields and on the layouts at slots 0, 4
            // and 5 before the root is linked.
            binding.subtitleView.setTag(null);
            binding.footerView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for fragment_music_detail is invalid. Received: "));
        }
        case LAYOUT_FRAGMENTMUSICDOWNLOAD: {
          if ("layout/fragment_music_download_0".equals(tag)) {
            Object includes = DownloadItemBinding.sIncludes;
            // 7 slots: index 2 is the included ImageGridBinding, index 1 the container
            // LinearLayout, and index 3 the ImageView passed as the last constructor argument.
            Object[] bindings = f_2.G(component, view, 7, DownloadItemBinding.sIncludes,
                DownloadItemBinding.sViewsWithIds);
            ImageGridBinding progressBinding = (ImageGridBinding) bindings[2];
            LinearLayout containerLayout = (LinearLayout) bindings[1];
            ImageView image4 = (ImageView) bindings[4];
            ImageView image3 = (ImageView) bindings[3];
            View view6 = (View) bindings[6];
            View view5 = (View) bindings[5];
            DownloadItemBinding binding =
                new DownloadItemBinding(component, view, progressBinding, containerLayout, image3);
            binding.mDirtyFlags = -1L;
            // The included progress binding is attached only when non-null, before the container's
            // tag is cleared.
            ViewDataBinding child = binding.progress;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            binding.container.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for fragment_music_download is invalid. Received: "));
        }
        case LAYOUT_FRAGMENTMUSICLIST: {
          if ("layout/fragment_music_list_0".equals(tag)) {
            Object includes = MusicListBinding.sIncludes;
            Object[] bindings =
                f_2.G(component, view, 6, MusicListBinding.sIncludes, null);
            MusicListBinding binding = new MusicListBinding(component, view,
                (TripleRowAltBinding) bindings[5], (ImageTextBindingBase) bindings[4],
                (RelativeLayout) bindings[1], (EmptyStateBindingBase) bindings[3],
                (RecyclerView) bindings[2]);
            binding.mDirtyFlags = -1L;
            // Footer and head are attached first, the empty container's tag is cleared, then the
            // empty-state child is attached. Each attach is skipped when the child is null.
            ViewDataBinding child = binding.footer;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            child = binding.head;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.emptyContainer.setTag(null);
            child = binding.emptyState;
            if (child != null) {
              binding.setContainedBinding(child);
            }
            binding.list.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for fragment_music_list is invalid. Received: "));
        }
        case LAYOUT_FRAGMENTMUSICLISTEMPTY: {
          if ("layout/fragment_music_list_empty_0".equals(tag)) {
            Object viewsWithIds = EmptyStateBinding.sViewsWithIds;
            Object[] bindings =
                f_2.G(component, view, 2, null, EmptyStateBinding.sViewsWithIds);
            FrameLayout containerLayout = (FrameLayout) bindings[0];
            ImageView image1 = (ImageView) bindings[1];
            EmptyStateBinding binding = new EmptyStateBinding(component, view, containerLayout);
            binding.mDirtyFlags = -1L;
            binding.container.setTag(null);
            // Stores the binding under R.id.dataBinding on the root directly, matching the
            // btn_vertical_text case.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for fragment_music_list_empty is invalid. Received: "));
        }
        case LAYOUT_H2: {
          if ("layout/h2_0".equals(tag)) {
            // 3 slots: the ImageView at 1 and TextView at 2 go to the constructor, and the
            // LinearLayout at 0 has its tag cleared.
            Object[] bindings = f_2.G(component, view, 3, null, null);
            ImageTextBinding binding = new ImageTextBinding(component, view,
                (ImageView) bindings[1], (TextView) bindings[2]);
            binding.mDirtyFlags = -1L;
            binding.icon.setTag(null);
            binding.title.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // As in every case, the tag object and a fixed message go to Strings.concat to build the
          // exception text.
          throw new IllegalArgumentException(Strings.concat(tag, "The tag for h2 is invalid. Received: "));
        }
        case LAYOUT_LISTITEMMUSIC: {
          if ("layout/list_item_music_0".equals(tag)) {
            // Built from the component and root view alone, like btn_player_play.
            return new ItemActionBinding(component, view);
          }
          throw new IllegalArgumentException(
              Strings.concat(tag, "The tag for list_item_music is invalid. Received: "));
        }
      }
    }
    // Reached only for layout ids absent from layoutIdMap; a known id always returns a binding or
    // throws.
    return null;
  }

  /** The layout id that a root tag "layout/<name>_0" names, or 0 for a name this app lacks. */
  @Override
  public final int getLayoutId(String tag) {
    try {
      // The name runs from just after the first '/' to the last '_'. For example,
      // "layout/list_item_music_0" gives "list_item_music", whose R.layout field is read
      // statically. Using the last '_' keeps underscores that belong to the name itself.
      return R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return 0;
    }
  }

  /** The bindings set no variables by BR id, so no id has a name here. */
  @Override
  public final String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }
}
