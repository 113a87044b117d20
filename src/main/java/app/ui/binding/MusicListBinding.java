/*
 * Binds the music list screen: a head include, a footer include, an empty-state include and a
 * RecyclerView, driven by a MusicListViewModel whose items LiveData chooses between the list and
 * the empty state. Bits are 1 footer, 2 items, 4 head, 8 slot 3, 16 view model and 0x20 full
 * refresh. z takes and clears the flags, recomputes emptiness when the view model or items change,
 * fills the footer on a full refresh, and then runs A on every child.
 */
package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;
import U.c_2;
import U.f_2;
import app.music.model.Music;
import viewmodel.MusicListViewModel;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.alvono.android.melody.R;

public final class MusicListBinding extends MusicListBindingBase {
   public static final f_2.d_2 sIncludes;
   public long mDirtyFlags;

   static {
      // Under slot 0, h2 takes index 4 and footer_music_list takes index 5; under slot 1, the
      // empty-state layout takes index 3.
      int[] iArgs = new int[]{4, 5};
      int[] v = new int[]{R.layout.h2, R.layout.footer_music_list};
      f_2.d_2 includedLayouts0 = new f_2.d_2(6);
      sIncludes = includedLayouts0;
      includedLayouts0.a(0, new String[]{"h2", "footer_music_list"}, iArgs, v);
      sIncludes.a(1, new String[]{"fragment_music_list_empty"}, new int[]{3}, new int[]{R.layout.fragment_music_list_empty});
   }

   public MusicListBinding(c_2 bindingComponent, View root, TripleRowAltBinding head, ImageTextBindingBase footer, RelativeLayout emptyContainer, EmptyStateBindingBase emptyState, RecyclerView list) {
      super(bindingComponent, root, head, footer, emptyContainer, emptyState, list);
   }

   @Override
   public final boolean C() {
      // Reports dirty if its own flags are set or if any child is dirty, checked in the order
      // emptyState, footer, head and stopping at the first true.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if(this.emptyState.C()) {
         return true;
      }
      else if(this.footer.C()) {
         return true;
      }
      else {
         return this.head.C();
      }
   }

   @Override
   public final void E() {
      synchronized(this) {
         // 0x20 replaces any pending bits; each child is also reset through its own E before J is
         // called.
         this.mDirtyFlags = 0x20L;
      }

      this.emptyState.E();
      this.footer.E();
      this.head.E();
      this.J();
   }

   @Override
   public final boolean H(int v, int v1, Object object0) {
      // Slots 0, 1 and 2 go to the footer, items and head handlers, and slot 3 raises bit 8; in
      // every case only change id 0 marks anything and other ids return false.
      if(v == 0) {
         return this.onChangeFooter(v1);
      }
      if(v == 1) {
         return this.onChangeViewModelItems(v1);
      }
      if(v == 2) {
         return this.onChangeHead(v1);
      }
      if(v != 3) {
         return false;
      }
      if(v1 == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }
         return true;
      }
      return false;
   }

   public final boolean onChangeFooter(int v) {
      if(v == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   public final boolean onChangeHead(int v) {
      if(v == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }
         return true;
      }
      return false;
   }

   public final boolean onChangeViewModelItems(int v) {
      if(v == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final void z() {
      long v1;
      synchronized(this) {
         v1 = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      MusicListViewModel viewModel0 = this.viewModel;
      boolean isEmpty = false;
      int visibility = 0;

      // 50 is 0x32, which is items bit 2 plus view model bit 16 plus refresh 0x20, so any of the
      // three recomputes emptiness.
      if((v1 & 50L) != 0L) {
         List<Music> list0 = null;
         androidx.lifecycle.LiveData<List<Music>> itemsLiveData = null;
         if(viewModel0 != null) {
            itemsLiveData = viewModel0.items;
         }
         // keep the observer in slot 1 attached to the current items LiveData
         this.updateLiveDataRegistration(1, itemsLiveData);
         if(itemsLiveData != null) {
            list0 = itemsLiveData.getValue();
         }
         // A null view model, a null LiveData and a null value all give size 0, which leaves the
         // list GONE (8) and passes true to emptyState; three items give VISIBLE (0) and false.
         int size = list0 != null ? list0.size() : 0;
         boolean hasItems = size > 0;
         boolean noItems = size == 0;
         v1 |= hasItems ? 128L : 64L;
         if((v1 & 50L) != 0L) {
            v1 |= noItems ? 512L : 256L;
         }
         if(!hasItems) {
            visibility = 8;
         }
         isEmpty = noItems;
      }

      if(((v1 & 0x20L) != 0L)) {
         // Only on a full refresh are the footer's drawable and string loaded, using h's context
         // and resources.
         this.footer.setImage(AppCompatResources.getDrawable(this.h.getContext(), R.drawable.header_list));
         this.footer.setText(this.h.getResources().getString(R.string.list_title));
      }

      if(((v1 & 50L) != 0L)) {
         // setIsEmpty raises the child's own dirty bit before that child's A call at the end of
         // this method.
         this.emptyState.setIsEmpty(isEmpty);
         this.list.setVisibility(visibility);
      }
      this.emptyState.A();
      this.footer.A();
      this.head.A();
   }

   @Override
   public final void K(androidx.lifecycle.LifecycleOwner lifecycleOwner0) {
      // The lifecycle owner is passed to the superclass first and then to each of the three
      // included bindings.
      super.K(lifecycleOwner0);
      this.emptyState.K(lifecycleOwner0);
      this.footer.K(lifecycleOwner0);
      this.head.K(lifecycleOwner0);
   }

   @Override
   public final void setViewModel(MusicListViewModel musicListViewModel0) {
      // Bit 16 is part of the 50 mask, so the next z re-registers slot 1 against the new view
      // model's items LiveData and recomputes visibility.
      this.viewModel = musicListViewModel0;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.u(13);
      this.J();
   }
}
