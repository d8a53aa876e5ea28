package mt.cydalin.mobiletrans.helpercenter

/**
 * 分割线类型
 */
class Divider
