/*
 * Gives the record screen typed access to its views: a toolbar, one RecyclerView for successful
 * transfers and one for failed ones, the no-records and record containers, and the icon, state and
 * text views of a success detail row and a failure detail row. inflate builds the tree from
 * R.layout.fragment_record and passes it to bind, or a caller runs bind on a tree it already has.
 * bind looks up each required child by id and either returns the filled holder or throws a
 * NullPointerException naming the first id it could not find. After bind, getRoot() and sendSelect
 * are the same LinearLayout.
 */
package com.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.mobiletrans.R;

public final class FragmentRecordBinding implements ViewBinding {
  /**
   * Outermost view of the tree handed to bind; getRoot() returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView failImageIcon;

  @NonNull
  public final ImageView failImageState;

  @NonNull
  public final TextView failTextContent;

  @NonNull
  public final TextView failTextName;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RelativeLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutFailDetail;

  @NonNull
  public final LinearLayout llNoRecords;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final RecyclerView rvTransferFailed;

  @NonNull
  public final RecyclerView rvTransferSuccess;

  /**
   * bind does not look this up by id; it assigns the root view itself, so this is the same object
   * as getRoot().
   */
  @NonNull
  public final LinearLayout sendSelect;

  @NonNull
  public final ImageView successImageState;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null. The constructor only stores the references and looks nothing up.
   */
  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView failImageIcon,
      @NonNull ImageView failImageState, @NonNull TextView failTextContent,
      @NonNull TextView failTextName, @NonNull ImageView imageIcon,
      @NonNull RelativeLayout layoutDetail, @NonNull RelativeLayout layoutFailDetail,
      @NonNull LinearLayout llNoRecords, @NonNull LinearLayout llRecord,
      @NonNull RecyclerView rvTransferFailed, @NonNull RecyclerView rvTransferSuccess,
      @NonNull LinearLayout sendSelect, @NonNull ImageView successImageState,
      @NonNull TextView textContent, @NonNull TextView textName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.failImageIcon = failImageIcon;
    this.failImageState = failImageState;
    this.failTextContent = failTextContent;
    this.failTextName = failTextName;
    this.imageIcon = imageIcon;
    this.layoutDetail = layoutDetail;
    this.layoutFailDetail = layoutFailDetail;
    this.llNoRecords = llNoRecords;
    this.llRecord = llRecord;
    this.rvTransferFailed = rvTransferFailed;
    this.rvTransferSuccess = rvTransferSuccess;
    this.sendSelect = sendSelect;
    this.successImageState = successImageState;
    this.textContent = textContent;
    this.textName = textName;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view to hand to a fragment or container. The LinearLayout return type spares
   * callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container. Use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and bind receives
   * the inflated root rather than the parent. When attachToParent is true the view is then
   * appended to the parent, which must not be null or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // set to the missing view and skips every later lookup. For example, if fail_text_content is
    // absent, the first two lookups succeed, the third breaks, and the message names
    // fail_text_content. findViewById's generic return is cast to each declared type, so a view of
    // the wrong class under an id throws ClassCastException instead.
    missingId: {
      id = R.id.fail_image_icon;
      ImageView failImageIcon = rootView.findViewById(id);
      if (failImageIcon == null) {
        break missingId;
      }

      id = R.id.fail_image_state;
      ImageView failImageState = rootView.findViewById(id);
      if (failImageState == null) {
        break missingId;
      }

      id = R.id.fail_text_content;
      TextView failTextContent = rootView.findViewById(id);
      if (failTextContent == null) {
        break missingId;
      }

      id = R.id.fail_text_name;
      TextView failTextName = rootView.findViewById(id);
      if (failTextName == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      RelativeLayout layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_fail_detail;
      RelativeLayout layoutFailDetail = rootView.findViewById(id);
      if (layoutFailDetail == null) {
        break missingId;
      }

      id = R.id.ll_no_records;
      LinearLayout llNoRecords = rootView.findViewById(id);
      if (llNoRecords == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = rootView.findViewById(id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.rv_transfer_failed;
      RecyclerView rvTransferFailed = rootView.findViewById(id);
      if (rvTransferFailed == null) {
        break missingId;
      }

      id = R.id.rv_transfer_success;
      RecyclerView rvTransferSuccess = rootView.findViewById(id);
      if (rvTransferSuccess == null) {
        break missingId;
      }

      // No id check here: the root itself becomes sendSelect. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout sendSelect = (LinearLayout) rootView;

      id = R.id.success_image_state;
      ImageView successImageState = rootView.findViewById(id);
      if (successImageState == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets the fields be marked
      // @NonNull.
      return new FragmentRecordBinding((LinearLayout) rootView, failImageIcon, failImageState,
          failTextContent, failTextName, imageIcon, layoutDetail, layoutFailDetail, llNoRecords,
          llRecord, rvTransferFailed, rvTransferSuccess, sendSelect, successImageState, textContent,
          textName, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
