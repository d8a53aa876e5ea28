/*
 * The network-error toast: the given message, or the default no-network text, in the toast view
 * of the chat screens.
 */
package cydalin.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.cydalin.res.databinding.WutsapperToastNeterrBinding;

public final class NetErrToastUtil {
    private final Context context;

    private NetErrToastUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetErrToastUtil getInstance(Context context) {
        return new NetErrToastUtil(context);
    }

    public void show() {
        show(context.getString(com.cydalin.mobiletrans.R.string.net_err));
    }

    public void show(String message) {
        WutsapperToastNeterrBinding binding = WutsapperToastNeterrBinding.inflate(LayoutInflater.from(context));
        binding.tvToast.setText(message);
        Toast toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
