package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mt.cydalin.mobiletrans.R;

public final class ActivityFrontBillV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final LinearLayout abGroup;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final LinearLayout endsGroup;

  @NonNull
  public final TextView endsHour;

  @NonNull
  public final TextView endsIn;

  @NonNull
  public final TextView endsMin;

  @NonNull
  public final TextView endsSecond;

  @NonNull
  public final LinearLayout headerBGroup;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final AppCompatImageView ivAminImg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView skuList;

  @NonNull
  public final TextView subTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title50Off;

  @NonNull
  public final TextView titleBTest;

  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final TextView yearOff;

  private ActivityFrontBillV2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout abGroup, @NonNull LinearLayout bottomGroup, @NonNull TextView btnBuy, @NonNull LinearLayout endsGroup, @NonNull TextView endsHour, @NonNull TextView endsIn, @NonNull TextView endsMin, @NonNull TextView endsSecond, @NonNull LinearLayout headerBGroup, @NonNull ImageView headerImg, @NonNull LinearLayout infoGroup, @NonNull AppCompatImageView ivAminImg, @NonNull ImageView ivBack, @NonNull View mask, @NonNull RecyclerView skuList, @NonNull TextView subTip, @NonNull TextView title, @NonNull TextView title50Off, @NonNull TextView titleBTest, @NonNull LinearLayout titleGroup, @NonNull TextView yearOff) {
    this.rootView = rootView;
    this.bg = rootView;
    this.abGroup = abGroup;
    this.bottomGroup = bottomGroup;
    this.btnBuy = btnBuy;
    this.endsGroup = endsGroup;
    this.endsHour = endsHour;
    this.endsIn = endsIn;
    this.endsMin = endsMin;
    this.endsSecond = endsSecond;
    this.headerBGroup = headerBGroup;
    this.headerImg = headerImg;
    this.infoGroup = infoGroup;
    this.ivAminImg = ivAminImg;
    this.ivBack = ivBack;
    this.mask = mask;
    this.skuList = skuList;
    this.subTip = subTip;
    this.title = title;
    this.title50Off = title50Off;
    this.titleBTest = titleBTest;
    this.titleGroup = titleGroup;
    this.yearOff = yearOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrontBillV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrontBillV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_front_bill_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrontBillV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ab_group;
      LinearLayout abGroup = rootView.findViewById(id);
      if (abGroup == null) {
        break missingId;
      }

      id = R.id.bottom_group;
      LinearLayout bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ends_group;
      LinearLayout endsGroup = rootView.findViewById(id);
      if (endsGroup == null) {
        break missingId;
      }

      id = R.id.ends_hour;
      TextView endsHour = rootView.findViewById(id);
      if (endsHour == null) {
        break missingId;
      }

      id = R.id.ends_in;
      TextView endsIn = rootView.findViewById(id);
      if (endsIn == null) {
        break missingId;
      }

      id = R.id.ends_min;
      TextView endsMin = rootView.findViewById(id);
      if (endsMin == null) {
        break missingId;
      }

      id = R.id.ends_second;
      TextView endsSecond = rootView.findViewById(id);
      if (endsSecond == null) {
        break missingId;
      }

      id = R.id.header_b_group;
      LinearLayout headerBGroup = rootView.findViewById(id);
      if (headerBGroup == null) {
        break missingId;
      }

      id = R.id.header_img;
      ImageView headerImg = rootView.findViewById(id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.info_group;
      LinearLayout infoGroup = rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.iv_amin_img;
      AppCompatImageView ivAminImg = rootView.findViewById(id);
      if (ivAminImg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sku_list;
      RecyclerView skuList = rootView.findViewById(id);
      if (skuList == null) {
        break missingId;
      }

      id = R.id.sub_tip;
      TextView subTip = rootView.findViewById(id);
      if (subTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_50_off;
      TextView title50Off = rootView.findViewById(id);
      if (title50Off == null) {
        break missingId;
      }

      id = R.id.title_b_test;
      TextView titleBTest = rootView.findViewById(id);
      if (titleBTest == null) {
        break missingId;
      }

      id = R.id.title_group;
      LinearLayout titleGroup = rootView.findViewById(id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.year_off;
      TextView yearOff = rootView.findViewById(id);
      if (yearOff == null) {
        break missingId;
      }

      return new ActivityFrontBillV2Binding((ConstraintLayout) rootView, abGroup, bottomGroup, btnBuy, endsGroup, endsHour, endsIn, endsMin, endsSecond, headerBGroup, headerImg, infoGroup, ivAminImg, ivBack, mask, skuList, subTip, title, title50Off, titleBTest, titleGroup, yearOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
