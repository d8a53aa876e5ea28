/*
 * Wraps the item_bluetooth_device layout, a LinearLayout root holding one TextView, so callers
 * reach the text view without their own lookup. inflate creates the view tree and hands it to
 * bind, which is the only path to the private constructor.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mt.cydalin.mobiletrans.R;

public final class ItemBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDevice;

  private ItemBluetoothDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDevice) {
    this.rootView = rootView;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so parent only lends
    // layout params; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      // Reached only when tvDevice was found; the root must be a LinearLayout or the cast throws a
      // ClassCastException.
      return new ItemBluetoothDeviceBinding((LinearLayout) rootView, tvDevice);
    }
    // id can only hold R.id.tvDevice here, since that is the sole lookup, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
