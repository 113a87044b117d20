/*
 * Holds the music list screen's views (a head binding, a footer binding, the empty-state binding
 * with its RelativeLayout container, and the RecyclerView) together with the view model that a
 * subclass binds through setViewModel. Instances are created by inflating fragment_music_list with
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.alvono.android.melody.R;

import U.c_2;
import U.f_2;
import viewmodel.MusicListViewModel;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MusicListBindingBase extends f_2 {
   public final EmptyStateBindingBase emptyState;
   public final ImageTextBindingBase footer;
   public final TripleRowAltBinding head;
   public final RecyclerView list;
   public final RelativeLayout emptyContainer;

   public abstract void setViewModel(MusicListViewModel model0);

   /**
    * Writing this field directly raises no dirty bit; setViewModel in a subclass stores it and
    * marks it pending.
    */
   public MusicListViewModel viewModel;
   public static final int rootIndex;
   static {
      rootIndex = 0;
   }
   public MusicListBindingBase(c_2 bindingComponent, View root,
                                  TripleRowAltBinding head, ImageTextBindingBase footer, RelativeLayout emptyContainer, EmptyStateBindingBase emptyState, RecyclerView list) {
      super(bindingComponent, root, 4);
      this.head = head;
      this.footer = footer;
      this.emptyContainer = emptyContainer;
      this.emptyState = emptyState;
      this.list = list;
   }

   /**
    * The inferred return type means the binding created for fragment_music_list must be a
    * MusicListBindingBase, or a ClassCastException is thrown here.
    */
   public static MusicListBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return DataBindingUtil.inflate(inflater, R.layout.fragment_music_list, parent, attachToParent);
   }
}
