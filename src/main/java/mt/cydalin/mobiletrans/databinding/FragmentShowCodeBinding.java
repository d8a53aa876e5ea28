package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mt.cydalin.mobiletrans.R;

public final class FragmentShowCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutWifiTip;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView tvQrTitle;

  @NonNull
  public final ImageView imageCode;

  @NonNull
  public final LinearLayout llCreateFail;

  @NonNull
  public final Button btnRetryCreate;

  @NonNull
  public final TextView tvManuallyTips;

  @NonNull
  public final LinearLayout llHotspotInfo;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final LinearLayout llWifiInfo;

  @NonNull
  public final TextView tvWifiNew;

  @NonNull
  public final TextView textGroupInfo;

  private FragmentShowCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutWifiTip, @NonNull ImageView imageClose, @NonNull TextView tvQrTitle, @NonNull ImageView imageCode, @NonNull LinearLayout llCreateFail, @NonNull Button btnRetryCreate, @NonNull TextView tvManuallyTips, @NonNull LinearLayout llHotspotInfo, @NonNull TextView tvWifi, @NonNull TextView tvKey, @NonNull LinearLayout llWifiInfo, @NonNull TextView tvWifiNew, @NonNull TextView textGroupInfo) {
    this.rootView = rootView;
    this.layoutWifiTip = layoutWifiTip;
    this.imageClose = imageClose;
    this.tvQrTitle = tvQrTitle;
    this.imageCode = imageCode;
    this.llCreateFail = llCreateFail;
    this.btnRetryCreate = btnRetryCreate;
    this.tvManuallyTips = tvManuallyTips;
    this.llHotspotInfo = llHotspotInfo;
    this.tvWifi = tvWifi;
    this.tvKey = tvKey;
    this.llWifiInfo = llWifiInfo;
    this.tvWifiNew = tvWifiNew;
    this.textGroupInfo = textGroupInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_show_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_wifi_tip;
      LinearLayout layoutWifiTip = rootView.findViewById(id);
      if (layoutWifiTip == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.tv_qr_title;
      TextView tvQrTitle = rootView.findViewById(id);
      if (tvQrTitle == null) {
        break missingId;
      }

      id = R.id.image_code;
      ImageView imageCode = rootView.findViewById(id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.ll_create_fail;
      LinearLayout llCreateFail = rootView.findViewById(id);
      if (llCreateFail == null) {
        break missingId;
      }

      id = R.id.btn_retry_create;
      Button btnRetryCreate = rootView.findViewById(id);
      if (btnRetryCreate == null) {
        break missingId;
      }

      id = R.id.tv_manually_tips;
      TextView tvManuallyTips = rootView.findViewById(id);
      if (tvManuallyTips == null) {
        break missingId;
      }

      id = R.id.ll_hotspot_info;
      LinearLayout llHotspotInfo = rootView.findViewById(id);
      if (llHotspotInfo == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = rootView.findViewById(id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.ll_wifi_info;
      LinearLayout llWifiInfo = rootView.findViewById(id);
      if (llWifiInfo == null) {
        break missingId;
      }

      id = R.id.tv_wifi_new;
      TextView tvWifiNew = rootView.findViewById(id);
      if (tvWifiNew == null) {
        break missingId;
      }

      id = R.id.text_group_info;
      TextView textGroupInfo = rootView.findViewById(id);
      if (textGroupInfo == null) {
        break missingId;
      }

      return new FragmentShowCodeBinding((LinearLayout) rootView, layoutWifiTip, imageClose, tvQrTitle, imageCode, llCreateFail, btnRetryCreate, tvManuallyTips, llHotspotInfo, tvWifi, tvKey, llWifiInfo, tvWifiNew, textGroupInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
