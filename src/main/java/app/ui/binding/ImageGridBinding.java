/*
 * Declares the fifteen image views and three digit arrays that ImageGridBindingImpl fills. The
 * views are fixed at construction, while the arrays start null and are replaced through the
 * setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import U.c_2;
import U.f_2;

/**
 * Fifteen image views bound from three int arrays of digits: mPercentDigits drives views 1 to 3,
 * mProgressDigits views 4 to 9, and mTotalSizeDigits views 10 to 15.
 */
public abstract class ImageGridBinding extends f_2 {

  /**
   * Views 1 to 3 take its elements 2, 1 and 0, in that order.
   */
  public int[] mPercentDigits;

  public final ImageView imageView1;

  /**
   * Views 4 to 9 take elements 5 down to 0, so element 0 ends up in view 9.
   */
  public int[] mProgressDigits;

  public final ImageView imageView10;

  public final ImageView imageView11;

  public final ImageView imageView12;

  public final ImageView imageView13;

  public final ImageView imageView14;

  public final ImageView imageView15;

  public final ImageView imageView2;

  public final ImageView imageView3;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final ImageView imageView6;

  public final ImageView imageView7;

  public final ImageView imageView8;

  public final ImageView imageView9;

  /**
   * Views 10 to 15 take elements 5 down to 0 in the same reversed way.
   */
  public int[] mTotalSizeDigits;

  /**
   * In ImageGridBindingImpl, each setter stores its array and marks only its own group of views
   * for redrawing.
   */
  public abstract void setProgressDigits(int[] progressDigits);
  public abstract void setTotalSizeDigits(int[] totalSizeDigits);
  public abstract void setPercentDigits(int[] percentDigits);

  /**
   * Only the views are stored here; none of the three arrays is set.
   */
  public ImageGridBinding(c_2 _bindingComponent, View _root
      , ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5
      , ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9
      , ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView13
      , ImageView imageView14, ImageView imageView15) {
    super(_bindingComponent, _root, 0);
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
  }
}
