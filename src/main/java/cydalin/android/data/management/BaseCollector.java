package cydalin.android.data.management;

import android.content.Context;

import java.util.List;

import cydalin.base.data.management.TransferType;

/**
 * 数据收集基础接口。
 * Base interface for all data collectors.
 */
public interface BaseCollector {

    /**
     * 获取数据类型
     * @return 唯一值
     */
    TransferType getType();

    /**
     * 获取数据集合
     * @param context 上下文
     * @return 数据集合
     */
    List<Object> getItemList(Context context);

    /**
     * 获取数据收集器所需的权限列表。
     */
    String[] getRequiredPermissions();

}
