package app.base

interface PermissionHost {
    val manager: PermissionManager
}
