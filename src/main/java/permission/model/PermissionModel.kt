package permission.model

/**
 * 抽象申请所需授予的权限数据实体对象
 *
 */
data class PermissionModel(
    /** 权限描述内容 */
    val content: String,
    /** 左边图标的资源ID */
    val leftResId: Int,
    /** 要申请的权限名称 */
    val permission: String,
    /** 是否已授予 */
    var isGranted: Boolean
)
