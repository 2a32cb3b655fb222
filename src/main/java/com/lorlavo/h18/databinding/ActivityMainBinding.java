/*
 * Binds the views of the activity_main layout to typed fields so callers reach them without
 * repeated lookups. The inflate methods build the view tree from the layout and hand its root to
 * bind, which looks up each required child by ID and builds the binding only when every one is
 * found. The root itself must be a ScrollView and is exposed both through getRoot() and as the
 * scroll field. A missing child stops binding with an exception that names the resource of the
 * first ID not found.
 */
package com.lorlavo.h18.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlavo.h18.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as the public scroll field; kept private and returned through getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonOpenWatch;

  @NonNull
  public final MaterialButton buttonOpenWeb;

  @NonNull
  public final MaterialButton buttonSubscribe;

  @NonNull
  public final ImageView imageViewTop;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  /**
   * Private, so instances come only from bind, which has already checked that none of the views is
   * null.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonOpenWatch,
      @NonNull MaterialButton buttonOpenWeb, @NonNull MaterialButton buttonSubscribe,
      @NonNull ImageView imageViewTop, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scroll, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6) {
    this.rootView = rootView;
    this.buttonOpenWatch = buttonOpenWatch;
    this.buttonOpenWeb = buttonOpenWeb;
    this.buttonSubscribe = buttonSubscribe;
    this.imageViewTop = imageViewTop;
    this.linearLayout = linearLayout;
    this.scroll = scroll;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, so bind receives the layout
    // root rather than the parent that inflate returns when it attaches; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // holding the first missing one, which the code after the block reports.
    missingId: {
      id = R.id.buttonOpenWatch;
      MaterialButton buttonOpenWatch = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenWatch == null) {
        break missingId;
      }

      id = R.id.buttonOpenWeb;
      MaterialButton buttonOpenWeb = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenWeb == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      MaterialButton buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.imageViewTop;
      ImageView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is the ScrollView itself rather than a child, so it is cast instead of searched;
      // a root of another type fails here with ClassCastException.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded.
      return new ActivityMainBinding((ScrollView) rootView, buttonOpenWatch, buttonOpenWeb,
          buttonSubscribe, imageViewTop, linearLayout, scroll, text1, text2, text3, text4, text5,
          text6);
    }
    // Turns the numeric ID into its resource name for the message, so a missing text3 is reported
    // by its full resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
