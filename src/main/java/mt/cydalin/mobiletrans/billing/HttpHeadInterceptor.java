/*
 * Adjusts every request going through the OkHttp chain according to connectivity. With a network,
 * it sets a 60-second Cache-Control, replaces User-Agent with one built from the app version and
 * Android release, and adds a NetWork header. Without one, it asks only for a cached copy up to
 * four weeks stale.
 */
package mt.cydalin.mobiletrans.billing;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.cydalin.mobiletrans.common.utils.NetUtils;
import mt.cydalin.baselibrary.utils.UIUtils;

/**
 * 增加请求头
 * 判断网络是否可用
 * 网络可用,增加缓存,60秒内请求使用网络
 * 无网,使用缓存,缓存有效期为4周
 */
class HttpHeadInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();

        if (NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            //网络可用,增加缓存,60秒内请求使用网络
            builder.addHeader("Cache-Control", "public, max-age=" + 60)
                    .removeHeader("User-Agent")//移除旧的
                    .addHeader("User-Agent", "MobileTrans/" + UIUtils.versionName + " (Android " + Build.VERSION.RELEASE + ")")//添加真正的头部
                    .addHeader("NetWork", NetUtils.getNetworkState(UIUtils.getContext())); //网络状态
        } else {
            //无网
            //缓存有效期4周
            builder.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + 4 * 7 * 24 * 60 * 60);
        }
        return chain.proceed(builder.build());
    }
}
