package mt.cydalin.mobiletrans.datapermission

/**
 * 权限申请回调
 */
class PermissionEvent(val permissions : List<String>?) {

}
