/*
 * Holds the root LinearLayout of the view_to_android_step layout and 25 child views, found by ID.
 * The children fall into four groups named Connect, Subscribe, Transfer and WALogin. Each group
 * has three image views (plain, Bg and Finish), one text view and plain line views. The inflate
 * overloads both end in bind, which searches for every child in a fixed order. bind stops at the
 * first ID it cannot find and throws with that ID's resource name. Otherwise it passes all the
 * views to the private constructor in that same order.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class ViewToAndroidStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each step group has its own image, its own Bg image and its own Finish image. These fields
   * only keep the references, and no method here changes their visibility or content.
   */
  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivConnectBg;

  @NonNull
  public final ImageView ivConnectFinish;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final ImageView ivSubscribeBg;

  @NonNull
  public final ImageView ivSubscribeFinish;

  @NonNull
  public final ImageView ivTransfer;

  @NonNull
  public final ImageView ivTransferBg;

  @NonNull
  public final ImageView ivTransferFinish;

  @NonNull
  public final ImageView ivWALogin;

  @NonNull
  public final ImageView ivWALoginBg;

  @NonNull
  public final ImageView ivWALoginFinish;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvWALogin;

  /**
   * Connect, Subscribe and WALogin each have a left and a right line view, but Transfer has only a
   * left one. A caller that treats all four groups alike must not expect a right line view for
   * Transfer.
   */
  @NonNull
  public final View viewConnectLineLeft;

  @NonNull
  public final View viewConnectLineRight;

  @NonNull
  public final LinearLayout viewLogin;

  /**
   * This field holds the same object as rootView, not a child view. bind assigns it from the root
   * without a lookup.
   */
  @NonNull
  public final LinearLayout viewStepTitle;

  @NonNull
  public final View viewSubscribeLineLeft;

  @NonNull
  public final View viewSubscribeLineRight;

  @NonNull
  public final View viewTransferLineLeft;

  @NonNull
  public final View viewWALoginLineLeft;

  @NonNull
  public final View viewWALoginLineRight;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, so swapping two of them would still compile but would wire the wrong views.
   */
  private ViewToAndroidStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConnect,
      @NonNull ImageView ivConnectBg, @NonNull ImageView ivConnectFinish,
      @NonNull ImageView ivSubscribe, @NonNull ImageView ivSubscribeBg,
      @NonNull ImageView ivSubscribeFinish, @NonNull ImageView ivTransfer,
      @NonNull ImageView ivTransferBg, @NonNull ImageView ivTransferFinish,
      @NonNull ImageView ivWALogin, @NonNull ImageView ivWALoginBg,
      @NonNull ImageView ivWALoginFinish, @NonNull TextView tvConnect,
      @NonNull TextView tvSubscribe, @NonNull TextView tvTransfer, @NonNull TextView tvWALogin,
      @NonNull View viewConnectLineLeft, @NonNull View viewConnectLineRight,
      @NonNull LinearLayout viewLogin, @NonNull LinearLayout viewStepTitle,
      @NonNull View viewSubscribeLineLeft, @NonNull View viewSubscribeLineRight,
      @NonNull View viewTransferLineLeft, @NonNull View viewWALoginLineLeft,
      @NonNull View viewWALoginLineRight) {
    this.rootView = rootView;
    this.ivConnect = ivConnect;
    this.ivConnectBg = ivConnectBg;
    this.ivConnectFinish = ivConnectFinish;
    this.ivSubscribe = ivSubscribe;
    this.ivSubscribeBg = ivSubscribeBg;
    this.ivSubscribeFinish = ivSubscribeFinish;
    this.ivTransfer = ivTransfer;
    this.ivTransferBg = ivTransferBg;
    this.ivTransferFinish = ivTransferFinish;
    this.ivWALogin = ivWALogin;
    this.ivWALoginBg = ivWALoginBg;
    this.ivWALoginFinish = ivWALoginFinish;
    this.tvConnect = tvConnect;
    this.tvSubscribe = tvSubscribe;
    this.tvTransfer = tvTransfer;
    this.tvWALogin = tvWALogin;
    this.viewConnectLineLeft = viewConnectLineLeft;
    this.viewConnectLineRight = viewConnectLineRight;
    this.viewLogin = viewLogin;
    this.viewStepTitle = viewStepTitle;
    this.viewSubscribeLineLeft = viewSubscribeLineLeft;
    this.viewSubscribeLineRight = viewSubscribeLineRight;
    this.viewTransferLineLeft = viewTransferLineLeft;
    this.viewWALoginLineLeft = viewWALoginLineLeft;
    this.viewWALoginLineRight = viewWALoginLineRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToAndroidStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout parameters, and
    // the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToAndroidStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and then added by hand if requested. This means a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_to_android_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToAndroidStepBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup returns null, breaking out of the
    // labelled block leaves the ID of that missing view in id. For example, if ivConnect and
    // ivConnectBg are found but ivConnectFinish is not, the break happens with id equal to
    // R.id.ivConnectFinish. That name is reported, and none of the later 22 lookups run.
    int id;
    missingId: {
      id = R.id.ivConnect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.ivConnectBg;
      ImageView ivConnectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectBg == null) {
        break missingId;
      }

      id = R.id.ivConnectFinish;
      ImageView ivConnectFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectFinish == null) {
        break missingId;
      }

      id = R.id.ivSubscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.ivSubscribeBg;
      ImageView ivSubscribeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeBg == null) {
        break missingId;
      }

      id = R.id.ivSubscribeFinish;
      ImageView ivSubscribeFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeFinish == null) {
        break missingId;
      }

      id = R.id.ivTransfer;
      ImageView ivTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfer == null) {
        break missingId;
      }

      id = R.id.ivTransferBg;
      ImageView ivTransferBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferBg == null) {
        break missingId;
      }

      id = R.id.ivTransferFinish;
      ImageView ivTransferFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferFinish == null) {
        break missingId;
      }

      id = R.id.ivWALogin;
      ImageView ivWALogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWALogin == null) {
        break missingId;
      }

      id = R.id.ivWALoginBg;
      ImageView ivWALoginBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWALoginBg == null) {
        break missingId;
      }

      id = R.id.ivWALoginFinish;
      ImageView ivWALoginFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivWALoginFinish == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvTransfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tvWALogin;
      TextView tvWALogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWALogin == null) {
        break missingId;
      }

      id = R.id.viewConnectLineLeft;
      View viewConnectLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectLineLeft == null) {
        break missingId;
      }

      id = R.id.viewConnectLineRight;
      View viewConnectLineRight = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectLineRight == null) {
        break missingId;
      }

      id = R.id.viewLogin;
      LinearLayout viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed. A failure in any later lookup therefore
      // reports that later ID, and this step can only fail by ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout viewStepTitle = (LinearLayout) rootView;

      id = R.id.viewSubscribeLineLeft;
      View viewSubscribeLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscribeLineLeft == null) {
        break missingId;
      }

      id = R.id.viewSubscribeLineRight;
      View viewSubscribeLineRight = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscribeLineRight == null) {
        break missingId;
      }

      id = R.id.viewTransferLineLeft;
      View viewTransferLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewTransferLineLeft == null) {
        break missingId;
      }

      id = R.id.viewWALoginLineLeft;
      View viewWALoginLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewWALoginLineLeft == null) {
        break missingId;
      }

      id = R.id.viewWALoginLineRight;
      View viewWALoginLineRight = ViewBindings.findChildViewById(rootView, id);
      if (viewWALoginLineRight == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups returned non-null, so every field of the new
      // holder is non-null as annotated.
      return new ViewToAndroidStepBinding((LinearLayout) rootView, ivConnect, ivConnectBg,
          ivConnectFinish, ivSubscribe, ivSubscribeBg, ivSubscribeFinish, ivTransfer, ivTransferBg,
          ivTransferFinish, ivWALogin, ivWALoginBg, ivWALoginFinish, tvConnect, tvSubscribe,
          tvTransfer, tvWALogin, viewConnectLineLeft, viewConnectLineRight, viewLogin,
          viewStepTitle, viewSubscribeLineLeft, viewSubscribeLineRight, viewTransferLineLeft,
          viewWALoginLineLeft, viewWALoginLineRight);
    }
    // getResourceName turns the int ID back into its full resource name of the form
    // package:id/entry. The failure is therefore reported as a readable name, and it is thrown as
    // a NullPointerException rather than returning a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
